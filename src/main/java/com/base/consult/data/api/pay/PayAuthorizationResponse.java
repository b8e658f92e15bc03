/*
 * Payment authorization limits: brand, plus min and max, which are marked @Required.
 */
package com.base.consult.data.api.pay;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

public class PayAuthorizationResponse extends ApiResponse {

    public String brand;
    @Required
    public float min;
    @Required
    public float max;

    @Override
    public boolean validate() {
        // Always true, so only an annotation check can reject this response.
        return true;
    }
}
