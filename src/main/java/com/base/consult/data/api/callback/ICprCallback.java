/*
 * Outcome hooks that AuthenticationCallback calls, one for each result class of a request; only
 * on403 gets the RetrofitError, which is declared not null.
 */
package com.base.consult.data.api.callback;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public interface ICprCallback<T> {
    //401
    void on401();

    //403
    void on403(@NotNull RetrofitError error);

    //400
    void on400();

    //success
    void onSuccess(T data, Response response);

    //data invalid
    void onInvalidDataReceived();

    //connection time out
    void onTimeOut();

    //unknown error
    void onUnknownError();

    //500
    void on500();
}
