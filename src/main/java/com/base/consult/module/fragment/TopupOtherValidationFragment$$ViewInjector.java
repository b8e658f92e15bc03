/*
 * Binds mTxtMessage of TopupOtherValidationFragment from the given root through the finder,
 * throwing IllegalStateException when txt_message is absent, and reset sets it back to null.
 */
package com.base.consult.module.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class TopupOtherValidationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.fragment.TopupOtherValidationFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_message
          + "' for field 'mTxtMessage' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The cast fails with ClassCastException if txt_message is not that text view type.
    target.mTxtMessage = (ObraviaTextView) view;
  }

  public static void reset(com.base.consult.module.fragment.TopupOtherValidationFragment target) {
    target.mTxtMessage = null;
  }
}
