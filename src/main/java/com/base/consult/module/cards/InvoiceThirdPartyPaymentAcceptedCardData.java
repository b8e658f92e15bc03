/*
 * Payload of the third-party invoice card. The constructor takes msisdn first. Because msisdn and
 * paymentType are both Strings, swapping them would still compile.
 */
package com.base.consult.module.cards;

public class InvoiceThirdPartyPaymentAcceptedCardData {
        public Float amount = 0f;
        public String paymentType = "";
        public String msisdn = "";

    public InvoiceThirdPartyPaymentAcceptedCardData(String msisdn, Float amount, String paymentType) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.paymentType = paymentType;
    }
}
