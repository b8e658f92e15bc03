/*
 * Binds the accept button and the terms checkbox of a TermsFragment to views found by id in the
 * given source, and clears those fields again in reset.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class TermsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.TermsFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.btn_accept);
        // Both views are required: a missing id throws an IllegalStateException before the field
        // is set.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.btn_accept + "' for field 'mBtnAccept' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnAccept = (com.obravia.android.widget.ObraviaButton) view;
        view = finder.findById(source, R.id.chk_terms);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.chk_terms + "' for field 'mChkTerms' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mChkTerms = (com.obravia.android.widget.ObraviaCheckBox) view;
    }

    /**
     * Sets both references to null so the fragment no longer points at views of a discarded
     * layout.
     */
    public static void reset(com.base.consult.fragment.TermsFragment target) {
        target.mBtnAccept = null;
        target.mChkTerms = null;
    }
}
