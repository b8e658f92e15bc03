/*
 * ButterKnife view binding for ForgotPasswordFragment. inject finds the forgot-password card in
 * the given source and stores it in mCardRegister, throwing IllegalStateException when the id is
 * missing, and reset drops the reference again.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.cards.register.RegisterUserCard;

/**
 * Injector class used to inject the elements/click listeners etc into the {@link com.base.consult.fragment.ForgotPasswordFragment}.
 */
public class ForgotPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgotPasswordFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.card_forgot_pass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820715' for field 'mCardRegister' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view is cast to RegisterUserCard, so a different view type under this id raises a
    // ClassCastException.
    target.mCardRegister = (RegisterUserCard) view;
  }

  public static void reset(ForgotPasswordFragment target) {
    target.mCardRegister = null;
  }
}
