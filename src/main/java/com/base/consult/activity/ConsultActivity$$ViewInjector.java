/*
 * Binds and unbinds the activity's progress bar: inject finds the view by id in the given source
 * and casts it to SmoothProgressBar, and reset clears the reference so the view is no longer held.
 */
package com.base.consult.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ConsultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.activity.ConsultActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.progress_bar);
    target.mProgressBar = (SmoothProgressBar) view;
  }

  public static void reset(com.base.consult.activity.ConsultActivity target) {
    target.mProgressBar = null;
  }
}
