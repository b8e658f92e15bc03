/*
 * Describes one payment brand as a display name, a large and a small drawable resource id, and the
 * identifier used for Ogone, with one static factory per supported brand. Each factory pairs a
 * PAYMENT_TYPE_* name with its matching *_OGONE id and images and returns a fresh instance. The
 * two equals overloads compare case-insensitively against either field, so a raw string from the
 * app or from Ogone can match the same type.
 */
package com.base.consult.payment.types;

import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

public class PaymentType {

    private String name;
    private int imageResourceId;
    private int smallImageResourceId;

    private String ogoneId;

    /**
     * Internal names given to each factory-built instance as its name and matched by both equals
     * overloads.
     */
    public static String PAYMENT_TYPE_MASTERCARD = "MASTERCARD";
    public static String PAYMENT_TYPE_BASE_MASTERCARD = "BASE_MASTERCARD";
    public static String PAYMENT_TYPE_VISA = "VISA";
    public static String PAYMENT_TYPE_AMERICAN_EXPRESS = "AMERICAN_EXPRESS";
    public static String PAYMENT_TYPE_BANCONTACT = "BANCONTACT";

    /**
     * Ogone brand identifiers; each one is paired with the internal name of the same brand in the
     * matching factory.
     */
    public static String PAYMENT_TYPE_MASTERCARD_OGONE = "MasterCard";
    public static String PAYMENT_TYPE_BASE_MASTERCARD_OGONE = "";
    public static String PAYMENT_TYPE_VISA_OGONE = "VISA";
    public static String PAYMENT_TYPE_AMERICAN_EXPRESS_OGONE = "American Express";
    public static String PAYMENT_TYPE_BANCONTACT_OGONE = "Bancontact/Mister Cash";

    public PaymentType(@NotNull String name,int imageResourceId,int smallImageResourceId, @NotNull String ogoneId) {
        this.name = name;
        this.imageResourceId = imageResourceId;
        this.smallImageResourceId = smallImageResourceId;
        this.ogoneId = ogoneId;
    }

    public String getName() {
        return name;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public int getSmallImageResourceId() {
        return smallImageResourceId;
    }

    public String getOgoneId() {
        return ogoneId;
    }

    /**
     * Each factory call builds a new object, so two calls are never identical references; compare
     * them with equals.
     */
    public static PaymentType AmericanExpress(){
        return new PaymentType(PAYMENT_TYPE_AMERICAN_EXPRESS, R.drawable.img_americanex, R.drawable.img_americanex_small, PAYMENT_TYPE_AMERICAN_EXPRESS_OGONE);
    }

    public static PaymentType Visa(){
        return new PaymentType(PAYMENT_TYPE_VISA, R.drawable.img_visa, R.drawable.img_visa_small, PAYMENT_TYPE_VISA_OGONE);
    }

    public static PaymentType MasterCard(){
        return new PaymentType(PAYMENT_TYPE_MASTERCARD, R.drawable.img_mastercard, R.drawable.img_mastercard_small, PAYMENT_TYPE_MASTERCARD_OGONE);
    }

    public static PaymentType BanContact(){
        return new PaymentType(PAYMENT_TYPE_BANCONTACT, R.drawable.img_bancontact, R.drawable.img_bancontact_small, PAYMENT_TYPE_BANCONTACT_OGONE);
    }

    public static PaymentType BaseMasterCard(){
        return new PaymentType(PAYMENT_TYPE_BASE_MASTERCARD, R.drawable.img_base_mastercard, R.drawable.img_base_mastercard_small, PAYMENT_TYPE_BASE_MASTERCARD_OGONE);
    }

    /**
     * Matches a raw string against the name or the Ogone id, ignoring case; e.g. "mastercard"
     * matches MasterCard() through its name "MASTERCARD", and "MASTERCARD" matches too.
     */
    public boolean equals(@NotNull String paymentType){
        return paymentType.equalsIgnoreCase(getName()) || paymentType.equalsIgnoreCase(getOgoneId());
    }

    @Override
    public boolean equals(@NotNull Object type){
        // Two types are equal when their names or their Ogone ids agree ignoring case, so
        // instances from the same factory always compare equal.
        PaymentType paymentType = (PaymentType) type;
        return paymentType.getName().equalsIgnoreCase(getName()) || paymentType.getOgoneId().equalsIgnoreCase(getOgoneId());
    }

    /**
     * equals matches on either the name or the ogone id, so no single field can be hashed
     * consistently; all instances share one hash.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        // Only the name is printed; the image ids and the Ogone id are left out.
        return "PaymentType{" +
                "name='" + name + '\'' +
                '}';
    }
}
