/*
 * Binds the three views that InvoiceOtherFragment uses from an inflated layout to its fields, and
 * clears them again. inject looks up each id in the given source and throws an
 * IllegalStateException naming the field when a view is absent. It then casts the view, so a view
 * of another type fails with a ClassCastException. A failure part way leaves the fields bound
 * before it set. reset nulls all three fields so the fragment stops referencing those views.
 */
package com.base.consult.module.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.module.view.InvoiceOtherHeaderView;

/**
 * Butterknife injector
 */
public class InvoiceOtherFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, InvoiceOtherFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.txt_message);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820768" + "' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtMessage = (ObraviaTextView) view;
        view = finder.findById(source, R.id.loading_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820773" + "' for field 'mLoadingView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLoadingView = (LinearLayout) view;
        view = finder.findById(source, R.id.invoice_other_header_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820817" + "' for field 'mInvoiceOtherHeaderView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mInvoiceOtherHeaderView = (InvoiceOtherHeaderView) view;
    }

    public static void reset(InvoiceOtherFragment target) {
        target.mTxtMessage = null;
        target.mLoadingView = null;
        target.mInvoiceOtherHeaderView = null;
    }
}
