/*
 * Binds the register card's seven view fields to views found by id in a given source, using
 * ButterKnife's finder, and can clear them again. inject repeats one pattern per field: look the
 * view up, fail fast if it is absent, cast it to the field's type and assign it. reset sets
 * exactly those fields back to null, so the card holds no view references after it. inject must
 * run before the card reads any of these fields.
 */
package com.base.consult.view.cards.register;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class RegisterUserCard$$ViewInjector {
    /**
     * source is whatever the finder searches. Every id is required: a missing view throws
     * IllegalStateException naming the id and the field. In that case the fields after the failing
     * one stay unassigned.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.view.cards.register.RegisterUserCard target, Object source) {
        View view;
        view = finder.findById(source, R.id.progress);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.progress + "' for field 'mProgress' was not found. If this view is optional add '@Optional' annotation.");
        }
        // mProgress is declared as a plain View, so unlike the other fields it needs no cast.
        target.mProgress = view;

        view = finder.findById(source, R.id.back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.back + "' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
        }
        // If the layout uses a different widget type for this id, the cast throws
        // ClassCastException; the same holds for every cast below.
        target.mBack = (android.widget.LinearLayout) view;

        view = finder.findById(source, R.id.txt_login_pass);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.txt_login_pass + "' for field 'mTxtLoginPass' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtLoginPass = (com.obravia.android.widget.ObraviaEditText) view;

        view = finder.findById(source, R.id.btn_continue);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.btn_continue + "' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnContinue = (com.obravia.android.widget.ObraviaButton) view;

        view = finder.findById(source, R.id.card_front);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.card_front + "' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mCardFront = (android.widget.LinearLayout) view;

        view = finder.findById(source, R.id.mask_progress);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.mask_progress + "' for field 'mMaskProgress' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mMaskProgress = (com.obravia.android.graphics.MaskableLayout) view;

        view = finder.findById(source, R.id.txt_login_pass_confirm);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.txt_login_pass_confirm + "' for field 'mTxtLoginPassConfirm' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtLoginPassConfirm = (com.obravia.android.widget.ObraviaEditText) view;

    }

    /**
     * Nulls only the seven view fields that inject sets and leaves the injected view models in
     * place.
     */
    public static void reset(com.base.consult.view.cards.register.RegisterUserCard target) {
        target.mProgress = null;
        target.mBack = null;
        target.mTxtLoginPass = null;
        target.mBtnContinue = null;
        target.mCardFront = null;
        target.mMaskProgress = null;
        target.mTxtLoginPassConfirm = null;
    }
}
