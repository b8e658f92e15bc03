/*
 * Copies views from a layout into the fields of a LineChart and later clears them. inject looks up
 * ten views by resource id through the given finder, casts each to its field's widget type and
 * assigns it. It stops with an IllegalStateException at the first id it cannot find. reset sets
 * the same ten fields back to null. The chart calls ButterKnife.inject(this) in onFinishInflate,
 * which reaches inject, so these fields are filled before the chart reads any of them.
 */
package com.base.consult.view.chart.line;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class LineChart$$ViewInjector {
  /**
   * source is the object searched for the ids, and the finder decides how to search it. A missing
   * view fails here instead of surfacing later as a null field. Fields assigned before the failing
   * lookup keep their values.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.chart.line.LineChart target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_callout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820831' for field 'mTxtCalloutTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.mTxtCalloutTitle = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820832' for field 'mTxtCalloutDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCalloutDesc = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.lin_callout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820830' for field 'mLinCallout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinCallout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.txt_y_axis_5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820823' for field 'mTxtYAxis5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtYAxis5 = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_y_axis_4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820824' for field 'mTxtYAxis4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtYAxis4 = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_y_axis_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820825' for field 'mTxtYAxis3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtYAxis3 = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_y_axis_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820826' for field 'mTxtYAxis2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtYAxis2 = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_y_axis_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820827' for field 'mTxtYAxis1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtYAxis1 = (com.obravia.android.widget.ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_y_axis_0);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820828' for field 'mTxtYAxis0' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtYAxis0 = (com.obravia.android.widget.ObraviaTextView) view;
    // The horizontal list is looked up last, so a failure here leaves the callout fields and all
    // six label fields already set.
    view = finder.findById(source, R.id.twowayview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820829' for field 'mTwowayview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTwowayview = (org.lucasr.twowayview.widget.TwoWayView) view;
  }

  /**
   * Nulls the same fields that inject fills, so the target keeps no view references afterwards.
   * Calling it on a target that was never injected only writes nulls.
   */
  public static void reset(com.base.consult.view.chart.line.LineChart target) {
    target.mTxtCalloutTitle = null;
    target.mTxtCalloutDesc = null;
    target.mLinCallout = null;
    target.mTxtYAxis5 = null;
    target.mTxtYAxis4 = null;
    target.mTxtYAxis3 = null;
    target.mTxtYAxis2 = null;
    target.mTxtYAxis1 = null;
    target.mTxtYAxis0 = null;
    target.mTwowayview = null;
  }
}
