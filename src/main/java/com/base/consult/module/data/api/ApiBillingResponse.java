package com.base.consult.module.data.api;

import com.base.consult.data.api.ApiResponse;

/**
 * Wrapper class to hold a Billing overview
 */
public class ApiBillingResponse extends ApiResponse {

    /**
     * Billing carries no fields of its own, so there is nothing to check.
     */
    @Override
    public boolean validate() {
        return true;
    }
}
