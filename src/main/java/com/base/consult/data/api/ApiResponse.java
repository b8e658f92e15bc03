package com.base.consult.data.api;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.data.Annotation.Required;

import java.lang.reflect.Field;

/**
 * A base class for api responses
 * Simply implement and added required annotations to your beans
 * Will automatically check only this marked beans
 */
public abstract class ApiResponse implements IApiResponse {

    private static final String TAG = "base_consult_api_response";

    /**
     * Checks if all required annotations has been submitted within annotation
     * Important here is, only fields annotated with {@link Required}
     * will be validated
     *
     * @return True if you class validated true, otherwise false
     */
    @Override
    public Boolean validateAnnotations() {
        // getFields sees only public fields, including inherited ones, so a non-public @Required
        // field is never checked.
        for (Field field : getClass().getFields()) {
            if (field.isAnnotationPresent(Required.class)) {
                try {
                    // Only null fails; empty strings or zero values pass.
                    if (field.get(this) == null) {
                        ServiceProvider.get(LoggingService.class).log(this, field.getName() + " is null and required !!! Validation will fail !");
                        return false;
                    }
                } catch (Exception ex) {
                    ServiceProvider.get(LoggingService.class).log(this, ex);
                    return false;
                }
            }
        }
        return true;
    }
}
