/*
 * Checks whether an amount entered for another phone number can be paid, using the msisdn and
 * amount parameters of the screen's URI. On view creation, it shows the formatted number, starts
 * loading and asks PayViewmodel to authorize the msisdn. With a response, it parses the amount and
 * compares it with the returned min and max. If the amount is in range, it replaces itself with
 * the web payment screen for the same URI; otherwise it replaces itself with InvoiceOtherFragment
 * with the amount cleared. Errors show a message and pop the screen.
 */
package com.base.consult.module.fragments;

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
import com.base.consult.data.api.pay.PayAuthorizationResponse;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.utils.UriUtils;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment to declare the amount of the topup it's going to be paid
 */
public class InvoiceOtherValidationFragment extends ConsultFragment {

    public static final String TAG = "base_topup_other_validate";

    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;

    @Inject
    protected PayViewmodel mPayViewmodel;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }


    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.invoice_other_title);
    }

    public static InvoiceOtherValidationFragment getInstance(@NotNull Uri uri) {
        InvoiceOtherValidationFragment output = new InvoiceOtherValidationFragment();
        // The URI carries both msisdn and amount, and onDataReceived reads the amount from it
        // again later.
        output.setUri(uri);
        return output;
    }

    /**
     * necessary for dagger injection
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        // After super, the application object fills the @Inject fields, so mPayViewmodel is null
        // before onAttach.
        super.onAttach(activity);
        ((ApplicationController) activity.getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_validation, container, false);
        // Binding must come before loadData, which writes to mTxtMessage and may already pop this
        // screen through onUnknownError.
        ButterKnife.inject(this, v);
        loadData();
        return v;
    }

    /**
     * Initializes the information we need to show
     */
    private void loadData() {
        if (getUri() != null) {
            Map<String,String> parameters = UriUtils.getParameters(getUri());

            if (parameters.containsKey("msisdn") ) {
                String msisdn=parameters.get("msisdn");
                //we show the msisdn formatted with formatNumber
                mTxtMessage.setTextCompat(getString(R.string.topup_other_loading_userdata).replace("{{msisdn}}", PhoneNumber.formatNumber(msisdn)));
                // The raw msisdn, not the formatted one, is sent for authorization and kept for
                // onDataReceived.
                startMsisdnValidation(msisdn);
            } else {
                ServiceProvider.get(LoggingService.class).log(TAG,"Can't validate msisdn, no msisdn in uri "+getUri().toString());
                onUnknownError();
            }
        }else{
            ServiceProvider.get(LoggingService.class).log(TAG,"Can't validate msisdn");
            onUnknownError();
        }
    }

    private void startMsisdnValidation(@NotNull final String msisdn) {
        // Loading starts only once a number is known; both error handlers below turn it off again.
        showLoading(true);
        // Outcome mapping matches InvoiceOtherFragment: a non-null response goes on, 400 and 403
        // mean the number is not supported, and a null response, 500, failure, timeout or invalid
        // data are unknown errors.
        mPayViewmodel.authorizeMsisdn(new IRetroFitObservable<PayAuthorizationResponse>() {
            @Override
            public void onComplete(@Nullable PayAuthorizationResponse response) {
                if (response != null) {
                    onDataReceived(response,msisdn);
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

    private void onUnknownError() {
        // Loading is cleared before the checks, so it goes off even when the fragment is no longer
        // added and no message is shown.
        showLoading(false);
        ConsultActivity act = getConsultActivity();
        if (act != null && isAdded()) {
            act.showError(R.string.api_error_unknown);
            act.popBackStack();
            act.showLoading(false);
        }
    }

    /**
     * On success receiving the data, we continue the process
     * @param response The response containing min amount and max amount per brand
     * @param msisdn Msisdn working with
     */
    private void onDataReceived(@NotNull PayAuthorizationResponse response,
                                String msisdn) {
        // The amount is read again from the URI rather than passed in, so a URI without amount
        // ends as an unknown error below.
        String strTopupValue=UriUtils.getParameters(getUri()).get("amount");
        if(strTopupValue!=null) {
            // Text that is not a number ends as an unknown error.
            Float topupValue;
            try {
                topupValue = Float.parseFloat(strTopupValue);
            } catch (NumberFormatException e) {
                onUnknownError();
                return;
            }
            boolean found=false;
            // Min is inclusive and max exclusive. With min 5 and max 100, an amount of 5 or 99.99
            // goes to payment, while 100 or 4 goes back to amount selection. An amount that parses
            // as NaN fails both comparisons and also goes back.
            if (topupValue >= response.min && topupValue < response.max) {
                found = true;
                navigateToPayment();
            }
            if(!found){
                navigateAmounts();
            }
        }else{
            onUnknownError(); //we need to always have the value, theoretically
        }
    }

    /**
     * Navigate to the payment module
     */
    private void navigateToPayment() {
        ConsultActivity act = getConsultActivity();
        if(act!=null && isVisible()){
            // Pending fragment transactions run first so that isAdded reflects any removal already
            // queued. Only then is this screen popped and the payment screen opened with the
            // unchanged URI.
            act.fragmentExecutePendingTransactions();
            if(isAdded()){
                act.popBackStack();
                act.navigateTo(InvoiceThirdPartyWebPaymentFragment.getInstance(getUri()),true);
            }
        }
    }

    /**
     * Navigate to the amounts, as the value put in the keypad is not valid
     */
    private void navigateAmounts() {
        ConsultActivity act = getConsultActivity();
        if(act!=null && isVisible()){
            act.fragmentExecutePendingTransactions();
            if(isAdded()) {
                showLoading(false);
                // Builds the same URI with amount emptied; the next screen reads the msisdn from
                // it and authorizes it again.
                Uri newUri = UriBuilder.Builder(act)
                        .setUri(getUri())
                        .setArguments("amount", "")
                        .build();
                act.popBackStack();
                act.navigateTo(InvoiceOtherFragment.getInstance(newUri), true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loading is turned off whenever the screen pauses, including when it is replaced after a
        // response.
        showLoading(false);
    }


    private void onMsisdnNotSupported() {
        showLoading(false);
        ConsultActivity act = getConsultActivity();
        // Follows the same sequence as onUnknownError, but with the unsupported-number message and
        // only an activity required.
        if (act != null) {
            act.showError(R.string.topup_other_dialog_invalid_msisdn);
            act.popBackStack();
            act.showLoading(false);
        }
    }
}
