/*
 * Binds FeedEmptyView's two annotated view fields by looking up their resource ids in the given
 * source, and clears them again in reset.
 */
package com.base.consult.view.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.base.consult.R;

/** A {@code butterknife.ViewInjector} for {@link FeedEmptyView}. */
public class FeedEmptyView$$ViewInjector {
  /** Injects views listed by annotations */
  public static void inject(ButterKnife.Finder finder, final FeedEmptyView target, Object source) {
    View view;
    // Each lookup fails fast with an IllegalStateException naming the id and field, so a layout
    // that lacks a required view breaks at inflation rather than with a later
    // NullPointerException.
    view = finder.findById(source, R.id.btn_empty_feed_open_consult);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_empty_feed_open_consult + "' for field 'mBtnEmptyFeedOpenConsult' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnEmptyFeedOpenConsult = (ObraviaButton) view;
    view = finder.findById(source, R.id.feed_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feed_empty + "' for field 'mFeedEmpty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedEmpty = (FeedEmptyView) view;
  }

  /** Resets views listed by annotations */
  public static void reset(FeedEmptyView target) {
    target.mBtnEmptyFeedOpenConsult = null;
    target.mFeedEmpty = null;
  }
}
