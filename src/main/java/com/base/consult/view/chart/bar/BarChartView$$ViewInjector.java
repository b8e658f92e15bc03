/*
 * Binds the lin_bars view to BarChartView.mLinBars, throws IllegalStateException when the source
 * has no such view, and reset sets the field back to null.
 */
package com.base.consult.view.chart.bar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * A tool to inject {@link BarChartView}
 *
 */
public class BarChartView$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final BarChartView target, Object source) {

        View view;

        view = finder.findById(source, R.id.lin_bars);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820875' for field 'mLinBars' was not found. If this view is optional add '@Optional' annotation.");
        }
        // BarChartView adds bar and separator views into this container, so it must be a
        // LinearLayout or this cast fails.
        target.mLinBars = (LinearLayout) view;
    }

    public static void reset(BarChartView target) {

        target.mLinBars = null;
    }


}
