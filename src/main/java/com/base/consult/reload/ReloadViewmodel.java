/*
 * Asks the reload service whether a phone number may be topped up, passing the number without plus
 * signs. The result is routed through an AuthenticationCallback wrapping the caller's observer,
 * and a successful response with no amounts gets a default one.
 */
package com.base.consult.reload;

import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.reload.IReloadService;
import com.base.consult.data.api.reload.ReloadAuthorizationResponse;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReloadViewmodel extends BaseViewModel {

    private IReloadService mReloadService;

    public ReloadViewmodel(IReloadService reloadService){
        mReloadService = reloadService;
    }

    public void authorizeMsisdn(IRetroFitObservable<ReloadAuthorizationResponse> viewmodelObserver, String msisdn){
        // Plus signs are stripped before the call, e.g. "+32470000000" becomes "32470000000".
        mReloadService.authorizeMsisdn(msisdn.replace("+",""), new AuthenticationCallback<ReloadAuthorizationResponse>(viewmodelObserver) {
            @Override
            public void on401() {

            }

            @Override
            public void on400() {

            }

            @Override
            public void on500() {

            }

            @Override
            public void on403(@NotNull RetrofitError error) {

            }

            @Override
            public void onUnknownError() {

            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void onSuccess(ReloadAuthorizationResponse reloadAuthorizationResponse, Response response) {
                // When the response exists but its amounts are null or an empty array, a single
                // UserTopupAmount of 20 is set on the response object itself; a null response is
                // left as it is.
                if(reloadAuthorizationResponse != null &&
                        (reloadAuthorizationResponse.amounts == null || reloadAuthorizationResponse.amounts.length == 0)){
                    reloadAuthorizationResponse.amounts = new UserTopupAmount[]{new UserTopupAmount("", 20)};
                }
            }

            @Override
            public void onInvalidDataReceived() {

            }
        });
    }

}
