/*
 * Binds the two header text views of the drawer menu: inject looks up each id through the given
 * finder in the given source and stores the view on the target, and reset sets both fields back to
 * null.
 */
package com.base.consult.view.drawer;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class BaseConsultDrawerMenu$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final BaseConsultDrawerMenu target, final Object source) {
        View view;
        view = finder.findById(source, R.id.txt_menu_header_name);
        // A missing required view throws here instead of leaving a null field, so a layout without
        // this id fails at injection time rather than at first use.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820899' for field 'mTxtMenuHeaderName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMenuHeaderName = (ObraviaTextView) view;

        view = finder.findById(source, R.id.txt_menu_header_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820900' for field 'mTxtMenuHeaderNumber' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMenuHeaderNumber = (ObraviaTextView) view;
    }

    public static void reset(final BaseConsultDrawerMenu target) {
        target.mTxtMenuHeaderName = null;
        target.mTxtMenuHeaderNumber = null;
    }
}
