package com.base.consult.user;

/**
 * A payment card the user saved, as listed in the paymentAliases of the user record. Gson fills
 * the fields by name.
 */
public class UserPaymentAlias {

    /**
     * Identifies the saved card towards the payment page.
     */
    private String alias;

    /**
     * Payment type name or its payment provider id, e.g. "VISA".
     */
    private String brand;

    /**
     * The masked card number as shown to the user.
     */
    private String cardNumber;

    /**
     * Expiry as "MMYY".
     */
    private String expirationData;

    public String getAlias() {
        return alias;
    }

    public String getBrand() {
        return brand;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationData() {
        return expirationData;
    }
}
