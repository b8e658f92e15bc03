/*
 * Retrofit endpoint that fetches reload data with a GET on /reload, answered through the callback.
 */
package com.base.consult.module.data;

import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.module.data.api.ApiReloadResponse;

import retrofit.http.GET;

public interface ITopUpService {

    @GET("/reload")
    void getReload(AuthenticationCallback<ApiReloadResponse> callback);
}
