/*
 * Holds one invoice as public fields, each marked @Required.
 */
package com.base.consult.module.data.api;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

/**
 * Wrapper class to hold an Invoice
 */
public class ApiInvoice extends ApiResponse {

    @Required
    public String invoiceNumber;

    @Required
    public String documentId;

    @Required
    public Float amount;

    @Required
    public String issueDate;

    @Override
    public boolean validate() {
        // Adds no check of its own, so ApiInvoiceResponse relies on validateAnnotations for the
        // @Required fields.
        return true;
    }

}
