/*
 * Binds a CoasterGridCell's divider and two text views by looking up their ids in source and
 * storing them in the cell's fields; reset nulls the same three.
 */
package com.base.consult.view.cards.general.Grid;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.consult.R;

public class CoasterGridCell$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CoasterGridCell target, Object source) {
        View view;
        view = finder.findById(source, R.id.divider_left);
        target.mDividerLeft = view;
        // These casts need both views to be TextViews.
        target.mTxtValue = (TextView) finder.findById(source, R.id.txt_value);
        target.mTxtPromotion = (TextView) finder.findById(source, R.id.txt_promotion);

    }

    public static void reset(CoasterGridCell target) {
        target.mDividerLeft = null;
        target.mTxtValue = null;
        target.mTxtPromotion = null;
    }
}
