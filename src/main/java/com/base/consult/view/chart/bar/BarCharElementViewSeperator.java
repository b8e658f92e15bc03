/*
 * A plain View type that marks a separator between bars; BarChartView picks separators out of its
 * bar row by checking for this type when it places titles.
 */
package com.base.consult.view.chart.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarCharElementViewSeperator extends View {

    public BarCharElementViewSeperator(Context context) {
        super(context);
    }

    public BarCharElementViewSeperator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarCharElementViewSeperator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
