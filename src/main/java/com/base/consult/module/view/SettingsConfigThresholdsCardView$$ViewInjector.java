/*
 * Binds the eight child views of the thresholds settings card to fields of
 * SettingsConfigThresholdsCardView through ButterKnife. inject looks up each id in the source with
 * the finder and throws IllegalStateException, naming the id and field, as soon as one is missing.
 * Otherwise it casts the view to the field's declared type. reset sets all eight fields back to
 * null. The views are resolved in a fixed order, so a failure partway through leaves the earlier
 * fields assigned and the later ones untouched.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * View injector which looks up the views for fields annotated with @InjectView
 * and sets them on the target, or clears them on reset.
 */
public class SettingsConfigThresholdsCardView$$ViewInjector {
  
   public static void inject(ButterKnife.Finder finder, SettingsConfigThresholdsCardView target, Object source) {
    // The same local holds each lookup in turn, and the null check precedes the cast, so a missing
    // view is reported by id and field name.
    View view;
    view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_card_title + "' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // Each cast must match the widget class used in the layout; a view with the right id but
      // another class fails with ClassCastException rather than the IllegalStateException.
      target.mTxtCardTitle = (com.obravia.android.widget.ObraviaTextView) view;
    }
    view = finder.findById(source, R.id.txt_credit_expires_in_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_credit_expires_in_value + "' for field 'mTxtCreditExpiresInValue' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mTxtCreditExpiresInValue = (com.obravia.android.widget.ObraviaTextView) view;
    }
    view = finder.findById(source, R.id.btn_enable_disable);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_enable_disable + "' for field 'mBtnEnableDisable' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // Both buttons receive click listeners in loadListeners, which runs right after this
      // injection in onFinishInflate.
      target.mBtnEnableDisable = (com.obravia.android.widget.ObraviaButton) view;
    }
    view = finder.findById(source, R.id.btn_reset);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_reset + "' for field 'mBtnReset' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mBtnReset = (com.obravia.android.widget.ObraviaButton) view;
    }
    // Both seek bars must be ObraviaSeekBar, because loadData and reset call setMin, setMax and
    // setProgressCompat on them.
    view = finder.findById(source, R.id.sk_credit_below);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.sk_credit_below + "' for field 'mSkCreditBelow' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mSkCreditBelow = (com.obravia.android.widget.ObraviaSeekBar) view;
    }
    view = finder.findById(source, R.id.sk_credit_expires_in);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.sk_credit_expires_in + "' for field 'mSkCreditExpiresIn' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      target.mSkCreditExpiresIn = (com.obravia.android.widget.ObraviaSeekBar) view;
    }
    view = finder.findById(source, R.id.lin_enable_disable_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lin_enable_disable_container + "' for field 'mLinEnableDisableContainer' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // This container is dimmed to half opacity by enable while the thresholds are switched off.
      target.mLinEnableDisableContainer = (android.widget.LinearLayout) view;
    }
    view = finder.findById(source, R.id.txt_credit_below_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_credit_below_value + "' for field 'mTxtCreditBelowValue' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      // Last lookup: once it succeeds all eight fields are non-null, which loadData relies on
      // because it runs straight after.
      target.mTxtCreditBelowValue = (com.obravia.android.widget.ObraviaTextView) view;
    }
   }
  
   /**
    * Clears exactly the eight fields that inject assigns; listeners already set on those views are
    * not removed here.
    */
   public static void reset(SettingsConfigThresholdsCardView target) {
    target.mTxtCardTitle = null;
    target.mTxtCreditExpiresInValue = null;
    target.mBtnEnableDisable = null;
    target.mBtnReset = null;
    target.mSkCreditBelow = null;
    target.mSkCreditExpiresIn = null;
    target.mLinEnableDisableContainer = null;
    target.mTxtCreditBelowValue = null;
   }
  
}
