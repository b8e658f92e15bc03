/*
 * Dataguard response holding a roaming usage card and a national usage card; both fields are
 * private and read through getters.
 */
package com.base.consult.data.api.dataguard;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;
import com.base.consult.data.api.consult.ConsultResponseCard;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataGuardResponse extends ApiResponse {
    @NotNull
    @Required
    private ConsultResponseCard roamingUsageCard;
    @NotNull
    @Required
    private ConsultResponseCard nationalUsageCard;

    @Override
    public boolean validate() {
        // Passes when each card is either null or passes its own validate. For example, a null
        // roaming card and a valid national card give true.
        return !(roamingUsageCard != null && !roamingUsageCard.validate()) && !(nationalUsageCard != null && !nationalUsageCard.validate());
    }

    @NotNull
    public ConsultResponseCard getRoamingUsageCard() {
        return roamingUsageCard;
    }

    @NotNull
    @Nullable
    public ConsultResponseCard getNationalUsageCard() {
        return nationalUsageCard;
    }
}
