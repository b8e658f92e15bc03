/*
 * Holds relative route strings whose first part is the host, which RouteManager.navigate matches
 * against a module name. That is followed by optional path segments and a query. Prefixing one
 * with getScheme gives a full URI. Text in braces such as {amount} is kept as literal characters,
 * and nothing in this class fills it in.
 */
package com.base.consult.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.base.consult.R;

public class UriConstants {

    /**
     * Appends "://", so getScheme(ctx) + FEED_INDEX_ROOT yields "<scheme>://feed?root=1". Here
     * host "feed" selects the module and root=1 reads as true in getParameterBool.
     */
    public static String getScheme(@NonNull Context context) {
        return context.getString(R.string.uri_scheme_primary) + "://";
    }

    public static String LOGIN_INDEX = "login";
    /**
     * The "?root=1" variants set showAsRoot when navigated.
     */
    public static String LOGIN_INDEX_ROOT = "login?root=1";
    public static String FEED_INDEX = "feed";
    public static String FEED_INDEX_ROOT = "feed?root=1";
    public static String TERMS_INDEX = "terms";
    public static String LOGOUT = "logout";
    public static String SETTINGS = "settings";
    public static String SETTINGS_INDEX_ROOT = "settings?root=1";
    public static String DEBUG = "debug";
    /**
     * Tutorial routes share the host "initialize". TUTORIAL_CARDS is "initialize/tutorial", so the
     * module receives one path segment, "tutorial".
     */
    public static final String TUTORIAL_INDEX = "initialize";
    public static final String TUTORIAL_CARDS = TUTORIAL_INDEX + "/tutorial";
    public static final String TUTORIAL_WELCOME = TUTORIAL_INDEX + "/welcome";
    public static String INVOICES_INDEX = "invoices";
    public static String INVOICES_LIST = INVOICES_INDEX + "/list";
    /**
     * Two brace placeholders mark where the document id and invoice number go in the query.
     */
    public static String INVOICES_DETAIL = INVOICES_INDEX + "/detail?documentId={documentId}&invoiceNumber={invoiceNumber}";
    public static String INVOICE_PAYINVOICE_AMOUNT = INVOICES_INDEX + "/pay?amount={amount}";
    public static String INVOICE_PAYINVOICE_AMOUNT_TYPE = INVOICES_INDEX + "/pay?amount={amount}&type={type}";
    public static String INVOICE_THIRD_PARTY = INVOICES_INDEX + "//thirdparty?msisdn={msisdn}&amount={amount}&type={type}";
    public static String INVOICE_INVOICE_OVERVIEW = INVOICES_INDEX + "/overview";

    /**
     * Payment outcome routes under the invoices host differ only in their single path segment:
     * payaccept, paydecline, payexception or paycancel.
     */
    public static String INVOICE_INTERNAL_ACCEPT = INVOICES_INDEX + "/payaccept";
    public static String INVOICE_INTERNAL_DECLINE = INVOICES_INDEX + "/paydecline";
    public static String INVOICE_INTERNAL_EX = INVOICES_INDEX + "/payexception";
    public static String INVOICE_INTERNAL_CANCEL = INVOICES_INDEX + "/paycancel";
    public static String INVOICE_THIRD_PARTY_INTERNAL_ACCEPT = INVOICES_INDEX + "/thirdparty/accept";
    public static String TOPUP_INDEX = "topup";
    public static String TOPUP_LIST = TOPUP_INDEX + "/list";
    /**
     * The pay routes carry amount and promotion, and the _TYPE variant adds type between them.
     */
    public static String TOPUP_INDEX_PAY_AMOUNT = TOPUP_INDEX + "/pay?amount={amount}&promotion={promotion}";
    public static String TOPUP_INDEX_PAY_AMOUNT_TYPE = TOPUP_INDEX + "/pay?amount={amount}&type={type}&promotion={promotion}";
    public static String TOPUP_THIRDPARTY = TOPUP_INDEX + "/thirdparty?msisdn={msisdn}&amount={amount}&type={type}";
    public static String TOPUP_REQUEST = TOPUP_INDEX + "/request";
    public static String TOPUP_OVERVIEW = TOPUP_INDEX + "/overview";

    public static String TOPUP_INTERNAL_ACCEPT = TOPUP_INDEX + "/payaccept";
    public static String TOPUP_INTERNAL_DECLINE = TOPUP_INDEX + "/paydecline";
    public static String TOPUP_INTERNAL_EX = TOPUP_INDEX + "/payexception";
    public static String TOPUP_INTERNAL_CANCEL = TOPUP_INDEX + "/paycancel";
    /**
     * Uses its own host "topupthirdparty" instead of "topup", so only a module with that name
     * matches it.
     */
    public static String TOPUP_THIRD_PARTY_INTERNAL_ACCEPT = "topupthirdparty/payaccept";
    public static String SMS_INDEX="compose";
    /**
     * Both the message and to parameters are present with empty values.
     */
    public static String SMS_MESSAGE="compose?message=&to=";

    public static String OUT_INDEX = "out";
    public static String TESTING_INDEX = "internal_testing";
    public static String SHOP_LOCATOR_INDEX = "shoplocator";
    /**
     * Shop locator and messages routes each put "home" as the path segment under their own host.
     */
    public static String SHOP_LOCATOR = SHOP_LOCATOR_INDEX + "/home";

    public static String MY_MESSAGES_INDEX = "messages";
    public static String MY_MESSAGES = MY_MESSAGES_INDEX + "/home";
    public static String MY_MESSAGES_DETAIL_NEW = MY_MESSAGES_INDEX + "/detail";
    public static String MY_MESSAGES_DETAIL_DETAIL = MY_MESSAGES_INDEX + "/detail?messageId={messageId}";
    public static String BUDGET_ALERT_INDEX = "budgetalert";
    /**
     * These three routes share the host "servicesmigration". The first path segment is "migration"
     * or "services", and orderoverview adds a second segment.
     */
    public static final String MIGRATION_INDEX = "servicesmigration/migration";
    public static final String SERVICES_INDEX = "servicesmigration/services";
    public static final String SERVICES_ORDER_OVERVIEW = "servicesmigration/services/orderoverview";
    public static final String SEARCH_INDEX = "search";
}
