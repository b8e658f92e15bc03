/*
 * Looks up the label view for a LineChartListitemView by its resource id and stores it in
 * mTxtXValue; reset clears that field again.
 */
package com.base.consult.view.chart.line;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class LineChartListitemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.chart.line.LineChartListitemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_x_value);
    // The label is required: a layout without txt_x_value fails here with an IllegalStateException
    // instead of leaving mTxtXValue null for bind.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820822' for field 'mTxtXValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtXValue = (ObraviaTextView) view;
  }

  public static void reset(com.base.consult.view.chart.line.LineChartListitemView target) {
    target.mTxtXValue = null;
  }
}
