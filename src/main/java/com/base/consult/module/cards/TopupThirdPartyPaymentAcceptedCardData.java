/*
 * Payload of the third-party top-up card. The constructor order is msisdn, amount, paymentType,
 * paymentUri. Three of these are Strings, so swapping them would still compile.
 */
package com.base.consult.module.cards;

public class TopupThirdPartyPaymentAcceptedCardData {

    public String mPaymentUri = "";
    public Float amount = 0f;
    public String paymentType ="";
    public String msisdn ="";

    public TopupThirdPartyPaymentAcceptedCardData(String msisdn, Float amount, String paymentType, String paymentUri) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.paymentType = paymentType;
        mPaymentUri = paymentUri;
    }

}
