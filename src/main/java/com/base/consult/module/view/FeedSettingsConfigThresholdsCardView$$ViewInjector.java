/*
 * Connects the card's eight child views from an inflated layout to its fields by resource id, and
 * clears them again. inject looks up each id through the finder against source and casts the
 * result to the field's widget type. It throws IllegalStateException at the first id it cannot
 * find, so any fields assigned before that point stay set. reset nulls the same eight fields, and
 * that set must match the one inject fills.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaSeekBar;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class FeedSettingsConfigThresholdsCardView$$ViewInjector {
    /**
     * source is the object the finder searches; the card passes itself as both target and source.
     * A view found with the wrong widget type fails at its cast with ClassCastException rather
     * than with the missing-view message.
     */
    public static void inject(ButterKnife.Finder finder, final FeedSettingsConfigThresholdsCardView target, Object source) {
        // Every lookup repeats the same steps: find, throw if null, then cast and assign. A layout
        // without any one of these ids stops injection at that point.
        View view = finder.findById(source, R.id.sk_credit_below);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820705' for field 'mSkCreditBelow' was not found. If this view is optional add '@Optional' annotation.");
        target.mSkCreditBelow = ((ObraviaSeekBar)view);
        view = finder.findById(source, R.id.txt_credit_below_value);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820706' for field 'mTxtCreditBelowValue' was not found. If this view is optional add '@Optional' annotation.");
        target.mTxtCreditBelowValue = ((ObraviaTextView)view);
        view = finder.findById(source, R.id.sk_credit_expires_in);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820707' for field 'mSkCreditExpiresIn' was not found. If this view is optional add '@Optional' annotation.");
        target.mSkCreditExpiresIn = ((ObraviaSeekBar)view);
        view = finder.findById(source, R.id.txt_credit_expires_in_value);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820708' for field 'mTxtCreditExpiresInValue' was not found. If this view is optional add '@Optional' annotation.");
        target.mTxtCreditExpiresInValue = ((ObraviaTextView)view);
        view = finder.findById(source, R.id.lin_enable_disable_container);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820704' for field 'mLinEnableDisableContainer' was not found. If this view is optional add '@Optional' annotation.");
        target.mLinEnableDisableContainer = ((LinearLayout)view);
        view = finder.findById(source, R.id.btn_save);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820709' for field 'mBtnSave' was not found. If this view is optional add '@Optional' annotation.");
        target.mBtnSave = ((ObraviaButton)view);
        view = finder.findById(source, R.id.front);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131820703' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
        target.mFront = ((LinearLayout)view);
        // The back view is read into its own local, but it is checked and assigned exactly like
        // the views above.
        View backView = finder.findById(source, R.id.back);
        if (backView == null)
            throw new IllegalStateException("Required view with id '2131820710' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
        target.mBack = ((FrameLayout)backView);
    }

    /**
     * Drops every view reference that inject set, for example after the layout is released. The
     * fields read null until inject runs again.
     */
    public static void reset(FeedSettingsConfigThresholdsCardView target)
    {
        target.mSkCreditBelow = null;
        target.mTxtCreditBelowValue = null;
        target.mSkCreditExpiresIn = null;
        target.mTxtCreditExpiresInValue = null;
        target.mLinEnableDisableContainer = null;
        target.mBtnSave = null;
        target.mFront = null;
        target.mBack = null;
    }
}
