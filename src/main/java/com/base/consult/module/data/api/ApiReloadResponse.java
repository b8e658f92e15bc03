package com.base.consult.module.data.api;

import com.base.consult.data.api.ApiResponse;

import java.util.List;

/**
 * Wrapper class to hold a list of Reloads
 */
public class ApiReloadResponse extends ApiResponse {

    public List<ApiReload> reloads;

    /**
     * The reloads in the list are not checked one by one, unlike invoices.
     */
    @Override
    public boolean validate() {
        return true;
    }

}
