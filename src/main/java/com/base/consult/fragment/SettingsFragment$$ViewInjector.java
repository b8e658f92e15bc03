/*
 * Binds the settings card container to SettingsFragment.mLinSettingCards, throwing
 * IllegalStateException when the layout lacks it, and sets the field back to null on reset.
 */
package com.base.consult.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.SettingsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lin_setting_cards);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820788' for field 'mLinSettingCards' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // The found view is cast to LinearLayout, which SettingsFragment adds module views to.
      target.mLinSettingCards = (LinearLayout) view;
    }
  }

  public static void reset(com.base.consult.fragment.SettingsFragment target) {
    target.mLinSettingCards = null;
  }
}
