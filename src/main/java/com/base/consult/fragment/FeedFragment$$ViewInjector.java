/*
 * ButterKnife view binding for FeedFragment. inject looks up the consult and feed views by id in
 * the given source, casts them and stores them in the fragment's package-private fields, failing
 * fast when either is missing. reset clears both references so the fragment stops holding the
 * views.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.feed.FeedView;

/**
 * Injector class used to inject the elements/click listeners etc into the {@link com.base.consult.fragment.FeedFragment}.
 */
public class FeedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.view_consult);
    // Both views are required, so a layout without this id stops binding with an
    // IllegalStateException instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820771' for field 'mConsultView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultView = (ConsultView) view;

    view = finder.findById(source, R.id.view_feed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820772' for field 'mFeedView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedView = (FeedView) view;
  }

  public static void reset(FeedFragment target) {
    target.mConsultView = null;
    target.mFeedView = null;
  }
}
