/*
 * Lets the user choose an amount to pay for the phone number given in the screen's URI. When the
 * view is created, it binds views, covers the screen with a loading state, reads the msisdn
 * parameter and asks PayViewmodel to authorize it. A response fills the header view with min, max
 * and brand and reveals it, while errors show a message and pop the screen. Picking an amount
 * builds a new URI carrying it and hands that URI to RouteManager. Injected fields exist only
 * after onAttach, and bound views only after onCreateView.
 */
package com.base.consult.module.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.pay.PayAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.models.InvoiceOther;
import com.base.consult.module.view.InvoiceHeaderVariableView;
import com.base.consult.module.view.InvoiceOtherHeaderView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;
import com.base.consult.utils.UriUtils;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment to declare the amount of the invoice it's going to be paid
 */
public class InvoiceOtherFragment extends ConsultFragment {

    private static final String TAG = "base_validate_msisdn";

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @InjectView(R.id.loading_view)
    LinearLayout mLoadingView;

    @Inject
    protected PayViewmodel mPayViewmodel;

    @InjectView(R.id.invoice_other_header_view)
    InvoiceOtherHeaderView mInvoiceOtherHeaderView;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

    /**
     * Necessary for injection
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        // After super, the application object fills the @Inject fields; the cast fails unless the
        // application context is an ApplicationController.
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/other");
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.invoice_other_title);
    }

    public static InvoiceOtherFragment getInstance(Uri uri) {
        InvoiceOtherFragment output = new InvoiceOtherFragment();
        // The URI is the only input: loadData reads the msisdn from it, and navigateToPayment
        // copies it into the next URI.
        output.setUri(uri);
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invoice_other, container, false);
        // Views must be bound before the three calls below, because each of them touches a bound
        // field.
        ButterKnife.inject(this, v);
        // The header stays hidden behind the loading view until onDataReceived turns the overlay
        // off.
        showLoadingOverlay(true);
        loadData();
        setListeners();
        return v;
    }

    private void setListeners() {
        // Each amount the header reports is passed unchanged to navigateToPayment.
        mInvoiceOtherHeaderView.setAmountSelectedListener(new InvoiceHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(float amount) {
                navigateToPayment(amount);
            }
        });
    }

    private void navigateToPayment(float amount) {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            // Starts from the current URI and sets amount as text plus an empty type; for example,
            // 12.5f becomes amount 12.5. Without an activity, nothing happens.
            Uri uri = UriBuilder.Builder(act).setUri(getUri())
                    .setArguments("amount", String.valueOf(amount))
                    .setArguments("type", "")
                    .build();
            mRouteManager.navigate(act, uri);
        }
    }

    private void loadData() {
        if (getUri() != null) {
            Map<String,String> parameters = UriUtils.getParameters(getUri());

            // Only the presence of msisdn is checked, and its value is passed on raw, without
            // formatting.
            if (parameters.containsKey("msisdn") ) {
                String msisdn=parameters.get("msisdn");
                // String.replace swaps every {{msisdn}} placeholder in the resource text for the
                // number.
                mTxtMessage.setTextCompat(getString(R.string.invoice_other_loading_userdata).replace("{{msisdn}}", msisdn));
                startMsisdnValidation(msisdn);
            } else {
                // Both missing-input branches log and end in onUnknownError.
                ServiceProvider.get(LoggingService.class).log(TAG,"Can't validate msisdn, no msisdn in uri "+getUri().toString());
                onUnknownError();
            }
        }else{
            ServiceProvider.get(LoggingService.class).log(TAG,"Can't validate msisdn");
            onUnknownError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the loading state on pause while a request may still be pending; its callbacks
        // can still run later and are filtered by the checks in the handlers.
        showLoading(false);
    }

    private void startMsisdnValidation(@NotNull final String msisdn) {
        // Outcome mapping: a non-null response goes to onDataReceived, 400 and 403 mean the number
        // is not supported, and a null response, 500, failure, timeout or invalid data count as
        // unknown errors. The final msisdn is captured for the model.
        mPayViewmodel.authorizeMsisdn(new IRetroFitObservable<PayAuthorizationResponse>() {
            @Override
            public void onComplete(@Nullable PayAuthorizationResponse response) {
                if (response != null) {
                    onDataReceived(response, msisdn);
                } else {
                    onUnknownError();
                }
            }

            @Override
            public void onFailure() {
                onUnknownError();
            }

            @Override
            public void on500() {
                onUnknownError();
            }

            @Override
            public void on401() {

            }

            @Override
            public void on403() {
                onMsisdnNotSupported();
            }

            @Override
            public void on400() {
                onMsisdnNotSupported();
            }

            @Override
            public void onTimeOut() {
                onUnknownError();
            }

            @Override
            public void onInvalidData() {
                onUnknownError();
            }
        }, msisdn);
    }

    private void showLoadingOverlay(boolean show) {
        // Does nothing without an activity. Otherwise it switches the loading view and the header
        // in opposite directions so only one of them shows, and the activity's loading state
        // follows.
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(show);
            mLoadingView.setVisibility(show?View.VISIBLE:View.GONE);
            mInvoiceOtherHeaderView.setVisibility(show?View.GONE:View.VISIBLE);
        }
    }

    private void onDataReceived(@NotNull PayAuthorizationResponse response, String msisdn) {

        // A null brand becomes an empty string, while min and max are passed through as received.
        InvoiceOther model = new InvoiceOther(response.min, response.max, response.brand == null ? "" : response.brand, msisdn);
        mInvoiceOtherHeaderView.bind(model);
        // The overlay is turned off only after binding, so the header is revealed already filled.
        showLoadingOverlay(false);
    }

    private void onUnknownError() {
        ConsultActivity act = getConsultActivity();
        // A callback that arrives after the fragment is removed shows nothing and pops nothing.
        // A missing msisdn ends here inside onCreateView, where the fragment is added already.
        if (act != null && isAdded()) {
            act.showError(R.string.api_error_unknown);
            // Pops this screen after the message, then clears the activity's loading state that
            // the overlay had turned on.
            act.popBackStack();
            act.showLoading(false);
        }
    }

    private void onMsisdnNotSupported() {
        ConsultActivity act = getConsultActivity();
        // isVisible is stricter than isAdded: a fragment that is added but hidden, or whose view
        // is not shown, gets no message and is not popped.
        if (act != null && isVisible()) {
            act.showError(R.string.invoice_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }
}
