/*
 * Binds the fragment's two required views once its layout exists: inject looks each id up through
 * the ButterKnife finder, throws IllegalStateException when a view is missing, and casts it into
 * the field; reset nulls both fields so the fragment drops its view references when the view is
 * torn down.
 */
package com.base.consult.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

public class WebPaymentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.payment.WebPaymentFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.webview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820799' for field 'mWebview' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as a WebView; any other view type throws
    // ClassCastException here.
    target.mWebview = (WebView) view;
    view = finder.findById(source, R.id.loading_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820773' for field 'mLoadingView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLoadingView = (LinearLayout) view;
  }

  public static void reset(com.base.consult.payment.WebPaymentFragment target) {
    target.mWebview = null;
    target.mLoadingView = null;
  }
}
