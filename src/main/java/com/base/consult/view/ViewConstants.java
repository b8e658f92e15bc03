/*
 * Integer ids for the feed's card types; AppUpdateViewmodel passes CARD_APP_UPDATE_AVAILABLE to
 * FeedViewModel to find, check and delete update cards.
 */
package com.base.consult.view;

public class ViewConstants {
    /**
     * Each id from 1 to 30 is used exactly once, so a new card type needs a fresh value to avoid
     * being mistaken for another.
     */
    public static int CARD_INVOICE_PAYMENT_ACCEPTED = 1;
    public static int CARD_INVOICE_PAYMENT_EXCEPTION = 2;
    public static int CARD_INVOICE_NEW = 3;
    public static int CARD_TOPUP_ACCEPTED = 4;
    public static int CARD_TOPUP_EX = 5;
    public static int CARD_TUTORIAL_0 = 6;
    public static int CARD_TUTORIAL_1 = 7;
    public static int CARD_TUTORIAL_2 = 8;
    public static int CARD_TUTORIAL_3 = 9;
    public static int CARD_TUTORIAL_4 = 10;

    /**
     * Declaration order does not follow numeric order: 16 sits between 11 and 12, and 19 comes
     * before 18, so check every value before picking the next free id.
     */
    public static int CARD_TOPUP_THIRD_PARTY_ACCEPTED = 11;
    public static int CARD_INVOICE_THIRD_PARTY_ACCEPTED = 16;
    public static int CARD_TOPUP_RECEIVED = 12;

    public static int CARD_TOPUP_THRESHOLD_CREDIT_BELOW = 13;
    public static int CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES = 14;
    public static int CARD_TOPUP_THRESHOLD_FEED_SETTINGS = 15;

    public static int CARD_CONSULT_NO_DATA = 17;
    public static int CARD_CONSULT_NO_FIRST_INVOICE = 19;
    public static int CARD_FEELGOOD = 18;
    public static int CARD_DOWNLOAD_VVM = 20;
    public static int CARD_APP_UPDATE_AVAILABLE = 21;
    public static int CARD_TOPUP_OVERVIEW = 22;
    public static int CARD_INVOICE_OPTIN = 23;
    public static int CARD_MESSAGE_STATUS = 24;
    public static int CARD_BUDGET_ALERT = 25;
    public static int CARD_ACTIVATE_PUSH = 26;
    public static int CARD_NATIVE_FEELGOOD = 27;
    public static int CARD_CREDIT_CARD_WILL_EXPIRE = 28;
    public static int CARD_SERVICES_CARD_CONFIRMATION = 29;
    public static int CARD_MIGRATIONS_CARD_CONFIRMATION = 30;
}
