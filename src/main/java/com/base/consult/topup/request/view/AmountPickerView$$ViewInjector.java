package com.base.consult.topup.request.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.module.view.TopupHeaderVariableView;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

/**
 * Code generated from Butter Knife to find and process Butter Knife annotations at runtime. Do not modify this file.
 */
public class AmountPickerView$$ViewInjector {
  /**
   * The four optional views may be absent from a layout, which leaves their fields null. The set*
   * helpers in AmountPickerView check for null before use.
   */
  public static void inject(ButterKnife.Finder finder, AmountPickerView target, Object source) {
    // View 'img_contact' is optional, so there is no IllegalStateException here
    View view;
    view = finder.findById(source, R.id.img_contact);
    target.mImgContact = (ImageView) view;

    // View 'txt_name' is optional, so there is no IllegalStateException here
    view = finder.findById(source, R.id.txt_name);
    target.mTxtName = (ObraviaTextView) view;

    // View 'txt_number' is optional, so there is no IllegalStateException here
    view = finder.findById(source, R.id.txt_number);
    target.mTxtNumber = (ObraviaTextView) view;

    // View 'img_brand' is optional, so there is no IllegalStateException here
    view = finder.findById(source, R.id.img_brand);
    target.mImgBrand = (ImageView) view;
    // View 'front' is required. If it is an optional view add @Optional annotation to its field. Otherwise find it manually and add the appropriate null check
    view = finder.findById(source, R.id.front);
    // front, back and flip_container are required and throw IllegalStateException when missing.
    // getFront, getBack, loadListeners and flip use them without a null check.
    if (view == null) {
    	throw new IllegalStateException("Required view with id '" + 2131820703 + "' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFront = (CoasterBottomGrid) view;
    // View 'back' is required. If it is an optional view add @Optional annotation to its field. Otherwise find it manually and add the appropriate null check
    view = finder.findById(source, R.id.back);
    if (view == null) {
    	throw new IllegalStateException("Required view with id '" + 2131820710 + "' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (TopupHeaderVariableView) view;
    // View 'flip_container' is required. If it is an optional view add @Optional annotation to its field. Otherwise find it manually and add the appropriate null check
    view = finder.findById(source, R.id.flip_container);
    if (view == null) {
    	throw new IllegalStateException("Required view with id '" + 2131820770 + "' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlipContainer = (FrameLayout) view;
  }

  /**
   * After reset every field is null. The set* helpers then do nothing, while any use of mFront,
   * mBack or mFlipContainer would throw.
   */
  public static void reset(AmountPickerView target) {
    target.mImgContact = null;
    target.mTxtName = null;
    target.mTxtNumber = null;
    target.mImgBrand = null;
    target.mFront = null;
    target.mBack = null;
    target.mFlipContainer = null;
  }
}
