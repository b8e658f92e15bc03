package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.base.consult.R;

/**
 * A class calling methods to satisfy field injections on com.base.consult.module.view.InvoiceSelectOtherHeader
 */
public class InvoiceSelectOtherHeader$$ViewInjector {
  /**
   * Binds the required views of the target, failing if one is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceSelectOtherHeader target, Object source) {
    // Stops at the first missing view with IllegalStateException. Fields bound before it stay set.
    View view;
    view = finder.findById(source, R.id.txt_phonenumber);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820815' for field 'mTxtPhonenumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    // txt_phonenumber must be an ObraviaEditText, because the continue handler calls validate()
    // on it.
    target.mTxtPhonenumber = (ObraviaEditText) view;

    view = finder.findById(source, R.id.img_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820816' for field 'mImgSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgSearch = (ImageView) view;

    view = finder.findById(source, R.id.btn_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820721' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnContinue = (ObraviaButton) view;
  }

  /**
   * Call this to reset view fields on the target object.
   */
  public static void reset(com.base.consult.module.view.InvoiceSelectOtherHeader target) {
    // Clears all three view fields. The click listeners set in onFinishInflate read them on every
    // click.
    target.mTxtPhonenumber = null;
    target.mImgSearch = null;
    target.mBtnContinue = null;
  }
}
