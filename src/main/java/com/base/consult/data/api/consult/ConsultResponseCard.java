/*
 * One usage card whose title is marked @Required, with an optional nested usageStats block.
 */
package com.base.consult.data.api.consult;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

public class ConsultResponseCard extends ApiResponse {
    @Required
    public String title;
    public String description;
    public String dateInfo;
    public String extraInfo;
    public String usageInfo;
    public String lastActivity;
    public boolean unlimited;
    public ConsultResponseUsageStats usageStats;

    @Override
    public boolean validate() {
        // A null usageStats passes; otherwise both its validateAnnotations and its validate must
        // pass. Its validate always returns true, so only the annotation check can reject it.
        return validateAnnotations() && (usageStats == null || (usageStats.validateAnnotations() && usageStats.validate()));
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ConsultResponseCard
     * instance.
     */
    public class ConsultResponseUsageStats extends ApiResponse {
        @Required
        public Integer usagePercentage;
        @Required
        public Boolean free;

        @Override
        public boolean validate() {
            return true;
        }
    }
}
