/*
 * Retrofit interface for GET /dataguard, which delivers a DataGuardResponse to an
 * AuthenticationCallback for validation and error routing.
 */
package com.base.consult.data.api.dataguard;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;

public interface IDataguardService {

    @GET("/dataguard")
    void getDataGuardCards(final AuthenticationCallback<DataGuardResponse> callback);
    
}
