/*
 * Shows a feed card confirming a third-party top-up payment, with a front and a back side managed
 * by FlipableCard. The constructors that take an AttributeSet inject four services through the
 * application's object graph. onFinishInflate binds the layout views, wires the repeat button and
 * logs a visibility event. bind then stores the model, fills the message text and picks which side
 * shows. The repeat button later reads the stored model's payment URI, so bind must run before it
 * is clicked.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.contacts.lookup.ContactManager;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.utils.PhoneNumberFormatter;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopupThirdPartyPaymentAcceptCardView extends FlipableCard implements IBindableView<TopupThirdPartyPaymentAcceptedCard>
{
	@Inject
	protected PaymentManager mPaymentManager;

	@Inject
	protected RouteManager mRouteManager;
	
	@Inject
	protected FeedViewModel mFeedViewmodel;

	@Inject
	protected UserViewModel mUserViewmodel;
	
	@InjectView(R.id.txt_card_title)
	ObraviaTextView mTxtCardTitle;

	@InjectView(R.id.txt_card_content)
	ObraviaTextView mTxtCardContent;

	@InjectView(R.id.card_front)
	LinearLayout      mCardFront;

	@InjectView(R.id.card_back)
	FrameLayout       mCardBack;
	
	@InjectView(R.id.btn_accept_card_repeat)
	LinearLayout mBtnAcceptCardRepeat;

	private TopupThirdPartyPaymentAcceptedCard mModel;

	public TopupThirdPartyPaymentAcceptCardView(Context context)
	{
		super(context);
	}

	public TopupThirdPartyPaymentAcceptCardView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(11)
	public TopupThirdPartyPaymentAcceptCardView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Casts the application context, so the app must be an ApplicationController or this
		// throws ClassCastException.
		ApplicationController controller = (ApplicationController) getContext().getApplicationContext();
		controller.inject(this);
	}

	@Override
	public View getFront()
	{
		return mCardFront;
	}

	@Override
	public View getBack()
	{
		return mCardBack;
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// This must come before loadListeners, which uses mBtnAcceptCardRepeat, a field that only
		// this call sets.
		ButterKnife.inject(this);
		loadListeners();
		// Sends a feed, topup/payaccept, visible event each time the card's layout finishes
		// inflating.
		ServiceProvider.get(AnalyticsService.class).trackEvent("feed",
				"topup/payaccept", "visible");

	}

	private void loadListeners() {
		mBtnAcceptCardRepeat.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConsultActivity act = getConsultActivity();
				// Clicks do nothing unless an activity is found and the model's metadata carries a
				// payment URI, which is then parsed and routed.
				if (act != null && mModel.getmMetaData()!= null && mModel.getmMetaData().mPaymentUri != null )
				{
					mRouteManager.navigate(act, Uri.parse(mModel.getmMetaData().mPaymentUri));
				}
				
			}
		});
		
	}

	@Override
	public void bind(TopupThirdPartyPaymentAcceptedCard model) {
		this.mModel = model;
		// With no metadata, neither the text nor the front/back visibility is touched, so the
		// views keep what they showed before.
		if (model.getmMetaData() != null)
		{
			// Chooses the message by comparing the top-up's number to the signed-in user's number,
			// ignoring case. A match uses topup_accept_card_message with only {{amount}} filled.
			// Any other number uses topup_other_accepted_content, which also gets {{msisdn}}.
			if ( model.getmMetaData().msisdn.equalsIgnoreCase(mUserViewmodel.getUser().getPhoneNumber()))
			{
				CharSequence content = getContext().getString(R.string.topup_accept_card_message);
				// Builds a euro sign and a space plus the formatted amount in the bold Open Sans
				// face. TextUtils.replace keeps that span when it swaps the text in for the
				// placeholder.
				Spannable amount = new SpannableStringBuilder(getContext(), "\u20ac " + CurrencyUtils.formatCurrency(model.getmMetaData().amount))
				.setTypeface(R.string.font_opensans_bold)
				.build();	

				mTxtCardContent.setText(  
						TextUtils.replace(content,new String[] {"{{amount}}"}, new CharSequence[] {amount}));
			}
			else
			{
				CharSequence content = getContext().getString(R.string.topup_other_accepted_content);
				Spannable amount = new SpannableStringBuilder(getContext(), "\u20ac " + CurrencyUtils.formatCurrency(model.getmMetaData().amount))
				.setTypeface(R.string.font_opensans_bold)
				.build();	
				
				// The other party appears as a contact name when one is found, and otherwise as
				// the raw number.
				Spannable msisdn = new SpannableStringBuilder(getContext(), getNameForMsisdn(model.getmMetaData().msisdn))
				.setTypeface(R.string.font_opensans_bold)
				.build();	
				
				mTxtCardContent.setText(  
						TextUtils.replace(content,new String[] {"{{amount}}","{{msisdn}}"}, new CharSequence[] {amount,msisdn}));
			}
				
			// state 1: card already flipped to its back side
			if (model.getState() == 1)
			{
				mCardFront.setVisibility(View.GONE);
				mCardBack.setVisibility(View.VISIBLE);
			}
			else
			{
				// Any state other than 1 shows the front.
				mCardFront.setVisibility(View.VISIBLE);
				mCardBack.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Converts the number to its national form for the contact lookup. On a miss it returns the
	 * original msisdn argument, not the national form.
	 */
	private String getNameForMsisdn(@NotNull String msisdn)
	{
		String nationalNumber = PhoneNumberFormatter.getInstance().getNationalNumber(msisdn);
		LookupResult lr = ContactManager.getInstance(getContext()).getContactForPhoneNumber(nationalNumber);
		if ( lr != null) 
		{
			return lr.getUserName();
		}
		return msisdn;
	}

}
