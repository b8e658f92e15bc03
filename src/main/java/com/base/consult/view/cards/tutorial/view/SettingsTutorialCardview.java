/*
 * A settings card with one button that starts the tutorial again. After inflation it binds the
 * button and installs a click handler. The handler navigates to the tutorial-initialize route,
 * then to the feed index, and logs an analytics event. mRouteManager comes from the application's
 * object graph through init, which only the two- and three-argument constructors call.
 */
package com.base.consult.view.cards.tutorial.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

public class SettingsTutorialCardview extends CardView {

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.btn_show_tutorial)
    LinearLayout mBtnShowTutorial;

    /**
     * Does not call init, so mRouteManager is only injected when the view is built with
     * attributes, as from XML.
     */
    public SettingsTutorialCardview(Context context) {
        super(context);
    }

    public SettingsTutorialCardview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingsTutorialCardview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The application context must be an ApplicationController, or this cast throws
     * ClassCastException.
     */
    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Runs after ButterKnife.inject, because loadListeners needs mBtnShowTutorial to be bound
        // already.
        loadListeners();
    }


    private void loadListeners() {
        mBtnShowTutorial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast expects the view's context to be a ConsultActivity; any other context
                // type throws ClassCastException before the null check is reached.
                ConsultActivity act = (ConsultActivity) getContext();
                if (act != null) {
                    //navigate tutorial start
                    Uri uri = UriBuilder.Builder(getContext(), "initialize/tutorial").build();
                    mRouteManager.navigate(act, uri);

                    Uri uri2 = UriBuilder.Builder(getContext(), UriConstants.FEED_INDEX).build();
                    // The second navigation runs right after the first, so the tutorial route is
                    // handled before the feed index is opened.
                    mRouteManager.navigate(act, uri2);


                    ServiceProvider.get(AnalyticsService.class).trackEvent("general", "show tutorial", "show tutorial");
                }

            }
        });
    }

}
