/*
 * Reload authorization data: a brand and an array of top-up amounts. validate always returns true
 * and no field is marked @Required.
 */
package com.base.consult.data.api.reload;

import com.base.consult.data.api.ApiResponse;
import com.base.consult.user.UserTopupAmount;

public class ReloadAuthorizationResponse extends ApiResponse {

    public String brand;
    public UserTopupAmount[] amounts;

    @Override
    public boolean validate() {
        return true;
    }
}
