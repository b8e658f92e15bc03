package com.base.consult.topup.request.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

/**
 * Card in the top-up list that invites the user to ask someone else for a top-up. A tap opens the
 * request screen.
 */
public class RequestTopupSectionCard extends CardView {

    @Inject
    protected RouteManager mRouteManager;

    public RequestTopupSectionCard(Context context) {
        super(context);
    }

    public RequestTopupSectionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RequestTopupSectionCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ApplicationController.from(getContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The whole card is the tap target.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToRequest();
            }
        });
    }

    private void navigateToRequest() {
        // Navigation only happens inside a ConsultActivity.
        if (getContext() instanceof ConsultActivity) {
            ConsultActivity act = (ConsultActivity) getContext();
            mRouteManager.navigate(act, UriBuilder.Builder(act).setUriWithoutScheme(UriConstants.TOPUP_REQUEST).build());
        }
    }
}
