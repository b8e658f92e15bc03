/*
 * Holds the parameters of one payment request. downloadPaymentHtml serializes it with the app's
 * Gson parser into the JSON body of the POST, and logs the same JSON. The two constructors differ
 * only in whether smsMessage is set.
 */
package com.base.consult.payment;

public class WebPaymentParamsGson {
	public String msisdn;
	/**
	 * Boxed, so amount may be null as well as a number.
	 */
	public Float amount;
	public String paymentType;
	public String alias;
	public String templateUrl;
	public String acceptUrl;
	public String cancelUrl;
	public String declineUrl;
	public String exceptionUrl;
	/**
	 * Set only by the ten-argument constructor; the nine-argument one leaves it null.
	 */
	public String smsMessage = null;

	public WebPaymentParamsGson(final String msisdn, final Float amount, final String paymentType, final String alias, final String templateUrl, final String acceptUrl, final String cancelUrl, final String declineUrl, final String exceptionUrl) {
		this.msisdn = msisdn;
		this.amount = amount;
		this.paymentType = paymentType;
		this.alias = alias;
		this.templateUrl = templateUrl;
		this.acceptUrl = acceptUrl;
		this.cancelUrl = cancelUrl;
		this.declineUrl = declineUrl;
		this.exceptionUrl = exceptionUrl;
	}

	public WebPaymentParamsGson(final String msisdn, final Float amount, final String paymentType, final String alias, final String templateUrl, final String acceptUrl, final String cancelUrl, final String declineUrl, final String exceptionUrl, final String smsMessage) {
		this.msisdn = msisdn;
		this.amount = amount;
		this.paymentType = paymentType;
		this.alias = alias;
		this.templateUrl = templateUrl;
		this.acceptUrl = acceptUrl;
		this.cancelUrl = cancelUrl;
		this.declineUrl = declineUrl;
		this.exceptionUrl = exceptionUrl;
		this.smsMessage = smsMessage;
	}


	/**
	 * Prints every field, with null shown as the text null, e.g. amount=null and
	 * smsMessage='null'.
	 */
	@Override
	public String toString() {
		return "WebPaymentParamsGson{" +
				"msisdn='" + msisdn + '\'' +
				", amount=" + amount +
				", paymentType='" + paymentType + '\'' +
				", alias='" + alias + '\'' +
				", templateUrl='" + templateUrl + '\'' +
				", acceptUrl='" + acceptUrl + '\'' +
				", cancelUrl='" + cancelUrl + '\'' +
				", declineUrl='" + declineUrl + '\'' +
				", exceptionUrl='" + exceptionUrl + '\'' +
				", smsMessage='" + smsMessage + '\'' +
				'}';
	}
}
