/*
 * Fills the view fields of a TopupFeedLowCreditView from its inflated layout and clears them
 * again. inject looks each id up through the finder in the source. It fails fast with an
 * IllegalStateException naming the field when an id is absent, and casts the found view to the
 * field's type. reset sets the same five fields back to null so the target no longer holds the
 * views.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

/**
 * Binds the views of TopupFeedLowCreditView.
 */
public class TopupFeedLowCreditView$$ViewInjector {
    /**
     * Every lookup is required, so a layout missing any of these five ids stops injection at the
     * first missing one, with earlier fields already set and later ones untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupFeedLowCreditView target, Object source) {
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
        // The cast throws ClassCastException if the layout puts a different view type under this
        // id.
        target.mBack = (TopupHeaderVariableView) view;
        view = finder.findById(source, R.id.flip_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820770' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFlipContainer = (FrameLayout) view;
        view = finder.findById(source, R.id.btn_go_to_topup);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820769' for field 'mBtnGoToTopup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnGoToTopup = (LinearLayout) view;
    }

    public static void reset(TopupFeedLowCreditView target) {
        target.mTxtMessage = null;
        target.mFront = null;
        target.mBack = null;
        target.mFlipContainer = null;
        target.mBtnGoToTopup = null;
    }
}
