/*
 * ButterKnife binder for LoginFragment. inject looks up seven views by id through the given
 * Finder, casts each one to its field's type and assigns it. reset sets those same seven fields
 * back to null. Every view is required: the first id that is missing stops binding with an
 * IllegalStateException.
 */
package com.base.consult.login.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class LoginFragment$$ViewInjector {
    /**
     * source is the object the Finder searches, here the inflated root view passed in from
     * LoginFragment.onCreateView.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.login.view.LoginFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.txt_login_phone_number);
        // A null result means the layout has no view with this id. The message gives the numeric
        // id and the field name so the missing view can be located.
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820777" + "' for field 'mTxtLoginPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Each cast throws ClassCastException if the layout uses a different widget type under
        // that id, for example a plain EditText instead of ObraviaEditText.
        target.mTxtLoginPhoneNumber = (ObraviaEditText) view;
        view = finder.findById(source, R.id.txt_login_pass);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820719" + "' for field 'mTxtLoginPass' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The steps run in field order, and each one assigns before the next lookup. A failure
        // partway through therefore leaves the earlier fields bound and the later ones untouched.
        target.mTxtLoginPass = (ObraviaEditText) view;
        view = finder.findById(source, R.id.btn_continue);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820721" + "' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnContinue = (ObraviaButton) view;
        view = finder.findById(source, R.id.txt_implicit);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820776" + "' for field 'mTxtImplicit' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtImplicit = (ObraviaTextView) view;
        view = finder.findById(source, R.id.txt_forgot_pass);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820778" + "' for field 'mTxtForgotPass' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtForgotPass = (ObraviaTextView) view;
        view = finder.findById(source, R.id.txt_register_new_user);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820779" + "' for field 'mTxtRegisterNewUser' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The register link is a text view like the two above it, so a button widget under this id
        // would fail the cast.
        target.mTxtRegisterNewUser = (ObraviaTextView) view;
        view = finder.findById(source, R.id.lin_prefill);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"
                    + "2131820780" + "' for field 'mLinPrefill' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The container for the login suggestions is a plain LinearLayout; LoginFragment fills it
        // with rows at runtime.
        target.mLinPrefill = (LinearLayout) view;
    }

    /**
     * Nulls exactly the fields that inject sets. Until inject runs again, any code that uses these
     * fields would throw NullPointerException.
     */
    public static void reset(com.base.consult.login.view.LoginFragment target) {
        target.mTxtLoginPhoneNumber = null;
        target.mTxtLoginPass = null;
        target.mBtnContinue = null;
        target.mTxtImplicit = null;
        target.mTxtForgotPass = null;
        target.mTxtRegisterNewUser = null;
        target.mLinPrefill = null;
    }
}
