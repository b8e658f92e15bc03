/*
 * Shows the top-up amount picker for the number carried in the fragment's uri. onCreateView binds
 * the views, shows the loading overlay and reads the msisdn parameter.
 * ReloadViewmodel.authorizeMsisdn then answers through callbacks, and a response fills the header
 * view with brand and amounts and lifts the overlay. Picking an amount in the header writes it
 * into the uri as the amount argument and routes there through RouteManager. Failures call
 * showError on the activity and pop its back stack, and injection in onAttach must come before
 * onCreateView, which uses mReloadViewmodel.
 */
package com.base.consult.module.fragment;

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
import com.base.consult.data.api.reload.ReloadAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.data.TopupOther;
import com.base.consult.module.view.TopupOtherHeaderView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.PaymentManager;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.UriUtils;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupOtherFragment extends ConsultFragment {

    /**
     * Log tag for the messages written when the uri gives no msisdn.
     */
    private static final String TAG = "base_validate_msisdn";

    @Inject
    protected ReloadViewmodel mReloadViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    @InjectView(R.id.topup_other_header_view)
    TopupOtherHeaderView mTopupOtherHeaderView;

    @InjectView(R.id.loading_view)
    LinearLayout mLoadingView;

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Override
    public void onAttach(Activity activity) {
        // Dependencies are injected right after attach, so the injected fields are ready by
        // onCreateView.
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // The header view gets the first chance to handle back; the default handling runs only
        // when it returns false.
        return mTopupOtherHeaderView.onBackPressed() ? true : super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is reported on every start, not only on first creation.
        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/other");
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.topup_other_title);
    }

    /**
     * Only sets the uri; the msisdn and any amount argument are read from it later in
     * onCreateView.
     */
    public static TopupOtherFragment getInstance(final Uri uri) {
        TopupOtherFragment output = new TopupOtherFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_topup_other, container, false);

        // Views must be bound before showLoadingOverlay and loadData, which touch mLoadingView,
        // mTopupOtherHeaderView and mTxtMessage.
        ButterKnife.inject(this, v);

        // The overlay hides the header until authorization answers; only onDataReceived lifts it.
        showLoadingOverlay(true);

        loadData();
        setListeners();

        return v;
    }

    private void setListeners() {
        // Two callbacks cover the two ways the header reports a choice: a typed float or a preset
        // UserTopupAmount.
        mTopupOtherHeaderView.setAmountSelectedListener(new TopupOtherHeaderView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(float amount) {
                navigateToPayment(amount);
            }

            @Override
            public void onAmountSelected(UserTopupAmount amount) {
                navigateToPayment(amount);
            }
        });
    }

    private void navigateToPayment(float amount) {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            // The amount is written with a dot as decimal sign, e.g. 12.5f gives "12.5", and the
            // replace turns any comma into a dot; without a ConsultActivity the choice is dropped.
            Uri uri = UriBuilder.Builder(act).setUri(getUri()).setArguments("amount", String.valueOf(amount).replace(",", ".")).build();
            mRouteManager.navigate(act, uri);
        }
    }

    private void navigateToPayment(UserTopupAmount amount) {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            // The preset amount enters the uri through String.valueOf of getAmount, keeping the
            // rest of the current uri.
            Uri uri = UriBuilder.Builder(act).setUri(getUri()).setArguments("amount", String.valueOf(amount.getAmount())).build();
            mRouteManager.navigate(act, uri);
        }
    }

    private void loadData() {
        // A missing uri or a missing msisdn parameter is logged and ends in onUnknownError, which
        // pops the activity back stack.
        if (getUri() != null) {

            Map<String, String> parameters = UriUtils.getParameters(getUri());

            if (parameters.containsKey("msisdn")) {
                String msisdn = parameters.get("msisdn");
                // The message shows the raw msisdn in place of the {{msisdn}} placeholder while
                // validation runs.
                mTxtMessage.setTextCompat(getString(R.string.topup_other_loading_userdata).replace("{{msisdn}}", msisdn));
                startMsisdnValidation(msisdn);
            } else {
                ServiceProvider.get(LoggingService.class).log(TAG, "Can't validate msisdn, no msisdn in uri " + getUri().toString());
                onUnknownError();
            }
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Can't validate msisdn");
            onUnknownError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the inherited loading state on every pause, whether or not a request is still
        // pending.
        showLoading(false);
    }

    private void startMsisdnValidation(@NotNull final String msisdn) {

        // A non-null response shows the amounts, 400 and 403 mean the number is not supported, a
        // 401 does nothing, and a null response, failure, 500, timeout or invalid data count as
        // unknown errors.
        mReloadViewmodel.authorizeMsisdn(new IRetroFitObservable<ReloadAuthorizationResponse>() {
            @Override
            public void onComplete(@Nullable ReloadAuthorizationResponse response) {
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
            public void on401() {}

            @Override
            public void on403() {
                onMsisdnNotSupported();
            }

            @Override
            public void on500() {
                onUnknownError();
            }

            @Override
            public void onTimeOut() {
                onUnknownError();
            }

            @Override
            public void on400() {
                onMsisdnNotSupported();
            }

            @Override
            public void onInvalidData() {
                onUnknownError();
            }
        }, msisdn);
    }

    /**
     * Switches activity loading and the local loading view together and sets the header to the
     * opposite; with no ConsultActivity nothing changes.
     */
    private void showLoadingOverlay(boolean show) {

        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(show);
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
            mTopupOtherHeaderView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void onDataReceived(@NotNull ReloadAuthorizationResponse response, String msisdn) {

        // A null brand becomes an empty string; the amounts are passed on as received.
        TopupOther model = new TopupOther(msisdn, response.brand != null ? response.brand : "", response.amounts);
        mTopupOtherHeaderView.bind(model);

        showLoadingOverlay(false);
    }

    private void onUnknownError() {
        ConsultActivity act = getConsultActivity();

        // Acts only while the fragment is added, as it already is inside onCreateView, where a
        // missing msisdn ends here.
        if (act != null && isAdded()) {
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }
    }

    private void onMsisdnNotSupported() {
        ConsultActivity act = getConsultActivity();

        // Unlike onUnknownError this checks isVisible, so a fragment that is added but not shown
        // reports nothing.
        if (act != null && isVisible()) {
            act.showError(R.string.topup_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }

}
