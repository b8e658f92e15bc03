/*
 * Runs a web payment that tops up a number taken from the fragment's URI rather than the user's
 * own line. getInstance stores the URI, and every later step reads the msisdn, amount, type and
 * alias from its query. getPaymentParams passes these to the base fragment along with four
 * app-scheme callback URLs. onUrlNavigated matches those same URLs and reports accept, cancel,
 * decline or exception to TopUpViewmodel. The injected fields are set only in onCreate, so the
 * callbacks need onCreate to have run first.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class TopUpThirdPartyWebPaymentFragment extends WebPaymentFragment {

    /**
     * These stay null until onCreate calls inject on the application controller.
     */
    @Inject protected UserViewModel mUserviewModel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected TopUpViewmodel mTopUpViewmodel;

    /**
     * The URI is the only carrier of payment data; nothing is read from fragment arguments.
     */
    public static TopUpThirdPartyWebPaymentFragment getInstance(final Uri uri) {
        final TopUpThirdPartyWebPaymentFragment output = new TopUpThirdPartyWebPaymentFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection needs an attached activity, because getActivity is dereferenced without a
        // check.
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/ogone");

        // The amount parameter must be present and numeric here, or parseFloat throws; a value of
        // "12.6" is tracked as 13 after rounding.
        final Map<String, String> arguments = UriUtils.getParameters(getUri());
        ServiceProvider.get(AnalyticsService.class).trackEvent("payment", "topup", "thirdparty topup", Math.round(Float.parseFloat(arguments.get("amount"))));
    }

    @Override
    public String getPaymentUrl(@NonNull final Context context) {
        // Appends "/reload" to the core URL of the current configuration.
        return ConfigurationProvider.get(context).current().url_core + "/reload";
    }

    @Override
    public void onError() {
        final ConsultActivity act = getConsultActivity();
        // Nothing happens when the activity is gone or the fragment is not visible.
        if (act != null && isVisible()) {
            act.showLoading(false);
            act.showError(R.string.pay_invoice_error_exception);
            act.popBackStack();
        }
    }

    @Override
    public Boolean onUrlNavigated(final String url, @NotNull final ConsultActivity act) {

        final Map<String, String> params = UriUtils.getParameters(getUri());
        final String amountStr = params.get("amount");
        // Unlike onStart, a missing or empty amount becomes 0 here instead of throwing; "5.5"
        // gives 5.5f.
        final Float amount = !TextUtils.isEmpty(amountStr) ? Float.valueOf(amountStr) : 0;
        final String type = params.get("type");

        final Boolean output;
        // Branches are tested in this order with contains, so the first callback path found in the
        // URL wins. Returning true means the URL was handled here; false leaves it to the caller.
        if (url.contains(UriConstants.TOPUP_THIRD_PARTY_INTERNAL_ACCEPT)) {

            // The returned user is not used.
            mUserviewModel.getUser();

            // The msisdn is read again from the URI and passed with any "+" left in.
            mTopUpViewmodel.onThirdPartyPaymentAccepted(act, amount, type, getUri().toString(), UriUtils.getParameters(getUri()).get("msisdn"));
            output = true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_CANCEL)) {

            mTopUpViewmodel.onThirdPartyPaymentCancelled(act, amount, type);
            // Cancel both reports to the view model and closes the payment through onCancel.
            onCancel();
            output = true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_DECLINE)) {

            mTopUpViewmodel.onThirdPartyPaymentDeclined(act, amount, type);
            // A decline also goes through onError, which hides loading, shows the error and pops
            // the back stack.
            onError();
            output = true;

        } else if (url.contains(UriConstants.TOPUP_INTERNAL_EX)) {

            // The exception callback reports only; it neither cancels nor shows an error here.
            mTopUpViewmodel.onThirdPartyPaymentEx(act, amount, type);
            output = true;

        } else {
            // Any other URL is left for the caller to handle.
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

            // Here msisdn is required and every "+" is removed. The callback URLs join the app
            // scheme with the same paths that onUrlNavigated matches. The final string argument is
            // passed only in this third-party variant.
            output = new WebPaymentParamsGson(
                    arguments.get("msisdn").replace("+", ""),
                    Float.parseFloat(arguments.get("amount")),
                    arguments.get("type"),
                    arguments.get("alias"),
                    getTemplateUrl(act),
                    UriConstants.getScheme(act) + UriConstants.TOPUP_THIRD_PARTY_INTERNAL_ACCEPT,
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_CANCEL,
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_DECLINE,
                    UriConstants.getScheme(act) + UriConstants.TOPUP_INTERNAL_EX,
                    act.getString(R.string.sms_payment_other)
            );
        } else {
            // Without an activity no parameters can be built, so null is returned after the error
            // path runs.
            output = null;
            onError();
        }

        return output;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        // Ties this screen to the top-up module.
        return TopUpModule.class;
    }
}
