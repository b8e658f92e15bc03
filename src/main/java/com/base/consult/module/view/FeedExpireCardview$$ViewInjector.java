/*
 * Binds the five child views of a FeedExpireCardview: inject looks each one up by resource id
 * through the given ButterKnife finder in the source, casts it to the field's type and stores it
 * on the target, while reset clears the same five fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class FeedExpireCardview$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final FeedExpireCardview target, Object source)
    {
        // One local is reused for every lookup, and each result is checked before its cast, so a
        // missing view fails with a message naming the field rather than leaving that field null.
        View view;
        view = finder.findById(source, R.id.txt_message);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '" +
                    "2131820768" + "' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException if the view found under this id has a different type
        // from the one the field declares.
        target.mTxtMessage = (com.obravia.android.widget.ObraviaTextView) view;

        view = finder.findById(source, R.id.front);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '" +
                    "2131820703" + "' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFront = (com.base.consult.view.cards.general.Grid.CoasterBottomGrid) view;

        view = finder.findById(source, R.id.back);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '" +
                    "2131820710" + "' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBack = (com.base.consult.module.view.TopupHeaderVariableView) view;

        view = finder.findById(source, R.id.flip_container);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '" +
                    "2131820770" + "' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFlipContainer = (android.widget.FrameLayout) view;

        view = finder.findById(source, R.id.btn_go_to_topup);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '" +
                    "2131820769" + "' for field 'mBtnGoToTopup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnGoToTopup = (android.widget.LinearLayout) view;

    }

    /**
     * Sets every field that inject fills back to null, so the target no longer holds any of the
     * looked-up views.
     */
    public static void reset(FeedExpireCardview target)
    {
        target.mTxtMessage = null;
        target.mFront = null;
        target.mBack = null;
        target.mFlipContainer = null;
        target.mBtnGoToTopup = null;

    }
}
