/*
 * Marks a gap between chart points; the no-argument form has no values, so its combined value is
 * null.
 */
package com.base.consult.view.chart.model;

import android.support.annotation.NonNull;

public class DataPointSeperator extends DataPoint {
    public DataPointSeperator() {
        super(null, null, "");
    }

    public DataPointSeperator(float valuePerc, @NonNull String xAxisValue) {
        super(valuePerc, null, xAxisValue);
    }
}
