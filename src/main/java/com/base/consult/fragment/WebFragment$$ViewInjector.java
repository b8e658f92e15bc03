/*
 * Binds the progress bar and web view of a WebFragment to views found by id in the given source,
 * and clears those fields in reset.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class WebFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.WebFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.prg_webb);
        // Both views are required: a missing id throws an IllegalStateException before the field
        // is set.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.prg_webb + "' for field 'mPrgWebb' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mPrgWebb = (android.widget.ProgressBar) view;
        view = finder.findById(source, R.id.web_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.web_view + "' for field 'mWebView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mWebView = (com.obravia.android.widget.ObraviaWebView) view;
    }

    /**
     * Sets both references to null so the fragment stops holding views from a discarded layout.
     */
    public static void reset(com.base.consult.fragment.WebFragment target) {
        target.mPrgWebb = null;
        target.mWebView = null;
    }
}
