/*
 * Holds the array of invoices, and is valid only when every invoice passes both its annotation
 * check and its own validate.
 */
package com.base.consult.module.data.api;

import com.base.consult.data.api.ApiResponse;

/**
 * Wrapper class to hold a list of Invoices
 */
public class ApiInvoiceResponse extends ApiResponse {

    public ApiInvoice[] invoices;

    @Override
    public boolean validate() {
        // A null array passes, and so does an empty one.
        if(invoices != null) {
            for(ApiInvoice apiInvoice : invoices) {
                // The annotation check runs first, and the loop stops at the first failing
                // invoice.
                if(!apiInvoice.validateAnnotations() || !apiInvoice.validate()) {
                    return false;
                }
            }
        }
        return true;
    }
}
