/*
 * Binds RegisterBlockedLoginFragment's single register card from its layout, throwing
 * IllegalStateException if the view is absent, and clears the field again on reset.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.cards.register.RegisterUserCard;

public class RegisterBlockedLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.RegisterBlockedLoginFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.card_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820731' for field 'mCardRegister' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // The found view is cast to RegisterUserCard, so any other view type under this id fails
      // here.
      target.mCardRegister = (RegisterUserCard) view;
    }
  }

  public static void reset(com.base.consult.fragment.RegisterBlockedLoginFragment target) {
    target.mCardRegister = null;
  }
}
