/*
 * Binds the four child views of the invoice acceptance card layout to the view's fields through
 * ButterKnife. inject looks up each id in the source with the finder and casts the result to the
 * field's type. If an id is missing, it fails at once with an IllegalStateException that names the
 * id and the field. reset sets the same four fields back to null. Lookups run in a fixed order, so
 * a failure partway through leaves the earlier fields assigned.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * View injector which looks up the views for fields annotated with @InjectView
 * and sets them on the target, or clears them on reset.
 */
public class InvoiceThirdPartyPaymentAcceptCardView$$ViewInjector {
  
   public static void inject(ButterKnife.Finder finder, InvoiceThirdPartyPaymentAcceptCardView target, Object source) {
    // One local holds each lookup in turn, and the null check comes before each cast, so a missing
    // view is reported by id and field name instead of leaving a null field behind.
    View view;
    view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_card_title + "' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mTxtCardTitle = (com.obravia.android.widget.ObraviaTextView) view;
    }
    view = finder.findById(source, R.id.txt_card_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_card_content + "' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mTxtCardContent = (com.obravia.android.widget.ObraviaTextView) view;
    }
    // card_front and card_back become the two faces that getFront and getBack return, and bind
    // toggles their visibility.
    view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.card_front + "' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mCardFront = (android.widget.LinearLayout) view;
    }
    view = finder.findById(source, R.id.card_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.card_back + "' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mCardBack = (android.widget.FrameLayout) view;
    }
   }
  
   /**
    * Clears exactly the fields that inject assigns, so the view stops holding references to its
    * inflated children.
    */
   public static void reset(InvoiceThirdPartyPaymentAcceptCardView target) {
    target.mTxtCardTitle = null;
    target.mTxtCardContent = null;
    target.mCardFront = null;
    target.mCardBack = null;
   }
  
}
