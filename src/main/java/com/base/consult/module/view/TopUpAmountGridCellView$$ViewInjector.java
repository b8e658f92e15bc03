/*
 * Fills the two text fields of a top-up amount grid cell from a view or layout source. inject
 * first hands the target to the parent cell's injector so inherited fields are set, then looks up
 * each required child by id and throws IllegalStateException when one is absent; reset clears the
 * parent's fields and then its own.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterGridCell$$ViewInjector;

public class TopUpAmountGridCellView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopUpAmountGridCellView target, Object source) {
    // Delegating first keeps the parent's required views checked before this cell's own lookups,
    // so a missing inherited view fails earliest.
    com.base.consult.view.cards.general.Grid.CoasterGridCell$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820795' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_promotion);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820869' for field 'mTxtPromotion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPromotion = (ObraviaTextView) view;
  }

  /**
   * Mirrors inject: parent fields are cleared first, then the two text fields are set to null so
   * the cell no longer holds the views.
   */
  public static void reset(com.base.consult.module.view.TopUpAmountGridCellView target) {
    com.base.consult.view.cards.general.Grid.CoasterGridCell$$ViewInjector.reset(target);
    target.mTxtValue = null;
    target.mTxtPromotion = null;
  }
}
