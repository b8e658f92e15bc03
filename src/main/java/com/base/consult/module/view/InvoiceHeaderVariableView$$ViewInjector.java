/*
 * Binds the three required child views of InvoiceHeaderVariableView by id through a ButterKnife
 * finder, and clears those fields again in reset.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.obravia.android.widget.ObraviaSeekBar;
import com.base.consult.R;

public class InvoiceHeaderVariableView$$ViewInjector {
  /**
   * Looks up and assigns the views in a fixed order: seek bar, text field, pay button. If an id is
   * not found, an IllegalStateException naming the id and field is thrown, and the fields after it
   * stay unassigned. Each view is cast to its field's type, so a view of another class under that
   * id fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceHeaderVariableView target, Object source) {
    View view;
    view = finder.findById(source, R.id.seek);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.seek + "' for field 'mSeek' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeek = (ObraviaSeekBar) view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_value + "' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (ObraviaEditText) view;
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_topup_pay_selected_amount + "' for field 'mBtnPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPay = (ObraviaButton) view;
  }

  public static void reset(com.base.consult.module.view.InvoiceHeaderVariableView target) {
    // Nulls the three fields, so anything reading them after reset gets null until inject runs
    // again.
    target.mSeek = null;
    target.mTxtValue = null;
    target.mBtnPay = null;
  }
}
