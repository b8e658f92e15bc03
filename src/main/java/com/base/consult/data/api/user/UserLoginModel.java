/*
 * Used as the login request, where the constructor sets only user and password, and as the
 * /auth/user response. In the response, ratePlanName, contractType, ratePlanCode and msisdn are
 * marked @Required, and validate adds rules that depend on contractType.
 */
package com.base.consult.data.api.user;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;
import com.base.consult.user.UserPaymentAlias;
import com.base.consult.user.UserTopupAmount;

public class UserLoginModel extends ApiResponse {

    public static final String INVOICE_TYPE_ELECTRONIC = "ELECTRONIC";
    public static final String INVOICE_TYPE_PAPER_AND_ELECTRONIC = "PAPER_AND_ELECTRONIC";

    public UserLoginModel(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String user;
    public String password;
    @Required
    public String ratePlanName;
    public Boolean eReloadAllowed;
    public String creditCardBrand;
    public String previousCreditCardBrand;
    public String previousCreditCardNr;
    public String previousCreditCardExpDate;
    public Float remainingCredit;
    public String creditExpirationDate;
    public Float outstandingBalance;
    public Boolean epaymentAllowed;
    public Float min;
    public Float max;
    public Boolean automaticPaymentEnabled;
    public UserPaymentAlias[] paymentAliases;
    public Boolean masterAccountHolder;
    public String firstName;
    public String lastName;
    public String customerType;
    public UserTopupAmount[] amounts;
    public String invoiceType;
    public String emailAddress;
    @Required
    public String contractType;
    @Required
    public String ratePlanCode;
    @Required
    public Long msisdn;

    @Override
    public boolean validate() {

        // validate never checks contractType for null, so equals throws if it is missing. A
        // PREPAID contract needs remainingCredit and creditExpirationDate.
        if (contractType.equals("PREPAID") && (remainingCredit == null || creditExpirationDate == null)) {
            return false;
        }

        // A POSTPAID contract needs all five of outstandingBalance, epaymentAllowed, min, max and
        // automaticPaymentEnabled.
        if (contractType.equals("POSTPAID") &&
                (outstandingBalance == null || epaymentAllowed == null || min == null || max == null || automaticPaymentEnabled == null)) {
            return false;
        }

        //check if postpaid master account holder
        if (contractType.equals("POSTPAID") && masterAccountHolder != null && masterAccountHolder) {
            //check if detail is null
            if (firstName == null || lastName == null) {
                return false;
            }
        }

        // Any contractType other than PREPAID or POSTPAID passes with no further checks.
        return true;
    }
}
