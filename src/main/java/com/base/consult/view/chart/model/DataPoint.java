/*
 * Carries one chart point: an optional primary and secondary value, an x-axis label and a selected
 * flag. Only the primary value and the flag can change after construction.
 */
package com.base.consult.view.chart.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DataPoint {
    @Nullable
    private Float mPrimaryValue;
    @Nullable
    private Float mSecondaryValue;
    private boolean mSelected = false;
    @NonNull
    private String mXaxisValue;

    public DataPoint(@Nullable Float primaryValue, @Nullable Float secondaryValue, @NonNull String xAxisValue) {

        mPrimaryValue = primaryValue;
        mSecondaryValue = secondaryValue;
        mXaxisValue = xAxisValue;
    }

    @Nullable
    public Float getCombinedValue() {
        // Returns null only when both values are missing; otherwise a missing one counts as 0, so
        // (3, null) gives 3 and (3, 2) gives 5.
        return (mPrimaryValue == null && mSecondaryValue == null) ? null : ((mPrimaryValue != null ? mPrimaryValue : 0f) +
                (mSecondaryValue != null ? mSecondaryValue : 0f));
    }

    @Nullable
    public Float getPrimaryValue() {
        return mPrimaryValue;
    }

    @Nullable
    public Float getSecondaryValue() {
        return mSecondaryValue;
    }

    @NonNull
    public String getXaxisValue() {
        return mXaxisValue;
    }


    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }


    /**
     * The float argument is boxed, so this setter can never store null.
     */
    public void setPrimaryValue(float primaryValue) {
        this.mPrimaryValue = primaryValue;
    }
}
