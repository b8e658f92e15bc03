/*
 * Binds the five layout views a TopupThirdPartyPaymentAcceptCardView needs. inject looks each one
 * up by id in source through the ButterKnife Finder, fails with an IllegalStateException naming
 * the field when the id is absent, and casts the result into the target's field. reset clears the
 * same five fields. ButterKnife.inject(this) in the view's onFinishInflate is what reaches inject.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class TopupThirdPartyPaymentAcceptCardView$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder,
			final com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView target,
			Object source)
	{
		// One reused local holds each looked-up view in turn. Lookups run in a fixed order, so the
		// first missing id aborts before any later field is set.
		View view;
		view = finder.findById(source, R.id.txt_card_title);
		if (view == null)
		{
			throw new IllegalStateException(
					"Required view with id '"
							+ R.id.txt_card_title
							+ "' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast throws ClassCastException if the view under this id is not an ObraviaTextView.
		target.mTxtCardTitle = (ObraviaTextView) view;

		view = finder.findById(source, R.id.txt_card_content);
		if (view == null)
		{
			throw new IllegalStateException(
					"Required view with id '"
							+ R.id.txt_card_content
							+ "' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtCardContent = (ObraviaTextView) view;

		view = finder.findById(source, R.id.card_front);
		if (view == null)
		{
			throw new IllegalStateException(
					"Required view with id '"
							+ R.id.card_front
							+ "' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mCardFront = (LinearLayout) view;

		view = finder.findById(source, R.id.card_back);
		if (view == null)
		{
			throw new IllegalStateException(
					"Required view with id '"
							+ R.id.card_back
							+ "' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mCardBack = (FrameLayout) view;

		view = finder.findById(source, R.id.btn_accept_card_repeat);
		if (view == null)
		{
			throw new IllegalStateException(
					"Required view with id '"
							+ R.id.btn_accept_card_repeat
							+ "' for field 'mBtnAcceptCardRepeat' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mBtnAcceptCardRepeat = (LinearLayout) view;
	}

	/**
	 * Nulls the same five fields so the target drops its view references.
	 */
	public static void reset(
			com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView target)
	{
		target.mTxtCardTitle = null;
		target.mTxtCardContent = null;
		target.mCardFront = null;
		target.mCardBack = null;
		target.mBtnAcceptCardRepeat = null;
	}
}
