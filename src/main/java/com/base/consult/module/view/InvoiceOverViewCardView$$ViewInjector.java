/*
 * Binds the four view fields of InvoiceOverViewCardView from its inflated layout, and clears them
 * again. inject looks up each id through the finder in the source. If a lookup returns null, it
 * throws an IllegalStateException naming the field; otherwise it casts the result to the field's
 * widget type. reset sets the same four fields back to null. The fields are assigned one by one,
 * so a failure partway through leaves the earlier fields set.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.chart.bar.BarChartView;

/**
 * A class calling methods to satisfy field injections on com.base.consult.module.view.InvoiceOverViewCardView
 */
public class InvoiceOverViewCardView$$ViewInjector {
  /**
   * Binds the required views of the target, failing if one is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceOverViewCardView target, Object source) {
    // One local is reused for every lookup, and each null check runs before its cast and
    // assignment.
    View view;
    view = finder.findById(source, R.id.txt_average_invoice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820728' for field 'mTxtAverageInvoice' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.mTxtAverageInvoice = (ObraviaTextView) view;

    view = finder.findById(source, R.id.txt_total_invoice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820729' for field 'mTxtTotalInvoice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtTotalInvoice = (ObraviaTextView) view;

    view = finder.findById(source, R.id.btn_show_details);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820730' for field 'mBtnShowDetails' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnShowDetails = (ObraviaButton) view;

    view = finder.findById(source, R.id.barchart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820727' for field 'mBarchart' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The chart is assigned last, so it stays null if any earlier required view was missing.
    target.mBarchart = (BarChartView) view;
  }

  /**
   * Call this to reset view fields on the target object.
   */
  public static void reset(com.base.consult.module.view.InvoiceOverViewCardView target) {
    // reset clears only these four view fields; the injected view model and route manager keep
    // their values.
    target.mTxtAverageInvoice = null;
    target.mTxtTotalInvoice = null;
    target.mBtnShowDetails = null;
    target.mBarchart = null;
  }
}
