/*
 * Holds one reload as plain public fields; none is marked @Required and validate always returns
 * true.
 */
package com.base.consult.module.data.api;

import com.base.consult.data.api.ApiResponse;

/**
 * Wrapper class to hold a Reload
 */
public class ApiReload extends ApiResponse {

    public String paymentMsisdn;
    public Float amount;
    public String targetMsisdn;
    public String topupDate;
    public String origin;
    public String initiator;

    @Override
    public boolean validate() {
        return true;
    }
}
