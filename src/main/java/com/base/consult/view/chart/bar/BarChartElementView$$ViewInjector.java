/*
 * Looks up the progress, txt_month_letter and masked_container views in the source and assigns
 * them to mProgress, mTxtMonthLetter and mContainer of a BarChartElementView. Any missing view
 * throws IllegalStateException with the field name. reset sets all three fields back to null.
 */
package com.base.consult.view.chart.bar;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

/**
 * A tool to inject {@link BarChartElementView}
 *
 */
public class BarChartElementView$$ViewInjector {

    /**
     * Lookups run in field order, so when a view is missing, the fields bound before it stay set
     * and the later ones stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final BarChartElementView target, Object source) {

        View view;

        view = finder.findById(source, R.id.progress);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820717' for field 'mProgress' was not found. If this view is optional add '@Optional' annotation.");
        }
        // mProgress is declared as a plain View, so any view type with this id is accepted without
        // a cast.
        target.mProgress = view;

        view = finder.findById(source, R.id.txt_month_letter);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820877' for field 'mTxtMonthLetter' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The casts here and for mContainer throw ClassCastException if the layout uses another
        // widget type for these ids.
        target.mTxtMonthLetter = (ObraviaTextView) view;


        view = finder.findById(source, R.id.masked_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820876' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mContainer = (FrameLayout) view;
    }

    public static void reset(BarChartElementView target) {

        target.mProgress = null;
        target.mTxtMonthLetter = null;
        target.mContainer = null;
    }


}
