/*
 * Retrofit interface for GET /consult; the ConsultResponse arrives asynchronously in the given
 * AuthenticationCallback.
 */
package com.base.consult.data.api.consult;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;

public interface IConsultService {

    @GET("/consult")
    void getConsultCards(final AuthenticationCallback<ConsultResponse> callback);
}
