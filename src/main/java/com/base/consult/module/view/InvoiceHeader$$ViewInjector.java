/*
 * Binds the message text and pay button of an InvoiceHeader to children found by resource id, and
 * nulls them in reset.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class InvoiceHeader$$ViewInjector {

  /**
   * The message view is looked up first; if it is missing the exception fires before the button is
   * searched, and if only the button is missing the message field is already set.
   */
  public static void inject(ButterKnife.Finder finder, InvoiceHeader target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_invoices_header_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820803' for field 'mTxtInvoicesHeaderMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtInvoicesHeaderMessage = (ObraviaTextView) view;
    view = finder.findById(source, R.id.btn_pay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820804' for field 'mBtnPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPay = (ObraviaButton) view;
  }

  public static void reset(InvoiceHeader target) {
    target.mTxtInvoicesHeaderMessage = null;
    target.mBtnPay = null;
  }
}
