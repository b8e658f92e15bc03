/*
 * Binds FeedView's three annotated children (card list, empty-state view, top fade image) by id
 * and clears them in reset. A missing required id stops binding with an IllegalStateException that
 * names the field.
 */
package com.base.consult.view.feed;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.swipe.SwipeableObraviaListView;

/** A {@code butterknife.ViewInjector} for {@link FeedView}. */
public class FeedView$$ViewInjector {
  /** Injects views listed by annotations */
  public static void inject(ButterKnife.Finder finder, final FeedView target, Object source) {
    View view;
    // The ids are bound in order, so a missing list id throws before the empty view or the fade
    // image are looked up.
    view = finder.findById(source, R.id.lst_cards);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lst_cards + "' for field 'mLstCards' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstCards = (SwipeableObraviaListView) view;
    view = finder.findById(source, R.id.feed_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feed_empty + "' for field 'mFeedEmpty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedEmpty = (FeedEmptyView) view;
    view = finder.findById(source, R.id.feed_fade_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feed_fade_top + "' for field 'mFeedFadeTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedFadeTop = (ImageView) view;
  }

  /** Resets views listed by annotations */
  public static void reset(FeedView target) {
    target.mLstCards = null;
    target.mFeedEmpty = null;
    target.mFeedFadeTop = null;
  }
}
