/*
 * ButterKnife view binder for InvoiceOverviewFragment. inject looks up each of the four required
 * views in source through the finder, fails fast with IllegalStateException when one is absent,
 * and casts each found view into its matching field. reset nulls the same four fields, so the
 * fragment no longer holds references into the view hierarchy.
 */
package com.base.consult.module.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.chart.bar.BarChartView;
import com.base.consult.view.chart.line.LineChart;

public class InvoiceOverviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvoiceOverviewFragment target, Object source) {
    View view;
    // Lookups run in field order and reuse one variable; a missing id ends the whole injection, so
    // fields after the failing one stay unset.
    view = finder.findById(source, R.id.txt_average_invoice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_average_invoice + "' for field 'mTxtAverageInvoice' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as that widget type; a different type throws
    // ClassCastException.
    target.mTxtAverageInvoice = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_total_invoice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_total_invoice + "' for field 'mTxtTotalInvoice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtTotalInvoice = (ObraviaTextView) view;
    view = finder.findById(source, R.id.line_chart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.line_chart + "' for field 'mLineChart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLineChart = (LineChart) view;
    view = finder.findById(source, R.id.barchart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.barchart + "' for field 'mBarChart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBarChart = (BarChartView) view;
  }

  public static void reset(InvoiceOverviewFragment target) {
    target.mTxtAverageInvoice = null;
    target.mTxtTotalInvoice = null;
    target.mLineChart = null;
    target.mBarChart = null;
  }
}
