/*
 * Summarises the user's top-up history in a card: average, total and third-party amounts as euro
 * text and a bar chart, all read from the injected TopUpViewmodel. Data is loaded once when
 * inflation finishes. It is reloaded whenever the viewmodel fires "topupsUpdated", for as long as
 * the card is attached to a window. The details button records an analytics event and navigates to
 * the top-up overview route, which happens only inside a ConsultActivity.
 */
package com.base.consult.module.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.chart.bar.BarChartView;
import com.base.consult.view.chart.model.GraphSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class TopupOverViewCardView extends FrameLayout {
    /**
     * Passed to the viewmodel as the length of the bar chart data it should generate.
     */
    private static final int CHART_LENGTH = 24;

    @InjectView(R.id.txt_average_top_up_amount)
    ObraviaTextView mTxtAverageTopUpAmount;

    @InjectView(R.id.txt_total_top_up_amount)
    ObraviaTextView mTxtTotalTopUpAmount;

    @InjectView(R.id.txt_third_party_topup)
    ObraviaTextView mTxtThirdPartyTopup;

    @InjectView(R.id.btn_show_details)
    ObraviaButton mBtnShowDetails;

    @InjectView(R.id.barchart)
    BarChartView mBarchart;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    private GraphSet mGraphSet;

    private PropertyChangeListener mTopupsUpdatedListener;

    public TopupOverViewCardView(Context context) {
        super(context);
        init();
    }

    public TopupOverViewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    public TopupOverViewCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        // The first load happens here, so the card shows current figures before any update event
        // arrives.
        loadData();
        loadListeners();
    }

    private void loadListeners() {

        mBtnShowDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToOverview();
                ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "history detail");
            }
        });

        // The listener is stored in a field so the identical instance can be removed on detach;
        // onAttachedToWindow relies on it having been created here first.
        mTopupsUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                onTopupsUpdated();
            }
        };

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so the viewmodel only
        // notifies this card while it is on screen.
        mTopUpViewmodel.addPropertyChangeListener("topupsUpdated",mTopupsUpdatedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTopUpViewmodel.removePropertyChangeListener("topupsUpdated",mTopupsUpdatedListener);
    }

    private void onTopupsUpdated() {
        loadData();
    }

    private void navigateToOverview() {
        // The context itself must be an Activity to be cast. Navigation then only happens
        // inside a ConsultActivity.
        Context ctx = getContext();
        Activity act = ctx instanceof Activity ? (Activity) ctx : null;

        if(act != null && act instanceof ConsultActivity){
            mRouteManager.navigate(((ConsultActivity) act), UriBuilder.Builder(act).setUriWithoutScheme(UriConstants.TOPUP_OVERVIEW).build());
        }
    }

    /**
     * Every load rebuilds the chart and rewrites all three amount texts from the viewmodel's
     * current values.
     */
    private void loadData() {
        loadBarChart();
        calculateAverages();
    }

    private void calculateAverages() {
        // All three figures come straight from the viewmodel; the card does no arithmetic on them.
        float averageTopup = mTopUpViewmodel.getAverageTopupAmount();
        float totalTopup = mTopUpViewmodel.getTotalTopupAmount();
        float thirdPartyTopup = mTopUpViewmodel.getThirdPartyTopupAmount();

        mTxtAverageTopUpAmount.setTextCompat("€ " + String.format("%.0f", averageTopup));
        mTxtTotalTopUpAmount.setTextCompat("€ " + String.format("%.0f", totalTopup));
        mTxtThirdPartyTopup.setTextCompat("€ " + String.format("%.0f", thirdPartyTopup));

        mTxtAverageTopUpAmount.setTextCompat("€ " + CurrencyUtils.formatCurrency(averageTopup));
        mTxtTotalTopUpAmount.setTextCompat("€ " + CurrencyUtils.formatCurrency(totalTopup));
        mTxtThirdPartyTopup.setTextCompat("€ " + CurrencyUtils.formatCurrency(thirdPartyTopup));
    }

    private void loadBarChart() {
        // A fresh GraphSet replaces the previous one on each load rather than updating it.
        mGraphSet = mTopUpViewmodel.generateBarChartGraphSet(CHART_LENGTH);
        mBarchart.bind(mGraphSet);
    }

}
