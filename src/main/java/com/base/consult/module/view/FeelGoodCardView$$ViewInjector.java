/*
 * Binds the five view fields of a FeelGoodCardView to children found by resource id through the
 * given ButterKnife finder, and clears them again in reset.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class FeelGoodCardView$$ViewInjector {

  /**
   * Lookups run in field order and a missing view throws IllegalStateException at once, so a
   * failure partway leaves the fields found before it assigned and the rest unchanged. Each found
   * view is cast to its field's type, so a child of another class fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, FeelGoodCardView target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820698' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardTitle = (ObraviaTextView) view;
    view = finder.findById(source, R.id.img_promo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820711' for field 'mImgPromo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgPromo = (ImageView) view;
    view = finder.findById(source, R.id.txt_card_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820712' for field 'mTxtCardText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardText = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_btn_promo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820714' for field 'mTxtBtnPromo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtBtnPromo = (ObraviaTextView) view;
    view = finder.findById(source, R.id.btn_promo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820713' for field 'mBtnPromo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPromo = (LinearLayout) view;
  }

  /**
   * Drops every reference set by inject, so the card no longer holds its child views; calling
   * inject again fills them back in.
   */
  public static void reset(FeelGoodCardView target) {
    target.mTxtCardTitle = null;
    target.mImgPromo = null;
    target.mTxtCardText = null;
    target.mTxtBtnPromo = null;
    target.mBtnPromo = null;
  }
}
