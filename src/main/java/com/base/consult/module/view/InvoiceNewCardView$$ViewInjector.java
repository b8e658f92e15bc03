/*
 * Binds the two annotated fields of InvoiceNewCardView to child views found in source through the
 * ButterKnife finder. Neither field is optional, so a missing id stops binding at once with an
 * IllegalStateException that names the field; reset clears both references again.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class InvoiceNewCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvoiceNewCardView target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_invoice_open);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820722" + "' for field 'mBtnInvoiceOpen' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnInvoiceOpen = (LinearLayout) view;
    view = finder.findById(source, R.id.txt_card_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820699" + "' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardContent = (ObraviaTextView) view;
  }

  /**
   * Drops both child-view references, so any read of these fields after reset returns null.
   */
  public static void reset(InvoiceNewCardView target) {
    target.mBtnInvoiceOpen = null;
    target.mTxtCardContent = null;
  }
}
