/*
 * Checks the msisdn and the amount in the fragment's uri before a third-party top-up payment.
 * onCreateView binds the message view and calls loadData, which reads the msisdn and starts
 * ReloadViewmodel.authorizeMsisdn; the callbacks lead to onDataReceived, onMsisdnNotSupported or
 * onUnknownError. onDataReceived compares the amount argument with the returned amounts. It then
 * replaces this fragment either with TopUpThirdPartyWebPaymentFragment or with TopupOtherFragment
 * on a uri whose amount is blanked. Both paths keep the rest of the uri, so the msisdn travels on.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.reload.ReloadAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.UriUtils;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Validates the MSISDN from the uri and checks the chosen top-up amount against the allowed amounts
 */
public class TopupOtherValidationFragment extends ConsultFragment {

    /**
     * Log tag for messages about a missing uri or msisdn.
     */
    public static final String TAG = "base_topup_other_validate";

    @Inject
    protected ReloadViewmodel mReloadViewmodel;

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.topup_other_title);
    }

    public static TopupOtherValidationFragment getInstance(@NotNull final Uri uri) {
        TopupOtherValidationFragment output = new TopupOtherValidationFragment();
        output.setUri(uri);
        return output;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection here fills mReloadViewmodel before onCreateView starts the validation call.
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payment_validation, container, false);

        ButterKnife.inject(this, v);

        // Validation starts as soon as the view exists, so each creation of the view sends a new
        // request.
        loadData();

        return v;
    }

    private void loadData() {

        if (getUri() != null) {

            Map<String, String> parameters = UriUtils.getParameters(getUri());

            if (parameters.containsKey("msisdn")) {
                String msisdn = parameters.get("msisdn");
                // Here the number is shown through PhoneNumber.formatNumber in place of the
                // {{msisdn}} placeholder.
                mTxtMessage.setTextCompat(getString(R.string.topup_other_loading_userdata).replace("{{msisdn}}", PhoneNumber.formatNumber(msisdn)));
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

    private void startMsisdnValidation(@NotNull final String msisdn) {

        // Loading is turned on just before the request; onUnknownError, onMsisdnNotSupported,
        // navigateTopUpAmounts and onPause turn it off.
        showLoading(true);

        // A non-null response goes to onDataReceived, 400 and 403 go to onMsisdnNotSupported, 401
        // does nothing, and every other outcome goes to onUnknownError.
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

    private void onUnknownError() {
        // Clears this fragment's loading state even when it is no longer added, because the
        // activity steps below are skipped then.
        showLoading(false);

        ConsultActivity act = getConsultActivity();

        if (act != null && isAdded()) {
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }
    }

    private void onDataReceived(@NotNull ReloadAuthorizationResponse response, String msisdn) {

        // The amount comes from the current uri, not from the response; a uri without an amount
        // argument ends as an unknown error.
        String strTopupValue = UriUtils.getParameters(getUri()).get("amount");

        if (strTopupValue != null) {
            // The parsed value is checked as given, fractional part included. Text that is not a
            // number ends as an unknown error.
            float topupValue;
            try {
                topupValue = Float.parseFloat(strTopupValue);
            } catch (NumberFormatException e) {
                onUnknownError();
                return;
            }
            boolean found = false;

            // Determine if the chosen amount is valid
            for(UserTopupAmount apiTopupAmount : response.amounts) {
                // A FIXED entry matches only on exact float equality, any other type as a range
                // inclusive at both ends; e.g. with min 5 and max 50, 5 and 50 pass and 50.5 does
                // not.
                if (apiTopupAmount.getType() == UserTopupAmount.Type.FIXED) {
                    if (apiTopupAmount.getAmount() == topupValue) {
                        found = true;
                        navigateToPayment();
                    }
                } else {
                    if(topupValue >= apiTopupAmount.getMin() && topupValue <= apiTopupAmount.getMax()) {
                        found = true;
                        navigateToPayment();
                    }
                }
            }

            // Let the user pick another amount
            if(!found) {
                // An empty amounts list also ends here, sending the user back to pick an amount.
                navigateTopUpAmounts();
            }
        } else {
            onUnknownError();
        }
    }

    private void navigateToPayment() {
        ConsultActivity act = getConsultActivity();
        // Pending fragment transactions run first so that isAdded reflects them; only then is this
        // fragment popped and the payment fragment pushed with the same uri.
        if(act != null && isVisible()) {

            act.fragmentExecutePendingTransactions();

            if(isAdded()) {
                act.popBackStack();
                act.navigateTo(TopUpThirdPartyWebPaymentFragment.getInstance(getUri()), true);
            }
        }
    }

    private void navigateTopUpAmounts() {
        ConsultActivity act = getConsultActivity();
        if(act != null && isVisible()) {

            act.fragmentExecutePendingTransactions();

            if(isAdded()) {
                showLoading(false);
                // The amount argument is set to empty text, while the replacing TopupOtherFragment
                // keeps the msisdn from the same uri.
                Uri newUri = UriBuilder.Builder(act).setUri(getUri()).setArguments("amount", "").build();
                act.popBackStack();
                act.navigateTo(TopupOtherFragment.getInstance(newUri), true);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause clears the inherited loading state, even while a request is still in flight.
        showLoading(false);
    }

    private void onMsisdnNotSupported() {
        // Loading is cleared before the visibility check, so it ends even when no dialog is shown.
        showLoading(false);

        ConsultActivity act = getConsultActivity();

        // Uses isVisible rather than isAdded, so a fragment that is added but hidden shows no
        // dialog and stays on the stack.
        if (act != null && isVisible()) {
            act.showError(R.string.topup_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }
}
