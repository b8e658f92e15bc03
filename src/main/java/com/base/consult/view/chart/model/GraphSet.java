/*
 * Wraps a list of DataPoints with the value range a chart needs, in one of two modes fixed at
 * construction: single values, or primary and secondary summed. getMinValue and getMaxValue
 * compute that range lazily on the first call and cache it. The separator count is taken once in
 * the constructor, so later changes to mData update neither.
 */
package com.base.consult.view.chart.model;

import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.List;

public class GraphSet {
    @NonNull
    public List<DataPoint> mData;
    private Float mMinValue = null;
    private Float mMaxValue = null;
    /**
     * Filled by findCombinedMinMax in combined mode, and set to 0 by findMinMax when no point has
     * a value.
     */
    private Float mMaxCombinedValue;
    private Float mMinCombinedValue;
    private int mSeperatorCount = 0;
    private boolean mCombineValues = false;

    public GraphSet(@NonNull List<DataPoint> data) {
        this(data, false);
    }

    public GraphSet(@NonNull List<DataPoint> data, boolean combineValues) {
        this.mData = data;
        this.mCombineValues = combineValues;
        findSeperatorCount();
    }

    public float getMinValue() {
        cacheRangeValues();
        return mCombineValues ? mMinCombinedValue : mMinValue;
    }

    public int getSeperatorCount() {
        return mSeperatorCount;
    }

    private void cacheRangeValues(){
        if (mCombineValues) {
            // A null max marks the range as not yet computed; each finder sets it, so the scan
            // runs once.
            if (mMaxCombinedValue == null) {
                findCombinedMinMax();
            }
        } else {
            if (mMaxValue == null) {
                findMinMax();
            }
        }
    }

    public float getMaxValue() {
        cacheRangeValues();
        return mCombineValues ? mMaxCombinedValue : mMaxValue;
    }

    public boolean isCombineValues() {
        return mCombineValues;
    }

    private void findMinMax() {
        Collection<DataPoint> dataPointList =
                Collections2.filter(mData, new Predicate<DataPoint>() {
                    @Override
                    public boolean apply(DataPoint input) {
                        return input.getCombinedValue() != null;
                    }
                });
        if (dataPointList.size() > 0) {
            // Min and max are the smallest and largest single values over all points. Example:
            // points (3, 5) and (10, 2) give min 2 and max 10.
            float min = Float.MAX_VALUE;
            // -Float.MAX_VALUE is the lowest finite float; Float.MIN_VALUE would be the smallest
            // positive one.
            float max = -Float.MAX_VALUE;
            for (DataPoint point : dataPointList) {
                float primary = point.getPrimaryValue() != null ? point.getPrimaryValue() : 0f;
                float secondary = point.getSecondaryValue() != null ? point.getSecondaryValue() : 0f;
                min = Math.min(min, Math.min(primary, secondary));
                max = Math.max(max, Math.max(primary, secondary));
            }
            mMinValue = min;
            mMaxValue = max;
        } else {
            mMinValue = 0f;
            mMaxValue = 0f;
            mMaxCombinedValue = 0f;
            mMinCombinedValue = 0f;
        }
    }

    private void findCombinedMinMax() {
        // Setting the max first lets the getMinValue and getMaxValue calls in the log lines below
        // find a cached range instead of re-entering this method.
        mMaxCombinedValue = 0f;
        // Example: combined values 4, 7 and null give max 7 and, before the rule below, min 4,
        // which then becomes 0; values -2 and -5 leave max 0 and min -5.
        mMinCombinedValue = 9999999f;
        boolean ceilCheck = false;
        for (DataPoint datum : mData) {
            Float combinedValue = datum.getCombinedValue();
            if (combinedValue != null) {
                if (combinedValue > mMaxCombinedValue) {
                    mMaxCombinedValue = combinedValue;
                    ceilCheck = true;
                }
                if (combinedValue < mMinCombinedValue) {
                    mMinCombinedValue = combinedValue;
                }
            }
        }
        // The min becomes 0 whenever any combined value is above 0. Otherwise it is the smallest
        // value, or 0 when no point has one.
        mMinCombinedValue = ceilCheck || mMinCombinedValue > mMaxCombinedValue ? 0f : mMinCombinedValue;
        ServiceProvider.get(LoggingService.class).log(this, "GraphSet: min " + getMinValue());
        ServiceProvider.get(LoggingService.class).log(this, "GraphSet: max " + getMaxValue());
        ServiceProvider.get(LoggingService.class).log(this, "GraphSet: combined " + mCombineValues);
    }

    private void findSeperatorCount() {
        mSeperatorCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            // Counts by runtime type, so subclasses of DataPointSeperator count as well.
            if (mData.get(i) instanceof DataPointSeperator) {
                mSeperatorCount++;
            }
        }
    }
}
