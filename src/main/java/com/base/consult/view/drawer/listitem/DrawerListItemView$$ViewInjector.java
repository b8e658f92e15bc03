/*
 * Binds a drawer row's icon and label views into DrawerListItemView's fields, and clears them
 * again. Both views are required, so a layout missing either one fails at bind time, not later.
 */
package com.base.consult.view.drawer.listitem;

import android.view.View;

import butterknife.ButterKnife;

/**
 * A class calling methods to bind view fields of the target class.
 */
public class DrawerListItemView$$ViewInjector {
    /**
     * Looks up each id in source through finder, icon first, so when both are missing the error
     * names mImgMenuListitem. A missing id throws IllegalStateException naming the field; a view
     * of the wrong type fails the cast.
     */
    public static void inject(final ButterKnife.Finder finder, final com.base.consult.view.drawer.listitem.DrawerListItemView target, Object source) {
        View view;
        view = finder.findById(source, com.base.consult.R.id.img_menu_listitem);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + com.base.consult.R.id.img_menu_listitem + "' for field 'mImgMenuListitem' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mImgMenuListitem = (android.widget.ImageView) view;
        view = finder.findById(source, com.base.consult.R.id.txt_menu_listitem);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + com.base.consult.R.id.txt_menu_listitem + "' for field 'mTxtMenuListitem' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMenuListitem = (com.obravia.android.widget.ObraviaTextView) view;
    }
    
    /**
     * After reset both fields are null, so calling bind on the row then throws
     * NullPointerException.
     */
    public static void reset(com.base.consult.view.drawer.listitem.DrawerListItemView target) {
        target.mImgMenuListitem = null;
        target.mTxtMenuListitem = null;
    }
}
