/*
 * Runs a web payment of an invoice for the msisdn named in the fragment's URI. Every input comes
 * from that URI's query parameters: msisdn, amount, type and alias. getPaymentParams packs these
 * with four return addresses, each built from the app scheme and an invoice constant.
 * onUrlNavigated watches page loads for those same constants and reports accept, cancel, decline
 * or exception to the invoice view model. The payment page address comes from the current
 * configuration's core URL, and the injected fields stay null until onCreate.
 */
package com.base.consult.module.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.payment.WebPaymentParamsGson;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.UriUtils;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InvoiceThirdPartyWebPaymentFragment extends WebPaymentFragment {

    @Inject protected UserViewModel mUserviewModel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected InvoiceViewmodel mInvoiceViewmodel;

    public static InvoiceThirdPartyWebPaymentFragment getInstance(Uri uri) {
        InvoiceThirdPartyWebPaymentFragment output = new InvoiceThirdPartyWebPaymentFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection must follow super.onCreate and needs an attached activity, because
        // getActivity() is dereferenced directly.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone");
        // Expects an amount parameter that parses as a float. The event value is that amount
        // rounded to an int, so "12.5" is sent as 13 and "12.4" as 12.
        Map<String, String> arguments = UriUtils.getParameters(getUri());
        ServiceProvider.get(AnalyticsService.class).trackEvent("payment", "invoice",
            "thirdparty invoice", Math.round(Float.parseFloat(arguments.get("amount"))));
    }

    @Override
    public String getPaymentUrl(Context context) {
        // Appends "/pay" to the core URL of whichever configuration is current at call time.
        return ConfigurationProvider.get(context).current().url_core + "/pay";
    }

    @Override
    public void onError() {
        ConsultActivity act = getConsultActivity();
        // Only acts while the fragment is visible, so an error reported after it is hidden or
        // removed leaves the screen alone. Otherwise it clears the loading state, shows the error
        // and leaves by popping the back stack.
        if (act != null&& isVisible()) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act) {
        Map<String, String> params = UriUtils.getParameters(getUri());
        String amountStr = params.get("amount");
        // A missing or empty amount becomes 0. The int 0 and the Float are unified to float, so
        // the result is 0.0, while "20" gives 20.0.
        Float amount = !TextUtils.isEmpty(amountStr) ? Float.valueOf(amountStr) : 0;
        String msisdn = params.get("msisdn");
        String type = params.get("type");
        // The URL is matched by substring in this order and the first hit wins. Cancel and decline
        // also end the screen through onCancel and onError, while accept and the exception case
        // only notify the view model.
        if (url.contains(UriConstants.INVOICE_THIRD_PARTY_INTERNAL_ACCEPT)) {
            mInvoiceViewmodel.onThirdPartyPaymentAccepted(act, amount, msisdn, type);
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_CANCEL)) {
            mInvoiceViewmodel.onThirdPartyPaymentCancelled(amount, type);
            onCancel();
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_DECLINE)) {
            mInvoiceViewmodel.onThirdPartyPaymentDeclined(amount, type);
            onError();
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_EX)) {
            mInvoiceViewmodel.onThirdPartyPaymentEx(act, amount, type);
        } else {
            // False means the URL is none of the return addresses handed out by getPaymentParams.
            return false;
        }
        return true;
    }

    @Override
    public WebPaymentParamsGson getPaymentParams() {
        WebPaymentParamsGson gson;

        Map<String, String> arguments = UriUtils.getParameters(getUri());
        Activity act = getActivity();
        if (act != null) {
            // Requires msisdn and amount parameters, and any "+" is stripped from the number, so
            // "+15" becomes "15". The four return URLs join the app scheme to the same constants
            // onUrlNavigated looks for. The last argument is a string resource that the
            // own-invoice variant does not pass.
            gson = new WebPaymentParamsGson(arguments.get("msisdn").replace("+", ""),
                                            Float.parseFloat(arguments.get("amount")),
                                            arguments.get("type"),
                                            arguments.get("alias"),
                                            getTemplateUrl(act),
                                            UriConstants.getScheme(act)+UriConstants.INVOICE_THIRD_PARTY_INTERNAL_ACCEPT,
                                            UriConstants.getScheme(act)+UriConstants.INVOICE_INTERNAL_CANCEL,
                                            UriConstants.getScheme(act)+UriConstants.INVOICE_INTERNAL_DECLINE,
                                            UriConstants.getScheme(act)+UriConstants.INVOICE_INTERNAL_EX,
                                            act.getString(R.string.sms_payment_other));
        } else {
            // Without an activity there is no scheme or template URL, so null is returned after
            // onError.
            gson = null;
            onError();
        }

        return gson;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

}
