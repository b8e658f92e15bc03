/*
 * A flippable feed card that shows an accepted top-up amount and offers a button to repeat the
 * payment. The constructors that take attributes fill the payment manager, route manager and feed
 * view model from the application's object graph. onFinishInflate then binds the child views,
 * wires the button and logs a visibility event. bind stores the model, fills the message text and
 * picks the visible face; the button's listener later reads the stored model to find its payment
 * link.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

public class TopupPaymentAcceptCardView extends FlipableCard implements IBindableView<TopupPaymentAcceptedCard> {

    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected FeedViewModel mFeedViewmodel;

    @InjectView(R.id.txt_card_title)
    ObraviaTextView mTxtCardTitle;

    @InjectView(R.id.txt_card_content)
    ObraviaTextView mTxtCardContent;

    @InjectView(R.id.card_front)
    LinearLayout mCardFront;

    @InjectView(R.id.card_back)
    FrameLayout mCardBack;

    @InjectView(R.id.btn_accept_card_repeat)
    LinearLayout mBtnAcceptCardRepeat;

    private TopupPaymentAcceptedCard mModel;

    public TopupPaymentAcceptCardView(Context context) {
        super(context);
    }

    public TopupPaymentAcceptCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupPaymentAcceptCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The application context must be an ApplicationController or this cast throws
        // ClassCastException; inject fills the three @Inject fields.
        ApplicationController app = (ApplicationController) getContext().getApplicationContext();
        app.inject(this);
    }

    @Override
    public View getFront() {
        return mCardFront;
    }

    @Override
    public View getBack() {
        return mCardBack;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before loadListeners runs, because it dereferences
        // mBtnAcceptCardRepeat.
        ButterKnife.inject(this);
        loadListeners();

        // The visibility event is logged once per inflation, not once per bind.
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "topup/payaccept", "visible");
    }

    private void loadListeners() {
        mBtnAcceptCardRepeat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when metadata exists and its payment URI is non-null and
                // non-empty; otherwise the click does nothing and no event is logged.
                if (mModel.getmMetaData() != null && mModel.getmMetaData().mPaymentUri != null && mModel.getmMetaData().mPaymentUri.length() > 0) {
                    // The context is cast to ConsultActivity, so this card must be hosted in that
                    // activity.
                    mRouteManager.navigate((ConsultActivity) getContext(), Uri.parse(mModel.getmMetaData().mPaymentUri));

                    ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "topup/payaccept", "opened");

                }
            }
        });
    }

    @Override
    public void bind(TopupPaymentAcceptedCard model) {
        // The model is kept so that the click listener reads the metadata of the most recently
        // bound card.
        mModel = model;

        // Without metadata nothing else is updated, so the text and face visibility stay as the
        // previous bind left them.
        if (model.getmMetaData() != null) {
            // The amount is formatted by CurrencyUtils, prefixed with a euro sign and a space, and
            // given the bold typeface named by the string resource.
            Spannable spannable = new SpannableStringBuilder(getContext(), "€ " + CurrencyUtils.formatCurrency(model.getmMetaData().amount))
                    .setTypeface(R.string.font_opensans_bold)
                    .build();
            // TextUtils.replace swaps the {{amount}} placeholder in the message template for the
            // styled spannable, so the bold span survives in the resulting text.
            mTxtCardContent.setText(TextUtils.replace(getContext().getString(R.string.topup_accept_card_message), new String[]{"{{amount}}"}, new
                    CharSequence[]{spannable}));

            // state 1: the card is shown flipped
            if (model.getState() == 1) {
                // State 1 shows the back face. Other states show the front face.
                mCardFront.setVisibility(View.GONE);
                mCardBack.setVisibility(View.VISIBLE);
            } else {
                mCardFront.setVisibility(View.VISIBLE);
                mCardBack.setVisibility(View.GONE);
            }
        }

    }
}
