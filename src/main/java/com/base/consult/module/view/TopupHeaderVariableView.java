/*
 * A LinearLayout with a seek bar and a euro label for picking a top-up amount within a
 * UserTopupAmount's min–max range. The attribute constructors inject the managers through the
 * application, and onFinishInflate binds the views and hooks the seek bar. bind(model) resets to
 * 0%. Every progress change maps the percentage linearly into the range, stores the result and
 * shows it. onSubmit passes the last stored amount to the listener, and getModel writes it into
 * the model.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;

import javax.inject.Inject;

/**
 * Custom TopupHeaderView
 */
public class TopupHeaderVariableView extends LinearLayout implements IBindableView<UserTopupAmount> {

	@Inject
	protected PaymentManager mPaymentManager;

	@Inject
	protected RouteManager mRouteManager;

	@InjectView(R.id.seek)
	AppCompatSeekBar mSeek;

	@InjectView(R.id.txt_value)
	ObraviaTextView mTxtValue;

	private UserTopupAmount mModel;
	private int             mSelectedAmount;
	private AmountSelectedListener mAmountSelectedListener;

	public interface AmountSelectedListener
	{
		void onAmountSelected(int amount);
	}

	public TopupHeaderVariableView(Context context) {
		super(context);
	}

	public TopupHeaderVariableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TopupHeaderVariableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Requires the application context to be an ApplicationController; any other type fails
		// this cast with ClassCastException.
		ApplicationController application = (ApplicationController) getContext().getApplicationContext();
		application.inject(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views must be bound first, because loadListeners dereferences mSeek, which is null until
		// ButterKnife.inject fills it.
		ButterKnife.inject(this);
		loadListeners();
	}

	private void loadListeners()
	{
		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				onAmountChanged(mSeek.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		};
		mSeek.setOnSeekBarChangeListener(listener);
	}

	@OnClick(R.id.btn_topup_pay_selected_amount)
	@Optional
	public void onSubmit()
	{
		if (mAmountSelectedListener != null)
		{
			mAmountSelectedListener.onAmountSelected(mSelectedAmount);
		}
	}

	@Override
	public void bind(UserTopupAmount model)
	{
		mModel = model;
		// onAmountChanged(0) below recomputes the same minimum and also refreshes the label.
		mSelectedAmount = model.getMin();

		// update view here
		mSeek.setProgress(0);
		onAmountChanged(0);
	}

	private void onAmountChanged(int perc)
	{
		mSelectedAmount = getAmountForPerc(perc);
		mTxtValue.setText("\u20AC" + mSelectedAmount);
	}

	private int getAmountForPerc(int perc)
	{
		// Progress is treated as a percentage, matching SeekBar's default max of 100. With min 5,
		// max 12 and perc 50: 7/100*50 = 3.5, plus 5 = 8.5, and the int cast truncates that to 8.
		// Before bind, every amount is 0.
		return mModel == null ? 0 : (int) ((((float) (mModel.getMax() - mModel.getMin()) / 100) * perc) + mModel.getMin());
	}

	public void setAmountSelectedListener(AmountSelectedListener listener)
	{
		mAmountSelectedListener = listener;
	}

	public UserTopupAmount getModel()
	{
		// Mutates the bound model's amount before returning it, so bind must have been called
		// first.
		mModel.setAmount(mSelectedAmount);
		return mModel;
	}
}
