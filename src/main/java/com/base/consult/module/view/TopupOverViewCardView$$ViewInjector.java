/*
 * Binds the five required child views of a TopupOverViewCardView by resource id: three amount
 * texts, the details button and the bar chart. Each missing id throws an IllegalStateException
 * naming the field, and each view is cast to the field's type. reset nulls the same fields.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.chart.bar.BarChartView;

public class TopupOverViewCardView$$ViewInjector {
  /**
   * The checks run in field order, so the first missing view stops the method and leaves the later
   * fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final TopupOverViewCardView target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_average_top_up_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820735' for field 'mTxtAverageTopUpAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtAverageTopUpAmount = (ObraviaTextView) view;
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
    view = finder.findById(source, R.id.btn_show_details);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820730' for field 'mBtnShowDetails' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnShowDetails = (ObraviaButton) view;
    view = finder.findById(source, R.id.barchart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820727' for field 'mBarchart' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The chart must be a BarChartView because loadBarChart binds a GraphSet to it.
    target.mBarchart = (BarChartView) view;
  }

  /**
   * Drops every child reference inject set; the fields stay null until inject runs again.
   */
  public static void reset(TopupOverViewCardView target) {
    target.mTxtAverageTopUpAmount = null;
    target.mTxtTotalTopUpAmount = null;
    target.mTxtThirdPartyTopup = null;
    target.mBtnShowDetails = null;
    target.mBarchart = null;
  }
}
