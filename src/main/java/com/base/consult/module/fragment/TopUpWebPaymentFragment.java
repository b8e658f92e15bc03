/*
 * Runs a web payment that tops up the user's own line, or the number given in the URI. getInstance
 * stores the URI, and later steps read the amount, type, alias and optional msisdn from its query.
 * getPaymentParams passes these to the base fragment with four app-scheme callback URLs.
 * onUrlNavigated matches those URLs and reports the outcome to TopUpViewmodel. Injected fields are
 * set in onCreate, and getMsisdn reads the user model, so they must be in place before parameters
 * are built.
 */
package com.base.consult.module.fragment;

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
import com.base.consult.module.TopUpModule;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.payment.WebPaymentParamsGson;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.UriUtils;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopUpWebPaymentFragment extends WebPaymentFragment {

    /**
     * These are null until onCreate performs injection.
     */
    @Inject protected UserViewModel mUserviewModel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected TopUpViewmodel mTopUpViewmodel;

    public static TopUpWebPaymentFragment getInstance(final Uri uri) {
        final TopUpWebPaymentFragment output = new TopUpWebPaymentFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // getActivity must be non-null here, because it is used without a check.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/ogone");

        final Map<String, String> arguments = UriUtils.getParameters(getUri());
        // The amount must be present and parse as a float, or this throws; "7.4" is tracked as 7.
        ServiceProvider.get(AnalyticsService.class).trackEvent("payment", "topup", "topup myself", Math.round(Float.parseFloat(arguments.get("amount"))));


    }

    @Override
    public String getPaymentUrl(final Context context) {
        // The payment page is the configured core URL followed by "/reload".
        return ConfigurationProvider.get(context).current().url_core + "/reload";
    }

    @Override
    public void onError() {
        final ConsultActivity act = getConsultActivity();
        // Unlike the third-party screen, this acts whenever the fragment is not detached, even if
        // it is hidden.
        if (act != null && !isDetached()) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(final String url, @NotNull final ConsultActivity act) {

        final Map<String, String> params = UriUtils.getParameters(getUri());
        final String amountStr = params.get("amount");
        // A missing or empty amount becomes 0 so callbacks still report; "10" gives 10.0f.
        final Float amount = !TextUtils.isEmpty(amountStr) ? Float.valueOf(amountStr) : 0;
        final String type = params.get("type");

        final Boolean output;
        // The first matching path wins, and true tells the caller that the URL was consumed.
        if (url.contains(UriConstants.TOPUP_INTERNAL_ACCEPT)) {
            // The full URI string is passed so the view model has the original request.
            mTopUpViewmodel.onPaymentAccepted(act, amount, type, getUri().toString());
            output = true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_CANCEL)) {

            mTopUpViewmodel.onPaymentCancelled(act, amount, type);
            // Cancel reports first, then closes through onCancel.
            onCancel();
            output = true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_DECLINE)) {

            mTopUpViewmodel.onPaymentDeclined(act, amount, type);
            // Decline reports first, then shows the error and pops back through onError.
            onError();
            output = true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_EX)) {

            // The exception case only reports to the view model.
            mTopUpViewmodel.onPaymentEx(act, amount, type);
            output = true;

        } else {
            output = false;
        }
        return output;
    }

    @Override
    public WebPaymentParamsGson getPaymentParams() {
        final WebPaymentParamsGson output;
        final Map<String, String> arguments = UriUtils.getParameters(getUri());
        final Activity act = getActivity();
        if (act != null) {

            // The msisdn comes from getMsisdn, so it may be omitted from the URI. The callback
            // URLs match the paths tested in onUrlNavigated.
            output = new WebPaymentParamsGson(
                    getMsisdn(arguments),
                    Float.parseFloat(arguments.get("amount")),
                    arguments.get("type"),
                    arguments.get("alias"),
                    getTemplateUrl(act),
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_ACCEPT,
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_CANCEL,
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_DECLINE,
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_EX
            );
        } else {
            // With no activity, null is returned and the error path runs.
            output = null;
            onError();
        }

        return output;
    }

    /**
     * Uses the msisdn from the uri without "+", or the current user's msisdn when none is given.
     */
    private String getMsisdn(final Map<String, String> arguments) {
        // Any "+" in the given msisdn is stripped. With no msisdn, the user's value is used, and
        // concatenating with "" turns a null msisdn into the text "null".
        return arguments.get("msisdn") != null ?
                arguments.get("msisdn").replace("+", "") :
                mUserviewModel.getUser().getMsisdn() + "";
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        // Ties this screen to the top-up module.
        return TopUpModule.class;
    }
}
