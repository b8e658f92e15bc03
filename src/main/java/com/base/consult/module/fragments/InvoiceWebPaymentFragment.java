/*
 * Runs the web payment of an invoice, using the current user's number unless the URI names an
 * msisdn. Amount, type, alias and that optional msisdn are all read from query parameters of the
 * fragment's URI. getPaymentParams sends them with return addresses made from the app scheme and
 * the invoice constants. onUrlNavigated recognises those constants on page loads and reports
 * accept, cancel, decline or exception to the invoice view model. Errors only change the screen
 * between onResume and onSaveInstanceState, as tracked by mCanNavigate, and the injected fields
 * are null until onCreate.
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

public class InvoiceWebPaymentFragment extends WebPaymentFragment {

    @Inject
    protected UserViewModel mUserviewModel;
    @Inject
    protected RouteManager mRouteManager;
    @Inject
    protected InvoiceViewmodel mInvoiceviewModel;
    /**
     * True only from onResume until the next onSaveInstanceState. onError checks it, so UI and
     * back-stack changes happen only while the fragment is resumed and its state is not yet saved.
     * It starts false, so an error before the first resume does nothing visible.
     */
    private boolean mCanNavigate = false;

    public static InvoiceWebPaymentFragment getInstance(Uri mUri) {
        InvoiceWebPaymentFragment output = new InvoiceWebPaymentFragment();
        output.setUri(mUri);
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/ogone");
        Map<String, String> arguments = UriUtils.getParameters(getUri());
        ServiceProvider.get(AnalyticsService.class)
                .trackEvent("payment", "invoice", "invoice for me",
                        Math.round(Float.parseFloat(arguments.get("amount"))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity()
                .getApplicationContext())
                .inject(this);
    }

    @Override
    public String getPaymentUrl(Context context) {
        return ConfigurationProvider.get(context).current().url_core + "/pay";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before the state is written, so an error arriving afterwards cannot pop the back
        // stack.
        mCanNavigate = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the flag is already true for anything triggered during
        // resume.
        mCanNavigate = true;
        super.onResume();
    }

    @Override
    public void onError() {
        ConsultActivity act = getConsultActivity();
        // Unlike the third-party variant, this checks detachment and the resume flag instead of
        // visibility.
        if (act != null && !isDetached() && mCanNavigate) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(String url, @NotNull ConsultActivity act) {
        Map<String, String> params = UriUtils.getParameters(getUri());
        String amountStr = params.get("amount");
        // A missing or empty amount gives 0.0, and "7.5" gives 7.5. A non-numeric value makes
        // Float.valueOf throw NumberFormatException.
        Float amount = !TextUtils.isEmpty(amountStr) ? Float.valueOf(amountStr) : 0;
        String type = params.get("type");
        // Substring matches are checked in order and the first hit wins. Cancel and decline also
        // close the screen via onCancel and onError, while accept and the exception case only
        // notify the view model. No msisdn is passed on here.
        if (url.contains(UriConstants.INVOICE_INTERNAL_ACCEPT)) {
            mInvoiceviewModel.onPaymentAccepted(act, amount, type);
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_CANCEL)) {
            mInvoiceviewModel.onPaymentCancelled(amount, type);
            onCancel();
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_DECLINE)) {
            mInvoiceviewModel.onPaymentDeclined(amount, type);
            onError();
        } else if (url.contains(UriConstants.INVOICE_INTERNAL_EX)) {
            mInvoiceviewModel.onPaymentEx(act, amount, type);
        } else {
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
            // The return URLs pair the app scheme with the same constants onUrlNavigated matches.
            // The amount parameter must be present and numeric, because it is parsed directly.
            gson = new WebPaymentParamsGson(
                    getMsisdn(arguments),
                    Float.parseFloat(arguments.get("amount")),
                    arguments.get("type"),
                    arguments.get("alias"),
                    getTemplateUrl(act),
                    UriConstants.getScheme(act) + UriConstants.INVOICE_INTERNAL_ACCEPT,
                    UriConstants.getScheme(act) + UriConstants.INVOICE_INTERNAL_CANCEL,
                    UriConstants.getScheme(act) + UriConstants.INVOICE_INTERNAL_DECLINE,
                    UriConstants.getScheme(act) + UriConstants.INVOICE_INTERNAL_EX);
        } else {
            gson = null;
            // With no activity there is no scheme or template URL, so null is returned after
            // onError.
            onError();
        }

        return gson;
    }

    private String getMsisdn(Map<String, String> arguments) {
        // A given msisdn takes priority with "+" removed, so "+15" becomes "15". Otherwise the
        // msisdn of the user from mUserviewModel is turned into a string by concatenating it with
        // "", without stripping.
        return arguments.get("msisdn") != null ?
                arguments.get("msisdn").replace("+", "") :
                "" + mUserviewModel.getUser().getMsisdn();
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }
}
