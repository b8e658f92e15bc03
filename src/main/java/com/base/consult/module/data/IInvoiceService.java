/*
 * Retrofit endpoint declarations for invoices: a GET on /invoice whose query parameters come from
 * an integer map, and a PUT on /billing that sends a string map as the body, both answered
 * asynchronously through the callback.
 */
package com.base.consult.module.data;

import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.module.data.api.ApiBillingResponse;
import com.base.consult.module.data.api.ApiInvoiceResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.QueryMap;

public interface IInvoiceService {

    @GET("/invoice")
    public void getInvoices(@QueryMap Map<String, Integer> options, AuthenticationCallback<ApiInvoiceResponse> callback);

    @PUT("/billing")
    public void setBilling(@Body Map<String, String> payload, AuthenticationCallback<ApiBillingResponse> callback);

}
