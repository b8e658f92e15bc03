/*
 * Connects the three required views of a top-up history row to its fields. inject looks up the
 * value text, the direction image and the initiator text by id in the given source, casts each to
 * its field's type, and throws IllegalStateException naming the field when any lookup returns
 * null; reset sets all three fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class TopUpListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopUpListItem target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820795' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.img_direction);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820871' for field 'imgDirection' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imgDirection = (ImageView) view;
    view = finder.findById(source, R.id.txt_initiator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820872' for field 'txtInitiator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtInitiator = (ObraviaTextView) view;
  }

  /**
   * Unlike the grid cell's injector there is no parent injector to call, so only this row's three
   * fields are cleared.
   */
  public static void reset(com.base.consult.module.view.TopUpListItem target) {
    target.mTxtValue = null;
    target.imgDirection = null;
    target.txtInitiator = null;
  }
}
