/*
 * Invoice screen that shows the average and total amounts plus a scrollable line chart and a bar
 * chart kept in step. onCreate injects the fragment and makes a Handler. onCreateView binds views,
 * fills both charts from the view model with CHART_LENGTH points, writes the amounts, wires the
 * scroll listeners and waits for the first layout to jump to the latest point. Scrolling the line
 * chart marks the bars that match its visible columns, and scrolling the bar chart moves the line
 * chart. The visible-column count is cached and reset on configuration change.
 */
package com.base.consult.module.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.chart.bar.BarChartView;
import com.base.consult.view.chart.line.LineChart;
import com.base.consult.view.chart.model.DataPoint;
import com.base.consult.view.chart.model.DataPointSeperator;
import com.base.consult.view.chart.model.GraphSet;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class InvoiceOverviewFragment extends ConsultFragment {

    /**
     * Number of data points requested from the view model for each chart.
     */
    private static final int CHART_LENGTH = 24;

    @InjectView(R.id.txt_average_invoice)
    ObraviaTextView mTxtAverageInvoice;
    @InjectView(R.id.txt_total_invoice)
    ObraviaTextView mTxtTotalInvoice;

    @InjectView(R.id.line_chart)
    LineChart mLineChart;

    @InjectView(R.id.barchart)
    BarChartView mBarChart;

    @Inject
    protected InvoiceViewmodel mInvoiceViewmodel;

    /**
     * The line set's size drives scrolling, while the bar set's points carry the selected flags
     * that onLineChartScrolled rewrites.
     */
    private GraphSet mLineGraphSet;
    private GraphSet mBarGraphSet;
    private Handler mHandler;
    private RecyclerView.OnScrollListener mLineGraphScrollListener;

    /**
     * -1 means not yet measured; otherwise it holds the visible line columns minus one.
     */
    private int mLinGraphColumnCountCache = -1;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    @Nullable
    public String getTitle(@NonNull final Activity act) {
        return act.getString(R.string.invoice_overview_title);
    }

    private void init() {
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @android.support.annotation.Nullable final ViewGroup container,
                             @android.support.annotation.Nullable final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_invoice_overview, container, false);

        // Views must be bound before the load methods below, which write into them.
        ButterKnife.inject(this, v);

        loadBarChart();
        loadLineGraph();
        loadSummary();
        connectGraphs();

        // The chart's width is unknown until layout, so selecting today waits for the first global
        // layout pass.
        registerInitLineGrapgMeasure();

        ServiceProvider.get(AnalyticsService.class).trackScreen("invoices/overview");

        return v;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new configuration can change the chart width, so the cached column count is cleared
        // and measured again after the next layout.
        mLinGraphColumnCountCache = -1;
        registerLineGraphMeasure();
    }

    private void registerLineGraphMeasure() {
        mLineChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so it runs only once; below API 16
                // the older removal method is used.
                if (Build.VERSION.SDK_INT < 16) {
                    mLineChart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mLineChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                onLineGraphSizeChanged();
            }
        });
    }

    private void registerInitLineGrapgMeasure() {
        mLineChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    mLineChart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mLineChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                selectToday();
            }
        });
    }

    private void onLineGraphSizeChanged() {
        onLineChartScrolled();
    }

    private void selectToday() {
        // The last point stands for today.
        final int desiredPosition = mLineGraphSet.mData.size() - 1;

        scrollLineChartToDesiredIndex(desiredPosition, false);

        // The selection is posted to the main thread 50 ms after the non-animated scroll request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                int todayOffset = 1;

                // Select the previous point when the last one has no value yet
                final DataPoint dp = mLineGraphSet.mData.get(mLineGraphSet.mData.size() - 1);
                if (dp.getPrimaryValue().floatValue() == 0.0F) {
                    todayOffset++;
                }

                // Example: with 24 points and a zero last value, todayOffset becomes 2 and index
                // 22 is selected.
                mLineChart.selectIndex(null, mLineGraphSet.mData.size() - todayOffset);
                onLineChartScrolled();
            }
        }, 50);
    }

    private void scrollLineChartToDesiredIndex(int pos, boolean animated) {
        ServiceProvider.get(LoggingService.class).log(this, "Fast scrolling to " + pos);

        // Non-animated requests past the last full page are clamped so the final column lands on
        // the last point. Example: with 24 points and 7 visible columns, pos 23 scrolls to 17.
        // Animated requests skip this clamp.
        if (pos > mLineGraphSet.mData.size() - mLineChart.getVisibleColumns() && !animated) {
            mLineChart.scrollTo(mLineGraphSet.mData.size() - mLineChart.getVisibleColumns(), animated);
        } else if (pos < 0) {
            mLineChart.scrollTo(0, animated);
        } else {
            mLineChart.scrollTo(pos, animated);
        }
    }

    private void loadBarChart() {
        mBarGraphSet = mInvoiceViewmodel.generateBarChartGraphSet(CHART_LENGTH);
        mBarChart.bind(mBarGraphSet);
    }

    private void loadLineGraph() {
        mLineGraphSet = mInvoiceViewmodel.generateLineGraph(CHART_LENGTH);
        mLineChart.bind(mLineGraphSet);
    }

    private void connectGraphs() {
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

    private void onBarChartPosScrolled(int pos) {

        // startingX is half of the columns minus one, already truncated by integer division before
        // Math.round sees it.
        final int offset =  mLineChart.getVisibleColumns() - 1;
        final int startingX = Math.round(offset / 2);

        // Center the selected position in the line chart when there is room on both sides
        final int newIndex = (pos + startingX < mBarGraphSet.mData.size() && pos - startingX >= 0)
                ? pos - startingX : pos;

        // Example: 7 visible columns give startingX 3, so bar pos 10 scrolls the line chart to 7
        // and centres 10. Near either end pos is used unchanged. The bounds check uses the bar
        // set's size.
        scrollLineChartToDesiredIndex(newIndex, true);
    }

    private void onLineChartScrolled() {
        // Measured once, then reused until onConfigurationChanged resets it.
        if (mLinGraphColumnCountCache == -1) {
            mLinGraphColumnCountCache = mLineChart.getVisibleColumns() - 1;
            ServiceProvider.get(LoggingService.class).log(this, "Visible columns: " + mLinGraphColumnCountCache);
        }

        int count = 0;
        int firstPos = mLineChart.getFirstVisibleChildPos();
        // Counts separators passed so far, shifting bar indexes so they line up with the line
        // chart's first visible position. Separators themselves keep whatever selected state they
        // had.
        int resistTraverseStart = 0;

        // Highlight the bars matching the visible line chart columns, skipping separators
        int i = 0;
        while (i < mBarGraphSet.mData.size()) {
            final DataPoint dp = mBarGraphSet.mData.get(i);

            if (dp instanceof DataPointSeperator) {
                resistTraverseStart++;
            } else {
                // At most cache + 1 bars, the visible column count, are selected. Example:
                // firstPos 5 with one separator before it and 7 visible columns selects up to 7
                // bars from index 6 on.
                if (count <= mLinGraphColumnCountCache && i >= firstPos + resistTraverseStart) {
                    mBarGraphSet.mData.get(i).setSelected(true);
                    count++;
                } else {
                    mBarGraphSet.mData.get(i).setSelected(false);
                }
            }
            i++;
        }

        // The bar chart redraws once after all flags are updated, on each scroll event.
        mBarChart.onDataUpdated(mBarGraphSet);
    }

    private void loadSummary() {
        // Both amounts are formatted by CurrencyUtils and prefixed with a euro sign and a space.
        mTxtAverageInvoice.setTextCompat("\u20ac " + CurrencyUtils.formatCurrency(mInvoiceViewmodel.getAverageTopupAmount()));
        mTxtTotalInvoice.setTextCompat("\u20ac " + CurrencyUtils.formatCurrency(mInvoiceViewmodel.getTotalInvoiceAmount()));
    }

}
