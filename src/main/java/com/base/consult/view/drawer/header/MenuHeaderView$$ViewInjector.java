package com.base.consult.view.drawer.header;

import android.view.View;

import butterknife.ButterKnife;

/**
 * A class calling methods to bind view fields of the target class.
 */
public class MenuHeaderView$$ViewInjector {
    /**
     * Both header text views are required. A missing id throws IllegalStateException, which names
     * the field. A view under that id that is not an ObraviaTextView fails the cast.
     */
    public static void inject(final ButterKnife.Finder finder, final com.base.consult.view.drawer.header.MenuHeaderView target, Object source) {
        View view;
        view = finder.findById(source, com.base.consult.R.id.txt_menu_header_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + com.base.consult.R.id.txt_menu_header_name + "' for field 'mTxtMenuHeaderName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMenuHeaderName = (com.obravia.android.widget.ObraviaTextView) view;
        view = finder.findById(source, com.base.consult.R.id.txt_menu_header_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + com.base.consult.R.id.txt_menu_header_number + "' for field 'mTxtMenuHeaderNumber' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMenuHeaderNumber = (com.obravia.android.widget.ObraviaTextView) view;
    }
    
    /**
     * Nulls the bound views so the target no longer holds references to them.
     */
    public static void reset(com.base.consult.view.drawer.header.MenuHeaderView target) {
        target.mTxtMenuHeaderName = null;
        target.mTxtMenuHeaderNumber = null;
    }
}
