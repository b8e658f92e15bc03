/*
 * Fetches dataguard cards from a remote service at most once per configured cache period and hands
 * a successful response to the consult view model for the given user. updateDataGuardAsync checks
 * two things before sending a request: the time since the last stored successful call, and an
 * in-flight flag. Each override in the request's callback clears that flag. Only a successful
 * response records a new timestamp in CallPreferenceManager under the key "callDataguard", so a
 * failed request leaves the next call free to go ahead at once.
 */
package com.base.consult.data.dataguard;

import android.content.Context;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.dataguard.DataGuardResponse;
import com.base.consult.data.api.dataguard.IDataguardService;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.consult.ConsultViewModel;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DataGuardViewmodel extends BaseViewModel {

    private static final String TAG = "base_dataguard";
    @NotNull
    private Context mAppContext;
    private IDataguardService mDataGuardService;
    private ConsultViewModel mConsultViewmodel;
    private CallPreferenceManager mCallPreferenceManager;

    /**
     * Set while a request is in flight, so an overlapping call to updateDataGuardAsync takes the
     * else branch instead of sending a second request.
     */
    private boolean mIsCalling = false;

    public DataGuardViewmodel(@NotNull Context appContext, IDataguardService dataguardService, ConsultViewModel consultViewmodel, CallPreferenceManager callPreferenceManager) {
        mAppContext = appContext;
        mDataGuardService = dataguardService;
        mConsultViewmodel = consultViewmodel;
        mCallPreferenceManager = callPreferenceManager;
    }

    public void updateDataGuardAsync(final IRetroFitObservable callObservable, final String userMsisdn) {


        if (isAllowedToCall() && !mIsCalling) {
            mIsCalling = true;

            mDataGuardService.getDataGuardCards(new AuthenticationCallback<DataGuardResponse>(callObservable) {

                @Override
                public void on401() {
                    mIsCalling = false;
                }

                @Override
                public void on400() {
                    mIsCalling = false;
                }

                @Override
                public void on500() {
                    mIsCalling = false;
                }

                @Override
                public void on403(@NotNull RetrofitError error) {
                    mIsCalling = false;
                }

                @Override
                public void onUnknownError() {
                    mIsCalling = false;
                }

                @Override
                public void onTimeOut() {
                    mIsCalling = false;
                }

                @Override
                public void onSuccess(DataGuardResponse dataGuardResponse, Response response) {
                    if (dataGuardResponse != null) {
                        mConsultViewmodel.saveConsultDataGuardResponse(dataGuardResponse, userMsisdn);
                    }
                    // The timestamp is written even when the body is null, so an empty success
                    // still starts a new cache period.
                    mCallPreferenceManager.setCallTimestamp("callDataguard", System.currentTimeMillis());
                    mIsCalling = false;
                }

                @Override
                public void onInvalidDataReceived() {
                    mIsCalling = false;
                }
            });
        } else {
            // When no request is sent, the caller's observable is still completed with null.
            if (callObservable != null) {
                callObservable.onComplete(null);
            }
        }
    }

    private boolean isAllowedToCall() {
        // For example, a cache setting of 15 minutes gives 15 * 60 * 1000 = 900000 ms.
        long expireTimeInMS = ConfigurationProvider.get(mAppContext).current().getCacheMinsFor("dataguard") * 60 * 1000; // minutes * 60 sec * 1000 millisec
        long diff = System.currentTimeMillis() - mCallPreferenceManager.getCallTimeStamp("callDataguard");
        // Example: with a 900000 ms window and a last success 600000 ms ago, diff is 600000, so
        // the call is refused and the log reports (900000 - 600000) / 1000 = 300 seconds to wait.
        if (diff > expireTimeInMS) {
            ServiceProvider.get(LoggingService.class).log(TAG, "Allowed to make a dataguard call");
            return true;
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Dataguard call has to wait " + (expireTimeInMS - diff) / 1000 + " seconds");
        }
        return false;
    }
}
