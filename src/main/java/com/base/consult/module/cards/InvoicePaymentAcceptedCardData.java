/*
 * Payload of the payment-accepted card. amount is a boxed Float, so it holds null if a caller
 * passes null.
 */
package com.base.consult.module.cards;

public class InvoicePaymentAcceptedCardData {
    public Float amount = 0f;
    public String paymentType ="";

    public InvoicePaymentAcceptedCardData(Float amount, String paymentType) {
        this.amount = amount;
        this.paymentType = paymentType;
    }
}
