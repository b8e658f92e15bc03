/*
 * Binds the ten annotated view fields of a ConsultUsageGaugeView to children found by id, and
 * clears them again in reset. inject looks each id up through the ButterKnife finder, throws
 * IllegalStateException when a required id is absent, and casts the result to the field's type. It
 * is reached from ButterKnife.inject in the gauge view's onFinishInflate, before any field is
 * read.
 */
package com.base.consult.view.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

public class ConsultUsageGaugeView$$ViewInjector {
  /**
   * source is the object whose hierarchy is searched, and finder decides how each lookup is done.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultUsageGaugeView target, Object source) {
    View view;
    view = finder.findById(source, R.id.bg_gauge_fill);
    if (view == null) {
      // Fields are assigned in lookup order, so if this throws partway, the fields bound earlier
      // keep their views and the later ones stay unset.
      throw new IllegalStateException("Required view with id '2131820881' for field 'mBgGaugeFill' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast throws ClassCastException if the view found under the id has a different type than
    // the field.
    target.mBgGaugeFill = (ImageView)view;
    view = finder.findById(source, R.id.gauge_first_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820882' for field 'mGaugeFirstPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGaugeFirstPerc = (ImageView)view;
    view = finder.findById(source, R.id.gauge_free);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820883' for field 'mGaugeFree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGaugeFree = (ImageView)view;
    view = finder.findById(source, R.id.txt_consult_usage_gauge_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820884' for field 'mTxtConsultUsageGaugePerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    // These text fields are typed as the library's ObraviaTextView, so the layout must declare
    // that class for their ids.
    target.mTxtConsultUsageGaugePerc = (com.obravia.android.widget.ObraviaTextView)view;
    view = finder.findById(source, R.id.txt_consult_usage_gauge_perc_symbol);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820885' for field 'mTxtConsultUsageGaugePercSymbol' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultUsageGaugePercSymbol = (com.obravia.android.widget.ObraviaTextView)view;
    view = finder.findById(source, R.id.gauge);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820880' for field 'mGauge' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The gauge view only toggles mGauge between visible and gone, so a plain View type is enough.
    target.mGauge = (View) view;
    view = finder.findById(source, R.id.txt_consult_usage_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820886' for field 'mTxtConsultUsageType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultUsageType = (com.obravia.android.widget.ObraviaTextView)view;
    view = finder.findById(source, R.id.txt_usage_money);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820888' for field 'mTxtUsageMoney' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtUsageMoney = (com.obravia.android.widget.ObraviaTextView)view;
    view = finder.findById(source, R.id.txt_usage_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820889' for field 'mTxtUsageTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtUsageTitle = (com.obravia.android.widget.ObraviaTextView)view;
    view = finder.findById(source, R.id.usage_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820887' for field 'mUsageText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUsageText = (LinearLayout)view;
  }

  /**
   * Drops every reference set by inject. Afterwards all ten view fields of the target are null and
   * must not be used until inject runs again.
   */
  public static void reset(com.base.consult.view.consult.ConsultUsageGaugeView target) {
    target.mBgGaugeFill = null;
    target.mGaugeFirstPerc = null;
    target.mGaugeFree = null;
    target.mTxtConsultUsageGaugePerc = null;
    target.mTxtConsultUsageGaugePercSymbol = null;
    target.mGauge = null;
    target.mTxtConsultUsageType = null;
    target.mTxtUsageMoney = null;
    target.mTxtUsageTitle = null;
    target.mUsageText = null;
  }
}
