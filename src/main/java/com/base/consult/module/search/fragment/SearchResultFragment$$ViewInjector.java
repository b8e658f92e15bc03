/*
 * Butter Knife view binder for SearchResultFragment: inject finds the lst_search view in the given
 * source, stores it in mLstSearch and throws IllegalStateException when it is absent, while reset
 * clears the field.
 */
package com.base.consult.module.search.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SearchResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.search.fragment.SearchResultFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lst_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820785' for field 'mLstSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstSearch = (ListView) view;
  }

  public static void reset(com.base.consult.module.search.fragment.SearchResultFragment target) {
    // After reset, mLstSearch stays null until the next inject.
    target.mLstSearch = null;
  }
}
