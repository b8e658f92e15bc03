/*
 * Binds the fragment's contact list from an inflated layout and clears it again; inject must run
 * before mLstContacts is read, and reset drops the view reference.
 */
package com.base.consult.contactpicker;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SelectContactFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.contactpicker.SelectContactFragment target, Object source) {
    View view;
    // A null lookup throws IllegalStateException, so a layout without this list fails during
    // injection, not where the field is first used.
    view = finder.findById(source, R.id.lst_contacts);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820786' for field 'mLstContacts' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstContacts = (android.widget.ListView) view;
  }

  public static void reset(com.base.consult.contactpicker.SelectContactFragment target) {
    // Only the single bound field exists, so clearing it fully undoes inject.
    target.mLstContacts = null;
  }
}
