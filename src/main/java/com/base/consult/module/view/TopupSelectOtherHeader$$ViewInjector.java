/*
 * Binds the header's phone number field, search image and continue button by id from the source,
 * casting each to its widget type. It throws an IllegalStateException for the first view not
 * found. reset nulls all three fields.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class for injecting views
 *
 */
public class TopupSelectOtherHeader$$ViewInjector {
  /**
   * Lookups run in field order, so if a later view is missing, the earlier fields are already
   * assigned when the exception is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupSelectOtherHeader target, Object source) {
    View view;
      view = finder.findById(source, R.id.txt_phonenumber);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820815' for field 'mTxtPhonenumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPhonenumber = (com.obravia.android.widget.ObraviaEditText) view;
      view = finder.findById(source, R.id.img_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820816' for field 'mImgSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgSearch = (android.widget.ImageView) view;
      view = finder.findById(source, R.id.btn_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820721' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnContinue = (com.obravia.android.widget.ObraviaButton) view;
  }

  /**
   * Keep this list in step with inject whenever bound views change.
   */
  public static void reset(com.base.consult.module.view.TopupSelectOtherHeader target) {
    target.mTxtPhonenumber = null;
    target.mImgSearch = null;
    target.mBtnContinue = null;
  }
}
