/*
 * Binds the fragment's annotated view fields to views found in a layout, and wires the send
 * button's click to onSend. inject looks up each id through the Finder and casts the result to the
 * field's type. If a required view is absent, it stops at once with an IllegalStateException.
 * reset nulls the three view fields so the fragment holds no views once they are gone. The
 * fragment calls inject from onCreateView, before anything else touches these fields.
 */
package com.base.consult.topup.request.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.base.consult.R;

public class RequestTopupFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.base.consult.topup.request.view.RequestTopupFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.topup_view_amountpicker);
        // Throwing here leaves every later field unset and the click listener unattached.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820793" + "' for field 'mTopupOtherHeaderView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTopupOtherHeaderView = (AmountPickerView) view;
        view = finder.findById(source, R.id.txt_message);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820768" + "' for field 'txtMessage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.txtMessage = (EditText) view;
        view = finder.findById(source, R.id.progress_bar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820866" + "' for field 'progressBar' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.progressBar = view;
        view = finder.findById(source, R.id.btn_send);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131820796" + "' for method 'onSend' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Each click calls back into the same fragment instance; reset clears only the fields and
        // leaves this listener in place on the button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onSend();
            }
        });
    }

    /**
     * The send button has no field, so only the three view fields need clearing.
     */
    public static void reset(com.base.consult.topup.request.view.RequestTopupFragment target) {
        target.mTopupOtherHeaderView = null;
        target.txtMessage = null;
        target.progressBar = null;
    }
}
