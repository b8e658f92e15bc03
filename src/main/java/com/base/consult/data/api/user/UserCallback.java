/*
 * Listener for login outcomes: success, wrong password, forbidden, 410, timeout, invalid data, a
 * parsed ErrorResponse, and unknown failure.
 */
package com.base.consult.data.api.user;

import com.base.consult.data.api.error.ErrorResponse;

import org.jetbrains.annotations.NotNull;

public interface UserCallback {
    void onLoginPasswordIncorrect();

    void onLoginSuccess();

    void onJsonError(@NotNull ErrorResponse error);

    void onInvalid();

    void onTimeOut();

    void on410();

    void onLoginForbidden();

    void onLoginFailedUnknown();
}
