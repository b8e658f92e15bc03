/*
 * Feed card shown when a top-up payment fails, offering a button that calls the helpdesk.
 * onFinishInflate attaches the click handler once the layout's children exist, the click places a
 * call to the helpdesk number from resources, and bind does not read the card model but records
 * that the card was displayed.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.module.cards.TopUpPaymentExceptionCard;
import com.base.consult.view.cards.general.CardView;

public class TopUpPaymentExCardView extends CardView implements IBindableView<TopUpPaymentExceptionCard> {

    public TopUpPaymentExCardView(Context context) {
        super(context);
    }

    public TopUpPaymentExCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public TopUpPaymentExCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The button can only be found after inflation has finished, so the listener is attached
        // here and not in the constructors.
        loadListeners();
    }

    private void loadListeners() {
        findViewById(R.id.btn_call_helpdesk).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                callHelpDesk();
            }
        });
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer; the number comes from a
     * string resource. Any exception, such as a context that is not an Activity or a refused call
     * permission, is caught and ignored, so the tap then has no visible effect.
     */
    private void callHelpDesk() {
        try {
        	    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + getContext().getString(R.string.phonenumber_helpdesk)));
                    Activity act = (Activity) getContext();
                    act.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override public void bind(TopUpPaymentExceptionCard model) {
        // The model is ignored; every bind sends the same feed analytics event, so a card bound
        // again is counted again.
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "topup/payexception", "visible");
    }
}
