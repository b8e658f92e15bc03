/*
 * Finds each of the seven views a ConsultCardProgressBar needs by resource id in the given source,
 * casts it to the field's declared type and stores it on the target; reset sets the same seven
 * fields back to null. ButterKnife.inject(this) in ConsultCardProgressBar.onFinishInflate reaches
 * inject, so refreshData can rely on these fields afterwards.
 */
package com.base.consult.view.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class ConsultCardProgressBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultCardProgressBar target, Object source) {
    // One local is reused for each lookup; every id is checked before its cast, so a missing view
    // fails with an IllegalStateException naming the field.
    View view;
    view = finder.findById(source, R.id.consult_card_progress_value_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820755' for field 'mConsultCardProgressValueLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored without a cast because the field is a plain View; setProgress only needs its layout
    // params.
    target.mConsultCardProgressValueLayout = view;
    view = finder.findById(source, R.id.consult_card_progress_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820754' for field 'mConsultCardProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view with this id but of another class fails the cast with a ClassCastException rather
    // than the not-found error above.
    target.mConsultCardProgressBar = (LinearLayout) view;
    view = finder.findById(source, R.id.txt_consult_card_progress_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820757' for field 'mTxtConsultCardProgressPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultCardProgressPerc = (ObraviaTextView) view;
    view = finder.findById(source, R.id.consult_card_progress_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820756' for field 'mConsultCardProgressPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgressPerc = (LinearLayout) view;
    view = finder.findById(source, R.id.consult_card_progress_unlimited);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820752' for field 'mConsultCardProgressUnlimited' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The unlimited label and the free icon are shown or hidden together by refreshData.
    target.mConsultCardProgressUnlimited = (ObraviaTextView) view;
    view = finder.findById(source, R.id.consult_card_progress_free);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820753' for field 'mConsultCardProgressFree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgressFree = (ImageView) view;
    view = finder.findById(source, R.id.consult_card_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820751' for field 'mConsultCardProgress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgress = (LinearLayout) view;
  }

  public static void reset(com.base.consult.view.consult.ConsultCardProgressBar target) {
    // After reset, refreshData would meet null fields if a bound model with usage stats is still
    // present.
    target.mConsultCardProgressValueLayout = null;
    target.mConsultCardProgressBar = null;
    target.mTxtConsultCardProgressPerc = null;
    target.mConsultCardProgressPerc = null;
    target.mConsultCardProgressUnlimited = null;
    target.mConsultCardProgressFree = null;
    target.mConsultCardProgress = null;
  }
}
