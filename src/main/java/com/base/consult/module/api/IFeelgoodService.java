/*
 * Declares the Retrofit GET that fetches feel-good messages, sending the five filter values as
 * query parameters. The result arrives asynchronously through the callback as a FeelGoodResponse,
 * not as a return value.
 */
package com.base.consult.module.api;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;
import retrofit.http.Query;

public interface IFeelgoodService {

    @GET("/appMessage")
    void getFeelGoods(@Query("brand") String brand,
                      @Query("contractType") String contractType,
                      @Query("platform") String platform,
                      @Query("language") String language,
                      @Query("rateplanCode") String rateplanCode,
                      AuthenticationCallback<FeelGoodResponse> callback);
}
