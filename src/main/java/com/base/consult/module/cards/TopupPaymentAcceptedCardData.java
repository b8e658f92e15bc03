/*
 * Payload of the accepted top-up card. The constructor takes amount, paymentType and then
 * paymentUri, and the URI is stored in mPaymentUri.
 */
package com.base.consult.module.cards;

public class TopupPaymentAcceptedCardData {

    public String mPaymentUri = "";
    public Float amount = 0f;
    public String paymentType ="";


    public TopupPaymentAcceptedCardData(Float amount, String paymentType, String paymentUri) {
        this.amount = amount;
        this.paymentType = paymentType;
        mPaymentUri = paymentUri;
    }

}
