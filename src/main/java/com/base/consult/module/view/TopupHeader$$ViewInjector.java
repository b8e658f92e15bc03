/*
 * Fills the four view fields of a TopupHeader from its inflated layout and clears them in reset.
 * Each id is looked up through the finder in the source. A missing id throws an
 * IllegalStateException naming the field, and a view of another type fails the cast.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

/**
 * Binds the views of TopupHeader.
 */
public class TopupHeader$$ViewInjector {
    /**
     * Lookups run in field order and stop at the first missing view, so a failure leaves earlier
     * fields set and later ones unchanged.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupHeader target, Object source) {
        View view;
        view = finder.findById(source, R.id.txt_message);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820768' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMessage = (ObraviaTextView) view;
        view = finder.findById(source, R.id.front);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820703' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFront = (CoasterBottomGrid) view;
        view = finder.findById(source, R.id.back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820710' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBack = (TopupHeaderVariableView) view;
        view = finder.findById(source, R.id.flip_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820770' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFlipContainer = (FrameLayout) view;
    }

    /**
     * Sets all four fields back to null so the target stops holding the views.
     */
    public static void reset(TopupHeader target) {
        target.mTxtMessage = null;
        target.mFront = null;
        target.mBack = null;
        target.mFlipContainer = null;
    }
}
