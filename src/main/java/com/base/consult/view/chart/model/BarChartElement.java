/*
 * Holds one bar of a bar chart: its x-axis label, a percentage value and a selected flag, with
 * value-based equality over all three fields.
 */
package com.base.consult.view.chart.model;

import android.support.annotation.NonNull;

public class BarChartElement {
    @NonNull
    private String xAxisValue;
    private float mPercValue;
    private boolean mSelected = false;

    public BarChartElement(@NonNull String xAxisValue, float percValue, boolean selected) {
        mPercValue = percValue;
        this.xAxisValue = xAxisValue;
        this.mSelected = selected;
    }

    @NonNull
    public String getxAxisValue() {
        return xAxisValue;
    }

    public float getmPercValue() {
        return mPercValue;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        BarChartElement that = (BarChartElement) o;

        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.mPercValue, mPercValue) != 0) { return false; }
        if (mSelected != that.mSelected) { return false; }
        return xAxisValue.equals(that.xAxisValue);

    }

    @Override
    public int hashCode() {
        int result= xAxisValue.hashCode();
        // Both 0.0f and -0.0f compare equal to +0.0f here and hash as 0, so elements that are
        // equal under equals still always share a hash.
        result = 31 * result + (mPercValue != +0.0f ? Float.floatToIntBits(mPercValue) : 0);
        result = 31 * result + (mSelected ? 1 : 0);
        return result;
    }
}
