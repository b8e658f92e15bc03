/*
 * Renders one column of a line chart as a list item. bind copies a DataPoint's label, selection
 * state and text size into the view, and onDraw passes the canvas to the LineChart three parents
 * up. There it calls the chart's methods for the lines, the primary and secondary values and, for
 * a selected point, the callout. onFinishInflate must run before bind so the label field is
 * injected, and bind must run before drawing, since onDraw reads the stored point.
 */
package com.base.consult.view.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewParent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.chart.model.DataPoint;

public class LineChartListitemView extends FrameLayout implements IBindableListViewItem<DataPoint> {
    @InjectView(R.id.txt_x_value)
    ObraviaTextView mTxtXValue;
    private DataPoint mDatapoint;
    private int position;

    public LineChartListitemView(Context context) {
        super(context);
    }

    public LineChartListitemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartListitemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A ViewGroup such as FrameLayout skips onDraw by default; clearing this flag is what lets
        // the chart painting below run.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NonNull DataPoint model, int position) {
        mDatapoint = model;
        // A null primary value is replaced by 0 on the shared model itself, so the later reads in
        // onDraw never see null.
        if (mDatapoint.getPrimaryValue() == null) {
            mDatapoint.setPrimaryValue(0f);
        }
        mTxtXValue.setTextCompat(model.getXaxisValue());
        this.position = position;
        mTxtXValue.setSelected(model.isSelected());
        if (model.isSelected()) {
            // getDimension already returns pixels, so the size is set in px units to avoid a
            // second scaling.
            mTxtXValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_11));
        } else {
            mTxtXValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_8));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Assumes the item sits exactly three levels below the chart; any other nesting skips all
        // chart drawing.
        ViewParent lineChart = getParent().getParent().getParent();
        if (lineChart instanceof LineChart) {
            ((LineChart) lineChart).drawLinesForChildView(canvas);
            ((LineChart) lineChart).drawPrimaryValueLine(canvas, position, mDatapoint.getPrimaryValue());
            if (mDatapoint.isSelected()) {
                ((LineChart) lineChart).drawSelectedValue(canvas, mDatapoint.getPrimaryValue());
                if (mDatapoint.getSecondaryValue() != null) {
                    ((LineChart) lineChart).drawSelectedSecondaryValue(canvas, mDatapoint.getSecondaryValue());
                }
                ((LineChart) lineChart)
                        .showCallout(this, canvas, mDatapoint.getPrimaryValue(), mDatapoint.getSecondaryValue(),
                                     position);
            } else if (mDatapoint.getSecondaryValue() != null) {
                ((LineChart) lineChart).drawSecondaryValue(canvas, mDatapoint.getSecondaryValue());
            }
        }
    }
}
