/*
 * Looks up each annotated child view of a TopupOtherHeaderView by its resource id and stores it in
 * the matching field. Every view is required: a missing id throws an IllegalStateException that
 * names the field, and a view of the wrong class fails at the cast. reset nulls the same eight
 * fields again. The view calls this through ButterKnife.inject in onFinishInflate, so the fields
 * are set before any of its listener or bind code runs.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

public class TopupOtherHeaderView$$ViewInjector {
  /**
   * The finder searches inside source, which is the view itself when ButterKnife.inject(this) is
   * used, and every lookup reuses the one local. Example: if R.id.txt_name is absent from the
   * inflated layout, inject stops at that check and the fields after it stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final TopupOtherHeaderView target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_contact);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820818' for field 'mImgContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgContact = (ImageView) view;
    view = finder.findById(source, R.id.txt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820819' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtName = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820820' for field 'mTxtNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtNumber = (ObraviaTextView) view;
    view = finder.findById(source, R.id.img_brand);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820821' for field 'mImgBrand' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgBrand = (ImageView) view;
    // front and back are the two faces that FlipableCard turns over; back must be a
    // TopupHeaderVariableView for the custom-amount listener to attach.
    view = finder.findById(source, R.id.front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820703' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFront = (CoasterBottomGrid) view;
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820806' for field 'mBtnTopupPaySelectedAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnTopupPaySelectedAmount = (ObraviaButton) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820710' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (TopupHeaderVariableView) view;
    // flip_container is the view passed to flip() when the card turns between the amount grid and
    // the custom-amount face.
    view = finder.findById(source, R.id.flip_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820770' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlipContainer = (FrameLayout) view;
  }

  /**
   * Clears every reference inject set, so the view no longer holds its child views; any later use
   * of these fields before a new inject would hit null.
   */
  public static void reset(TopupOtherHeaderView target) {
    target.mImgContact = null;
    target.mTxtName = null;
    target.mTxtNumber = null;
    target.mImgBrand = null;
    target.mFront = null;
    target.mBtnTopupPaySelectedAmount = null;
    target.mBack = null;
    target.mFlipContainer = null;
  }
}
