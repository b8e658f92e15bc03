/*
 * Finds the label and number text views by id in the given source and assigns them to the list
 * item's fields. It throws an IllegalStateException naming the field if either view is missing;
 * reset clears both fields.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class for injecting views
 *
 */
public class TopupSelectNumberListitem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupSelectNumberListitem target, Object source) {
    View view;
      view = finder.findById(source, R.id.txt_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820874' for field 'mTxtLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtLabel = (com.obravia.android.widget.ObraviaTextView) view;
      view = finder.findById(source, R.id.txt_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820820' for field 'mTxtNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtNumber = (com.obravia.android.widget.ObraviaTextView) view;
  }

  /**
   * Mirrors inject, nulling the same two fields so the item holds no view references afterwards.
   */
  public static void reset(com.base.consult.module.view.TopupSelectNumberListitem target) {
    target.mTxtLabel = null;
    target.mTxtNumber = null;
  }
}
