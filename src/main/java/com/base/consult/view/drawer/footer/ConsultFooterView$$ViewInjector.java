/*
 * Binds the footer's single text view: inject finds its id through the finder in the source and
 * stores the view on the target, throwing IllegalStateException when it is missing, and reset sets
 * the field back to null.
 */
package com.base.consult.view.drawer.footer;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class ConsultFooterView$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final ConsultFooterView target, final Object source) {
        View view = finder.findById(source, R.id.txt_footer);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820802' for field 'mTxtFooter' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtFooter = (ObraviaTextView) view;
    }

    public static void reset(final ConsultFooterView target) {
        target.mTxtFooter = null;
    }
}
