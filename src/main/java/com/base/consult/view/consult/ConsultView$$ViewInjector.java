/*
 * Binds the seven child views of a ConsultView to its fields and can clear them again. inject
 * looks each id up in the given source through the Finder, fails fast on any missing view, and
 * casts the view to the field's declared type. reset sets the same fields back to null so the view
 * objects are no longer held by the target.
 */
package com.base.consult.view.consult;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Auto-generated class
 */
public class ConsultView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ConsultView target, Object source) {
        View view;
        view = finder.findById(source, R.id.btn_consult_restore);
        // Every view here is required: a missing id throws IllegalStateException naming the field,
        // and any fields bound before it stay set.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820744' for field 'mBtnConsultRestore' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast assumes the layout uses the matching widget type for this id; a different type
        // fails with ClassCastException, not with the message above.
        target.mBtnConsultRestore = (android.widget.Button) view;
        view = finder.findById(source, R.id.consult_header);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820738' for field 'mConsultHeader' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultHeader = (android.widget.RelativeLayout) view;
        view = finder.findById(source, R.id.consult_fade_top);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820742' for field 'mConsultFadeTop' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultFadeTop = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.consult_fade_bot);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820743' for field 'mConsultFadeBot' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultFadeBot = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.lst_consult_cards);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820741' for field 'mLstConsultCards' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLstConsultCards = (android.support.v7.widget.RecyclerView) view;
        view = finder.findById(source, R.id.consult_user);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820739' for field 'mConsultUserView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // ConsultUserView and ConsultUsageGaugeView are custom views in this package, so the
        // layout must use those exact classes for these ids.
        target.mConsultUserView = (com.base.consult.view.consult.ConsultUserView) view;
        view = finder.findById(source, R.id.consult_usage);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820740' for field 'mConsultUsage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultUsage = (com.base.consult.view.consult.ConsultUsageGaugeView) view;
    }

    /**
     * Clears exactly the fields that inject assigned, in the same order, so any use of them before
     * another inject sees null.
     */
    public static void reset(ConsultView target) {
        target.mBtnConsultRestore = null;
        target.mConsultHeader = null;
        target.mConsultFadeTop = null;
        target.mConsultFadeBot = null;
        target.mLstConsultCards = null;
        target.mConsultUserView = null;
        target.mConsultUsage = null;
    }
}
