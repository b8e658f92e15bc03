/*
 * Looks up four child views of a ConsultUserView by resource id through the ButterKnife Finder and
 * stores each one in its matching field, while reset nulls the same four fields. The lookups run
 * in field order and each missing view throws IllegalStateException at once. A layout without one
 * of these ids therefore stops inject partway, with the fields before it already assigned.
 */
package com.base.consult.view.consult;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

@SuppressWarnings({"ResourceType", "UnusedDeclaration"})
public class ConsultUserView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultUserView target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_consult_user_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820890' for field 'mTxtConsultUserTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the view under this id is the text-view type, and a different widget there
    // would throw ClassCastException.
    target.mTxtConsultUserTitle = (com.obravia.android.widget.ObraviaTextView) view;

    view = finder.findById(source, R.id.img_consult_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820891' for field 'mImgConsultArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgConsultArrow = (android.widget.ImageView) view;

    view = finder.findById(source, R.id.txt_consult_user_subtitl_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820892' for field 'mTxtConsultUserSubtitl1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultUserSubtitl1 = (com.obravia.android.widget.ObraviaTextView) view;

    view = finder.findById(source, R.id.txt_consult_user_subtitl_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820893' for field 'mTxtConsultUserSubtitl2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultUserSubtitl2 = (com.obravia.android.widget.ObraviaTextView) view;

  }

  // Drops only the child-view references. The injected view models are left untouched.
  public static void reset(com.base.consult.view.consult.ConsultUserView target) {
    target.mTxtConsultUserTitle = null;
    target.mImgConsultArrow = null;
    target.mTxtConsultUserSubtitl1 = null;
    target.mTxtConsultUserSubtitl2 = null;
  }
}
