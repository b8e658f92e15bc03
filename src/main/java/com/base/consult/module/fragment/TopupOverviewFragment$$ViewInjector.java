/*
 * Binds the fragment's five annotated view fields to views found in the inflated layout. inject
 * looks each id up through the Finder, throws IllegalStateException as soon as one is missing, and
 * otherwise casts the view to the field's type. A missing view stops the method, so any fields
 * after it are left unset. reset clears the same five fields.
 */
package com.base.consult.module.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.chart.bar.BarChartView;
import com.base.consult.view.chart.line.LineChart;

public class TopupOverviewFragment$$ViewInjector {

  /**
   * source is whatever the Finder can search; the fragment passes its inflated root view. Each
   * lookup reuses the single view variable, and a wrong widget type in the layout fails at the
   * cast with ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final TopupOverviewFragment target,
      Object source) {
    View view;
    view = finder.findById(source, R.id.line_chart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820774' for field 'mLineChart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLineChart = (LineChart) view;
    view = finder.findById(source, R.id.barchart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820727' for field 'mBarChart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBarChart = (BarChartView) view;
    view = finder.findById(source, R.id.txt_average_topup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820792' for field 'mTxtAverageTopup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtAverageTopup = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_total_top_up_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820736' for field 'mTxtTotalTopUpAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtTotalTopUpAmount = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_third_party_topup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820737' for field 'mTxtThirdPartyTopup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtThirdPartyTopup = (ObraviaTextView) view;
  }

  /**
   * Nulls every bound view so the fragment no longer holds references to a destroyed view
   * hierarchy.
   */
  public static void reset(final TopupOverviewFragment target) {
    target.mLineChart = null;
    target.mBarChart = null;
    target.mTxtAverageTopup = null;
    target.mTxtTotalTopUpAmount = null;
    target.mTxtThirdPartyTopup = null;
  }
}
