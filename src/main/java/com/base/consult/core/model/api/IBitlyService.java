/*
 * Retrofit endpoint that asks /shorten to shorten a long URL and delivers the parsed BitlyResponse
 * asynchronously to a callback.
 */
package com.base.consult.core.model.api;

import com.base.consult.core.model.pojo.BitlyResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface IBitlyService {

    @GET("/shorten")
    void shorten(@Query("login") String login, @Query("apikey") String key,
                 @Query("longUrl") String url, Callback<BitlyResponse> cb);

}
