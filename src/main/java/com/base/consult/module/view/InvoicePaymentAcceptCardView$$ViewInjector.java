/*
 * Binds the title, content, front and back views of InvoicePaymentAcceptCardView from its layout,
 * and clears them again. inject looks up each id through the finder and stops with an
 * IllegalStateException naming the first field whose view is missing. Otherwise it casts the view
 * to the field's type. reset nulls the same four fields, after which the card's getFront and
 * getBack return null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

/**
 * A class calling methods to satisfy field injections on com.base.consult.module.view.InvoicePaymentAcceptCardView
 */
public class InvoicePaymentAcceptCardView$$ViewInjector {
  /**
   * Binds the required views of the target, failing if one is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoicePaymentAcceptCardView target, Object source) {
    // A single local is reused for all four lookups; each null check guards the cast that follows
    // it.
    View view;
    view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820698' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardTitle = (ObraviaTextView) view;

    view = finder.findById(source, R.id.txt_card_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820699' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardContent = (ObraviaTextView) view;

    view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820718' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    // card_front must be a LinearLayout, or this cast throws ClassCastException.
    target.mCardFront = (LinearLayout) view;

    view = finder.findById(source, R.id.card_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820724' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // card_back must be a FrameLayout; it is the last field set, so it stays null if any earlier
    // view is missing.
    target.mCardBack = (FrameLayout) view;
  }

  /**
   * Call this to reset view fields on the target object.
   */
  public static void reset(com.base.consult.module.view.InvoicePaymentAcceptCardView target) {
    target.mTxtCardTitle = null;
    target.mTxtCardContent = null;
    target.mCardFront = null;
    target.mCardBack = null;
  }
}
