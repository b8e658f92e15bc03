/*
 * Draws a bar chart from a GraphSet. Each data point becomes a BarChartElementView in mLinBars,
 * scaled as a percentage of the set's maximum, and each separator point becomes a separator view
 * with a title TextView laid over it. When the view has no measured height yet, drawing waits for
 * a layout pass, and titles are placed after a further layout pass once the separators have x
 * positions. Touch down and move events turn x into a bar index and notify the scroll listener
 * when the index changes. onDataUpdated rebinds the existing bars in place.
 */
package com.base.consult.view.chart.bar;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.base.consult.R;
import com.base.consult.view.chart.model.BarChartElement;
import com.base.consult.view.chart.model.DataPoint;
import com.base.consult.view.chart.model.DataPointSeperator;
import com.base.consult.view.chart.model.GraphSet;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends FrameLayout implements IBindableView<GraphSet> {

    /**
     * This is used for recognizing the currently tapped position over
     * multiple touch events
     */
    private int mLastFiredPos = -1;

    /**
     * Receives the index of the touched bar among the non-separator bars, as computed in
     * onTouchSelection.
     */
    public static interface onScrollSelectedListener {
        public void onItemScrollSelected(int position);
    }

    @NonNull
    private GraphSet mGraphSet;
    /**
     * Set only in init, so it exists only when the view was built with attributes.
     */
    private LayoutInflater mInflater;
    @InjectView(R.id.lin_bars)
    LinearLayout mLinBars;
    /**
     * The number of real bars, meaning data points minus separators. It is set only in bind and
     * scales the touch x to an index.
     */
    private int mBarCount = 0;
    @Nullable
    private onScrollSelectedListener mScrollListener;

    public BarChartView(Context context) {
        super(context);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds bars and titles for the new configuration. Nothing is drawn until a GraphSet
        // has been bound.
        invalidate();
        onViewMeasured();


    }

    private void init(@NonNull Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        loadListener();
    }

    @Override
    public void bind(@NonNull GraphSet model) {
        mGraphSet = model;
        // Example: 14 data points with 2 separators give mBarCount = 12.
        mBarCount = mGraphSet.mData.size() - mGraphSet.getSeperatorCount();

        // An unmeasured view defers drawing to the next global layout. Each such bind registers
        // its own one-shot listener.
        if (getMeasuredHeight() == 0) {
            registerMeasure();
        } else {
            drawBarsAndTitle();
        }
    }


    private void loadListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int actionId = event.getAction();
                if (actionId == MotionEvent.ACTION_MOVE || actionId == MotionEvent.ACTION_DOWN) {
                    onTouchSelection(event);
                }
                // Returning true for every action, including UP and CANCEL, consumes the whole
                // gesture, so this view's own onTouchEvent does not run.
                return true;
            }
        });
    }

    /**
     * This method will decide which position is currently selected.
     *
     * @param event
     */
    private void onTouchSelection(MotionEvent event) {
        if (mScrollListener != null) {
            // Maps x by proportion: x=150 on a 300 px view with 12 bars gives round(6.0)=6.
            // Touches inside the view give 0 to mBarCount - 1 inclusive.
            int pos = Math.min(Math.round(event.getX() / getMeasuredWidth() * (float) mBarCount), mBarCount - 1);
            // A touch dragged left of the view has a negative x and gives a negative pos, which is
            // passed on as is. With no bars, pos is -1 and matches the initial mLastFiredPos.
            fireIndexTouched(pos);
        }
    }

    private void fireIndexTouched(int pos) {
        // A move that stays over the same bar does not notify again; only a change of index fires.
        if (pos != mLastFiredPos) {
            mScrollListener.onItemScrollSelected(pos);
            mLastFiredPos = pos;
        }
    }

    private void registerMeasure() {

        // The listener removes itself on its first callback, so each registration draws at most
        // once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                onViewMeasured();

            }
        });
    }

    /**
     * Shared by the deferred-layout path and onConfigurationChanged; with no bound GraphSet it
     * does nothing.
     */
    private void onViewMeasured() {
        if (mGraphSet != null) {
            drawBarsAndTitle();
        }
    }

    private void drawBarsAndTitle() {
        // Bars are rebuilt at once, but titles wait for another layout pass because separator x
        // positions are known only after the new bars are laid out.
        addBars(mGraphSet);
        addTitleAboveSeperators();
    }

    private void addBars(@NonNull GraphSet graphSet) {
        // Clears every earlier bar and separator, so each draw rebuilds the row from scratch.
        mLinBars.removeAllViews();

        float maxAmount = graphSet.getMaxValue();
        // A maximum of 0 becomes 1 to avoid dividing by zero, so bars with value 0 get 0 percent.
        maxAmount = maxAmount == 0 ? 1 : maxAmount;

        for (DataPoint datapoint : mGraphSet.mData) {
            if (datapoint instanceof DataPointSeperator) {
                // With attachToRoot set to true, the separator is added straight into mLinBars.
                mInflater.inflate(R.layout.view_barchart_element_seperator, mLinBars, true);
            } else {
                // Inflated without attaching so that the returned view is the bar itself; with
                // attachToRoot set to true, inflate would return the parent instead.
                BarChartElementView view = (BarChartElementView) mInflater.inflate(R.layout.view_barchart_element, mLinBars, false);
                mLinBars.addView(view);
                Float value;
                if (graphSet.isCombineValues()) {
                    value = datapoint.getCombinedValue();
                } else {
                    value = datapoint.getPrimaryValue();
                }
                // Uses the combined value or the primary value depending on the set's flag; a null
                // value counts as 0.
                value = value != null ? value : 0;

                // Example: a maximum of 250 and a value of 100 give 100 / 250 * 100 = 40 percent,
                // which BarChartElementView turns into a bar height.
                view.bind(new BarChartElement(datapoint.getXaxisValue(), (value / maxAmount) * 100, datapoint.isSelected()));
            }
        }
    }

    /**
     * Rebinds the existing bars in place, without inflating views, moving titles or changing
     * mBarCount. Children are matched to data points by index, which lines up because addBars
     * makes exactly one child per point, separators included. The new set must therefore have at
     * least as many points as mLinBars has children.
     */
    public void onDataUpdated(@NonNull GraphSet graphSet) {
        mGraphSet = graphSet;
        // get the bars
        int childCount = mLinBars.getChildCount();
        float maxAmount = graphSet.getMaxValue();

        maxAmount = maxAmount == 0 ? 1 : maxAmount;
        for (int i = 0; i < childCount; i++) {
            View bar = mLinBars.getChildAt(i);
            if (bar instanceof BarChartElementView) {
                DataPoint datapoint = mGraphSet.mData.get(i);
                Float value;
                if (graphSet.isCombineValues()) {
                    value = datapoint.getCombinedValue();
                } else {
                    value = datapoint.getPrimaryValue();
                }
                value = value != null ? value : 0;
                ((BarChartElementView) bar).bind(new BarChartElement(datapoint.getXaxisValue(), (value / maxAmount) * 100, datapoint.isSelected()));
            }
        }
    }


    /**
     * Uses the same one-shot pattern as registerMeasure, but calls onBarsMeasured so that titles
     * are placed after the new bars have been laid out.
     */
    private void registerBarMeasure() {

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                onBarsMeasured();

            }
        });
    }

    /**
     * Removes the old titles and collects the separator views in row order. It then pairs the n-th
     * separator data point with the n-th separator view and places a title over it.
     */
    private void onBarsMeasured() {
        deleteTitleViews();
        List<BarCharElementViewSeperator> seperatorViews = new ArrayList<BarCharElementViewSeperator>();
        View v;

        int barCount = mLinBars.getChildCount();
        for (int i = 0; i < barCount; i++) {
            v = mLinBars.getChildAt(i);
            if (v instanceof BarCharElementViewSeperator) {
                seperatorViews.add((BarCharElementViewSeperator) v);

            }

        }
        TextView mTxtTitle;
        int seperatorViewIndex = 0;
        for (DataPoint point : mGraphSet.mData) {
            if (point instanceof DataPointSeperator) {
                // Stops at the first separator point that has no separator view left to pair with.
                if (seperatorViews.size() <= 0 || seperatorViewIndex >= seperatorViews.size()) {
                    break;
                }
                // Inflated with this FrameLayout as parent for its layout params, then added to
                // this view as an overlay rather than into mLinBars.
                mTxtTitle = (TextView) mInflater.inflate(R.layout.view_barchart_element_seperator_title, this, false);
                mTxtTitle.setText(point.getXaxisValue());
                // The width is capped at 200 pixels, since MeasureSpec sizes are raw pixels; the
                // height is unconstrained.
                mTxtTitle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                mTxtTitle.setY(0);
                // Centers the title on the separator, using the separator's x inside mLinBars as x
                // inside this view. Example: a separator at x = 300 and a title 80 px wide give x
                // = 260.
                mTxtTitle.setX(seperatorViews.get(seperatorViewIndex).getX() - mTxtTitle.getMeasuredWidth() / 2);

                seperatorViewIndex += 1;
                addView(mTxtTitle);
            }
        }


    }

    private void addTitleAboveSeperators() {
        registerBarMeasure();
    }


    /**
     * Removes every direct TextView child of this view, including any TextView placed in its
     * layout. Views are collected first and removed afterwards, because removing by index inside
     * the loop would shift the later children.
     */
    private void deleteTitleViews() {
        View[] deletableViews = new View[getChildCount()];

        int childCount = getChildCount();
        View v;
        for (int i = 0; i < childCount; i++) {
            v = getChildAt(i);
            if (v instanceof TextView) {
                deletableViews[i] = v;
            }
        }

        for (int i = 0; i < deletableViews.length; i++) {
            if (deletableViews[i] != null) {
                removeView(deletableViews[i]);
            }
        }
    }

    /**
     * Passing null turns off touch selection: no position is computed or fired, and mLastFiredPos
     * is left unchanged.
     */
    public void setScrollListener(@Nullable onScrollSelectedListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }
}
