/*
 * Binds the list item's description text view and separator view from a ButterKnife finder source
 * into the target's fields, and reset clears both fields again.
 */
package com.base.consult.module.search.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SearchResultListitem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.base.consult.module.search.view.SearchResultListitem target, Object source) {
        View view;
        // Each lookup is required: a missing id stops injection with an IllegalStateException, and
        // any field assigned before that point stays assigned.
        view = finder.findById(source, R.id.txt_desc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820832' for field 'mTxtDesc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtDesc = (com.obravia.android.widget.ObraviaTextView) view;
        view = finder.findById(source, R.id.seperator);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820808' for field 'mSeperator' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSeperator = view;
    }

    /**
     * Drops both view references so the target no longer holds on to the views.
     */
    public static void reset(com.base.consult.module.search.view.SearchResultListitem target) {
        target.mTxtDesc = null;
        target.mSeperator = null;
    }
}
