/*
 * Feed card that confirms an accepted invoice payment, with front and back faces handled by
 * FlipableCard. The two constructors that take attributes inject the payment manager and feed view
 * model. onFinishInflate binds the views and records a visibility analytics event. bind stores the
 * model, fills the content text with the formatted amount in bold, and picks the visible face from
 * the model's state.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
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
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCardData;
import com.base.consult.payment.PaymentManager;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

public class InvoicePaymentAcceptCardView extends FlipableCard implements IBindableView<InvoicePaymentAcceptedCard> {

    @Inject
    protected PaymentManager mPaymentManager;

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

    private InvoicePaymentAcceptedCard mModel;

    public InvoicePaymentAcceptCardView(Context context) {
        super(context);
    }

    public InvoicePaymentAcceptCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @TargetApi(11)
    public InvoicePaymentAcceptCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public View getFront() {
        // getFront and getBack return the bound layouts, so they are null until onFinishInflate
        // has run.
        return mCardFront;
    }

    @Override
    public View getBack() {
        return mCardBack;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back presses unhandled by this card.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The visible event is sent once per inflation, not once per bind call.
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "invoices/payaccept", "visible");
    }

    @Override
    public void bind(InvoicePaymentAcceptedCard model) {
        mModel = model;
        // Without a parsed config the model is still stored, but the text and face visibility keep
        // their previous values.
        if (model.getParsedConfig() != null) {
            // The parsed config is cast to InvoicePaymentAcceptedCardData. Its amount gets a euro
            // prefix and the bold Open Sans typeface.
            Spannable amount = new SpannableStringBuilder(getContext(), "€ " + CurrencyUtils.formatCurrency(((InvoicePaymentAcceptedCardData) model.getParsedConfig()).amount))
                    .setTypeface(R.string.font_opensans_bold)
                    .build();
            // The {{amount}} placeholder in the content string is replaced by the styled amount,
            // so its bold span survives.
            mTxtCardContent.setText(TextUtils.replace(getContext().getString(R.string.pay_invoice_payment_accepted_content), new String[]{"{{amount}}"}, new CharSequence[]{amount}));

            // State 1 shows the back face. Other states show the front face.
            if (model.getState() == 1) {
                // Hide front, show back
                mCardFront.setVisibility(GONE);
                mCardBack.setVisibility(VISIBLE);
            } else {
                // Any other state, for example 0 or 2, shows the front and removes the back from
                // layout.
                mCardFront.setVisibility(VISIBLE);
                mCardBack.setVisibility(GONE);
            }
        }
    }
}
