/*
 * Shows the top-up overview: a line chart and a bar chart built from the same view model over 24
 * entries, plus three euro totals. onCreateView binds both charts, fills the totals and links the
 * charts. Scrolling the line chart marks the bars that match its visible columns, and scrolling
 * the bar chart moves the line chart. After the first layout the line chart jumps to its newest
 * point and selects it. The bar selection and the line chart's column count both rely on
 * mLinGraphColumnCountCache, which is cleared when the configuration changes.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.chart.bar.BarChartView;
import com.base.consult.view.chart.line.LineChart;
import com.base.consult.view.chart.model.DataPoint;
import com.base.consult.view.chart.model.DataPointSeperator;
import com.base.consult.view.chart.model.GraphSet;

import javax.inject.Inject;

public class TopupOverviewFragment extends ConsultFragment {
    /**
     * Length passed to both view-model generators, so the line and bar sets are built for the same
     * number of entries.
     */
    private static final int CHART_LENGTH = 24;
    @Inject
    protected TopUpViewmodel mTopupViewmodel;

    @InjectView(R.id.line_chart)
    LineChart mLineChart;

    @InjectView(R.id.barchart)
    BarChartView mBarChart;

    @InjectView(R.id.txt_average_topup)
    ObraviaTextView mTxtAverageTopup;

    @InjectView(R.id.txt_total_top_up_amount)
    ObraviaTextView mTxtTotalTopUpAmount;

    @InjectView(R.id.txt_third_party_topup)
    ObraviaTextView mTxtThirdPartyTopup;

    private GraphSet mLineGraphSet;
    private GraphSet mBarGraphSet;
    private Handler mHandler;
    private RecyclerView.OnScrollListener mLineGraphScrollListener;
    /**
     * A value of -1 means the count is not yet known; onLineChartScrolled fills it with the
     * visible columns minus one.
     */
    private int mLinGraphColumnCountCache = -1;

    public TopupOverviewFragment() {
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.topup_overview_title);
    }

    /**
     * Runs from onCreate, so the view model is injected before onCreateView reads it in the load
     * methods.
     */
    private void init() {
        ((ApplicationController)getActivity().getApplicationContext()).inject(this);
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topup_overview, container, false);
        // The view fields must be bound here, before any load method dereferences them.
        ButterKnife.inject(this, v);

        loadBarChart();
        loadLineGraph();
        loadSummary();
        // Must follow loadBarChart, since the listeners it installs read mBarGraphSet.
        connectGraphs();

        // Waits for the first layout, because the chart's visible column count is only meaningful
        // once it has a size.
        registerInitLineGrapgMeasure();

        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/overview");

        return v;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Clearing the cache makes the next onLineChartScrolled measure the column count again for
        // the new layout.
        mLinGraphColumnCountCache = -1;
        registerLineGraphMeasure();
    }

    private void registerLineGraphMeasure(){
        mLineChart.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Below API 16 only the older removal method exists. The listener removes
                        // itself so it runs once per registration.
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                            mLineChart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mLineChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        onLineGraphSizeChanged();
                    }
                });
    }

    private void registerInitLineGrapgMeasure(){
        mLineChart.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                            mLineChart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mLineChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        selectToday();
                    }
                });
    }

    private void onLineGraphSizeChanged(){
        onLineChartScrolled();
    }

    /**
     * First jumps to the last index, which the scroll method limits to the last full page. Then,
     * after 50 ms, it selects the newest point and refreshes the bar selection.
     */
    private void selectToday(){
        scrollLineChartToDesiredIndex(mLineGraphSet.mData.size() - 1, false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With 24 points, offset 1 selects index 23; if that point has no primary value,
                // offset 2 selects index 22.
                int offset = 1;
                Float value = mLineGraphSet.mData.get(mLineGraphSet.mData.size() - 1).getPrimaryValue();

                // The last point may have no value yet; select the one before it then
                if (value == null){
                    offset++;
                }

                mLineChart.selectIndex(null, mLineGraphSet.mData.size() - offset);

                onLineChartScrolled();
            }
        }, 50);
    }


    /**
     * Only a non-smooth scroll is limited to the last full page: with 24 points and 7 visible
     * columns, index 23 scrolls to 17. A smooth scroll to 23 passes unchanged, and a negative
     * index goes to 0.
     */
    private void scrollLineChartToDesiredIndex(int desiredIndex, boolean smooth){
        ServiceProvider.get(LoggingService.class).log(this, "Fast scrolling to " + desiredIndex);
        if (desiredIndex > mLineGraphSet.mData.size() - mLineChart.getVisibleColumns() && !smooth){
            mLineChart.scrollTo(mLineGraphSet.mData.size() - mLineChart.getVisibleColumns(), smooth);
        } else if (desiredIndex < 0) {
            mLineChart.scrollTo(0, smooth);
        } else {
            mLineChart.scrollTo(desiredIndex, smooth);
        }
    }

    private void loadBarChart(){
        mBarGraphSet = mTopupViewmodel.generateBarChartGraphSet(CHART_LENGTH);
        mBarChart.bind(mBarGraphSet);
    }

    private void loadLineGraph(){
        mLineGraphSet = mTopupViewmodel.generateLineGraph(CHART_LENGTH);
        mLineChart.bind(mLineGraphSet);
    }

    private void connectGraphs(){
        mLineGraphScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onLineChartScrolled();
            }
        };
        mLineChart.addScrollListener(mLineGraphScrollListener);
        mBarChart.setScrollListener(new BarChartView.onScrollSelectedListener() {
            @Override
            public void onItemScrollSelected(int pos) {
                onBarChartPosScrolled(pos);
            }
        });
    }

    private void onBarChartPosScrolled(int pos){
        // The integer division already rounds down. With 7 visible columns this gives 6, so the
        // padding is 3.
        int visibleColumns = mLineChart.getVisibleColumns() - 1;
        int paddingColumns = Math.round(visibleColumns / 2);

        // Centres the bar when padding fits on both sides: pos 10 with 24 bars scrolls to 7. Near
        // either end, pos is used as it is.
        scrollLineChartToDesiredIndex(
                ((pos + paddingColumns < mBarGraphSet.mData.size()) && (pos - paddingColumns >= 0)) ? pos - paddingColumns : pos, true);
    }

    /**
     * Marks as selected the bars that match the line chart's visible columns. Separators are
     * skipped and each one moves the start one index further. With a cache of 6, first position 2
     * and a separator at index 1, bars 3 to 9 are selected (seven bars, the cache plus one).
     */
    private void onLineChartScrolled(){
        if (mLinGraphColumnCountCache == -1){
            mLinGraphColumnCountCache = mLineChart.getVisibleColumns() - 1;
            ServiceProvider.get(LoggingService.class).log(this, "Visible columns: " + mLinGraphColumnCountCache);
        }
        int firstPos =  mLineChart.getFirstVisibleChildPos();
        int barsSelected = 0;
        int dataSeperatorPassed = 0;

        for(int i = 0; i < mBarGraphSet.mData.size(); i++){
            DataPoint point = mBarGraphSet.mData.get(i);
            if (point instanceof DataPointSeperator){
                dataSeperatorPassed++;
            } else {
                // The bar is selected only while fewer than cache-plus-one bars are marked and the
                // index has reached the separator-shifted start.
                if ((barsSelected <= mLinGraphColumnCountCache) && ((i >= (firstPos + dataSeperatorPassed)))) {
                    mBarGraphSet.mData.get(i).setSelected(true);
                    barsSelected++;
                } else {
                    mBarGraphSet.mData.get(i).setSelected(false);
                }
            }
        }

        // Redraws the bar chart with the updated selection flags.
        mBarChart.onDataUpdated(mBarGraphSet);
    }

    private void loadSummary(){
        // Each amount is formatted by CurrencyUtils and shown with a fixed euro prefix.
        mTxtAverageTopup.setTextCompat("€ " + CurrencyUtils.formatCurrency(mTopupViewmodel.getAverageTopupAmount()));
        mTxtTotalTopUpAmount.setTextCompat(  "€ " + CurrencyUtils.formatCurrency(mTopupViewmodel.getTotalTopupAmount()));
        mTxtThirdPartyTopup.setTextCompat("€ " + CurrencyUtils.formatCurrency(mTopupViewmodel.getThirdPartyTopupAmount()));
    }
}
