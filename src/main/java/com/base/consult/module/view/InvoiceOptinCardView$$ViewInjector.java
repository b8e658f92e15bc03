/*
 * Binds the four layout fields of InvoiceOptinCardView from source through the ButterKnife finder.
 * btnInvoiceOptin and cardFront are required and throw IllegalStateException when missing.
 * cardBack and btnInvoiceOptinInvoices are optional and are assigned even when their lookup
 * returns null. The view's own null checks depend on that.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

public class InvoiceOptinCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvoiceOptinCardView target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_invoice_optin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820723" + "' for field 'btnInvoiceOptin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnInvoiceOptin = (LinearLayout) view;
    // No null check here, because cardBack is optional: casting a null View simply stores null.
    view = finder.findById(source, R.id.card_back);
    target.cardBack = (LinearLayout) view;
    view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131820718" + "' for field 'cardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cardFront = (LinearLayout) view;
    // Optional like cardBack, so a layout without this button leaves the field null.
    view = finder.findById(source, R.id.btn_invoice_optin_invoices);
    target.btnInvoiceOptinInvoices = (LinearLayout) view;
  }

  public static void reset(InvoiceOptinCardView target) {
    target.btnInvoiceOptin = null;
    target.cardBack = null;
    target.cardFront = null;
    target.btnInvoiceOptinInvoices = null;
  }
}
