/*
 * Binds the fragment's single message view from an inflated layout. inject throws an
 * IllegalStateException when the id is absent and casts the view to ObraviaTextView. reset drops
 * the reference by setting the field to null.
 */
package com.base.consult.module.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

/**
 * Butterknife injector
 */
public class InvoiceOtherValidationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InvoiceOtherValidationFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131820768" + "' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMessage = (ObraviaTextView) view;
  }

  public static void reset(InvoiceOtherValidationFragment target) {
    target.mTxtMessage = null;
  }
}
