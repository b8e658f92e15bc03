/*
 * Binds and clears the three view fields of TopupOtherFragment: inject looks each id up through
 * the finder in the given root and casts it to the field type, and reset sets the same three
 * fields back to null.
 */
package com.base.consult.module.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.module.view.TopupOtherHeaderView;

public class TopupOtherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.fragment.TopupOtherFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.loading_view);
    // Every view here is required: a missing id stops binding with an IllegalStateException, and
    // fields bound before it, such as mLoadingView when the header is missing, stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.loading_view
          + "' for field 'mLoadingView' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The cast throws ClassCastException if the id names a view of another type.
    target.mLoadingView = (LinearLayout) view;
    view = finder.findById(source, R.id.topup_other_header_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topup_other_header_view
          + "' for field 'mTopupOtherHeaderView' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mTopupOtherHeaderView = (TopupOtherHeaderView) view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_message
          + "' for field 'mTxtMessage' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mTxtMessage = (ObraviaTextView) view;
  }

  public static void reset(com.base.consult.module.fragment.TopupOtherFragment target) {
    target.mLoadingView = null;
    target.mTopupOtherHeaderView = null;
    target.mTxtMessage = null;
  }
}
