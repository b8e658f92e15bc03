/*
 * Binds the seven child views of InvoiceOtherHeaderView from source through the ButterKnife
 * finder. Every field is required, so the first missing id stops binding with an
 * IllegalStateException that names the field. Fields bound before that point stay set, and the
 * later ones are not touched. reset nulls all seven.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class InvoiceOtherHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvoiceOtherHeaderView target, Object source) {
    View view;
    view = finder.findById(source, R.id.invoice_variable);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820805" + "' for field 'mInvoiceVariable' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is to the app's own InvoiceHeaderVariableView, so the layout must declare that type
    // for this id or a ClassCastException is thrown.
    target.mInvoiceVariable = (InvoiceHeaderVariableView) view;
    view = finder.findById(source, R.id.img_contact);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820818" + "' for field 'mImgContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgContact = (ImageView) view;
    view = finder.findById(source, R.id.txt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820819" + "' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtName = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820820" + "' for field 'mTxtNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtNumber = (ObraviaTextView) view;
    view = finder.findById(source, R.id.img_brand);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820821" + "' for field 'mImgBrand' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgBrand = (ImageView) view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820795" + "' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    // txt_value is editable, so it is cast to ObraviaEditText, unlike the name and number fields,
    // which are ObraviaTextView.
    target.mTxtValue = (ObraviaEditText) view;
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820806" + "' for field 'mBtnTopupPaySelectedAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The pay button is looked up by the btn_topup_pay_selected_amount id, so the header layout
    // must contain a view with exactly that id.
    target.mBtnTopupPaySelectedAmount = (ObraviaButton) view;
  }

  /**
   * Clears all seven references, including the variable-amount child, so the header keeps no child
   * views after reset.
   */
  public static void reset(InvoiceOtherHeaderView target) {
    target.mInvoiceVariable = null;
    target.mImgContact = null;
    target.mTxtName = null;
    target.mTxtNumber = null;
    target.mImgBrand = null;
    target.mTxtValue = null;
    target.mBtnTopupPaySelectedAmount = null;
  }
}
