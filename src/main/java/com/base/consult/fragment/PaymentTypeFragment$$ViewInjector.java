/*
 * Finds each view that PaymentTypeFragment needs in the inflated layout and stores it in the
 * matching field; reset clears those fields again. inject throws IllegalStateException on the
 * first id it cannot find. Fields assigned before that point stay set, and the later fields keep
 * whatever values they held before.
 */
package com.base.consult.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

public class PaymentTypeFragment$$ViewInjector {
  /**
   * The Finder searches source, the view that onCreateView passes to ButterKnife. Each found view
   * is cast to its field's type, so a layout that uses one of these ids on a view of another type
   * fails here with ClassCastException rather than with the IllegalStateException below.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.PaymentTypeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lin_listitems);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820782' for field 'mLinListitems' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mLinListitems = (LinearLayout) view;
    }

    view = finder.findById(source, R.id.btn_load_more);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820783' for field 'mBtnLoadMore' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mBtnLoadMore = (LinearLayout) view;
    }

    view = finder.findById(source, R.id.view_bottom_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820784' for field 'mViewBottomBg' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // mViewBottomBg is declared as a plain View, so it is stored without a cast.
      target.mViewBottomBg = view;
    }

    view = finder.findById(source, R.id.lin_cards);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820781' for field 'mLinCards' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mLinCards = (LinearLayout) view;
    }

    view = finder.findById(source, R.id.grid_payment_types);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820904' for field 'mGridPaymentTypes' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mGridPaymentTypes = (CoasterBottomGrid) view;
    }

    view = finder.findById(source, R.id.txt_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820903' for field 'txtTitle' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.txtTitle = (ObraviaTextView) view;
    }
  }

  /**
   * Sets every bound view field to null so the fragment no longer holds the destroyed view tree.
   * It runs through ButterKnife.reset in onDestroyView.
   */
  public static void reset(com.base.consult.fragment.PaymentTypeFragment target) {
    target.mLinListitems = null;
    target.mBtnLoadMore = null;
    target.mViewBottomBg = null;
    target.mLinCards = null;
    target.mGridPaymentTypes = null;
    target.txtTitle = null;
  }
}
