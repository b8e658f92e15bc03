/*
 * Binds the views of an inflated TopupHeaderVariableView with ButterKnife. It looks up the seek
 * bar and value text by id, casts them into the target's fields, and throws IllegalStateException
 * if either is absent. It also routes the pay button's clicks to onSubmit. reset clears only the
 * two view fields.
 */
package com.base.consult.module.view;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class TopupHeaderVariableView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupHeaderVariableView target, Object source) {
    View view;
    view = finder.findById(source, R.id.seek);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820794' for field 'mSeek' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeek = (AppCompatSeekBar) view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820795' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    // The pay button is optional, matching @Optional on onSubmit, so a layout without it still
    // binds and simply has no submit action.
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.onSubmit();
          }
        });
    }
  }

  public static void reset(com.base.consult.module.view.TopupHeaderVariableView target) {
    target.mSeek = null;
    target.mTxtValue = null;
  }
}
