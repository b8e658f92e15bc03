/*
 * Forwards a phone-number authorization request to the injected IPayService. The caller's callback
 * is wrapped in an anonymous AuthenticationCallback that has one override per outcome. The
 * outcomes are timeout, success, HTTP 400, 401, 403 and 500, unknown error and invalid data.
 */
package com.base.consult.pay;

import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.pay.IPayService;
import com.base.consult.data.api.pay.PayAuthorizationResponse;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayViewmodel extends BaseViewModel
{
    private IPayService mPayService;

    public PayViewmodel(IPayService payService)
    {
        mPayService = payService;
    }

    /**
     * msisdn must be non-null because replace is called on it. Every "+" is removed, so "+3212" is
     * sent as "3212".
     */
    public void authorizeMsisdn(final IRetroFitObservable<PayAuthorizationResponse> callback, final String msisdn)
    {
        // The caller's callback goes to the AuthenticationCallback constructor, and the overrides
        // below handle each outcome in this class.
        mPayService.authorizeMsisdn(msisdn.replace("+", ""), new AuthenticationCallback<PayAuthorizationResponse>(callback)
        {
            @Override
            public void onTimeOut()
            {

            }

            @Override
            public void onSuccess(PayAuthorizationResponse payAuthorizationResponse, Response response)
            {

            }

            @Override
            public void on401()
            {

            }

            @Override
            public void on500()
            {

            }

            @Override
            public void on400()
            {

            }

            @Override
            public void on403(@NotNull RetrofitError error)
            {

            }

            @Override
            public void onUnknownError()
            {

            }

            @Override
            public void onInvalidDataReceived()
            {

            }
        });
    }
}
