/*
 * Looks up each of the payment card's five required child views by resource id in the given
 * source, casts it to the field's widget type and stores it on the target. It fails fast with an
 * IllegalStateException as soon as one view is absent. reset clears the same five fields to null,
 * undoing inject.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class for injecting views
 *
 */
public class TopupPaymentAcceptCardView$$ViewInjector {
  /**
   * The finder decides how source is searched, so the same lookups serve any root it supports.
   * Fields are set in declaration order, so a missing view stops the pass with the earlier fields
   * already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupPaymentAcceptCardView target, Object source) {
    View view;
      view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820698' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardTitle = (com.obravia.android.widget.ObraviaTextView) view;
      view = finder.findById(source, R.id.txt_card_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820699' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardContent = (com.obravia.android.widget.ObraviaTextView) view;
      view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820718' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardFront = (android.widget.LinearLayout) view;
      view = finder.findById(source, R.id.card_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820724' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardBack = (android.widget.FrameLayout) view;
      view = finder.findById(source, R.id.btn_accept_card_repeat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820870' for field 'mBtnAcceptCardRepeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnAcceptCardRepeat = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, so the two lists must change together whenever a
   * bound view is added or removed.
   */
  public static void reset(com.base.consult.module.view.TopupPaymentAcceptCardView target) {
    target.mTxtCardTitle = null;
    target.mTxtCardContent = null;
    target.mCardFront = null;
    target.mCardBack = null;
    target.mBtnAcceptCardRepeat = null;
  }
}
