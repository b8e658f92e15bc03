/*
 * Assigns the contact image, name text and separator view of a lookup result row by id from the
 * source. It throws an IllegalStateException for the first absent view, and reset nulls the three
 * fields again.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class for injecting views
 *
 */
public class TopupSelectOtherListItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupSelectOtherListItemView target, Object source) {
    View view;
      view = finder.findById(source, R.id.img_contact);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820818' for field 'mImgContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgContact = (android.widget.ImageView) view;
      view = finder.findById(source, R.id.txt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820819' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtName = (com.obravia.android.widget.ObraviaTextView) view;
      view = finder.findById(source, R.id.seperator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820808' for field 'mSeperator' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The separator is kept as a plain View because bind only toggles its visibility.
    target.mSeperator = (android.view.View) view;
  }

  /**
   * Clears the same fields that inject sets, in the same order.
   */
  public static void reset(com.base.consult.module.view.TopupSelectOtherListItemView target) {
    target.mImgContact = null;
    target.mTxtName = null;
    target.mSeperator = null;
  }
}
