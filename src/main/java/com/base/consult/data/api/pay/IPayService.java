/*
 * Retrofit GET that puts msisdn into the /pay/authorization path and uses a plain Callback, so no
 * AuthenticationCallback sorting applies.
 */
package com.base.consult.data.api.pay;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface IPayService {

    @GET("/pay/authorization/{msisdn}")
    void authorizeMsisdn(@Path("msisdn") String msisdn, Callback<PayAuthorizationResponse> callback);
}
