/*
 * Implements IDataguardService by calling the callback's on500 directly on every call, without
 * building a response.
 */
package com.base.consult.data.api.dataguard;

import com.base.consult.data.api.callback.AuthenticationCallback;

public class TestDataGuardService implements IDataguardService {
    @Override
    public void getDataGuardCards(AuthenticationCallback<DataGuardResponse> callback) {
        callback.on500();
    }
}
