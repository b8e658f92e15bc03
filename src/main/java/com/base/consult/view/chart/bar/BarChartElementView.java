/*
 * One bar of the bar chart: a month label plus a progress view whose height is set as a percentage
 * of the container's measured height. bind skips a model equal to the one it already holds, and
 * measures the view first if it has no height yet. It then sets the label text, the bar height and
 * the selected state on the label, the bar and itself.
 */
package com.base.consult.view.chart.bar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.chart.model.BarChartElement;

public class BarChartElementView extends LinearLayout implements IBindableView<BarChartElement> {

    @InjectView(R.id.txt_month_letter)
    ObraviaTextView mTxtMonthLetter;

    @InjectView(R.id.progress)
    View mProgress;

    @InjectView(R.id.masked_container)
    FrameLayout mContainer;

    /**
     * The last bound model; bind compares against it so that an equal model causes no re-layout.
     */
    private BarChartElement mModel;


    public BarChartElementView(Context context) {
        super(context);
    }

    public BarChartElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(@NonNull BarChartElement model) {
        if (model.equals(mModel)) return;
        mModel = model;
        // A view that has not been laid out has zero measured height, so it is measured with
        // UNSPECIFIED specs to give mContainer a height to scale against.
        if (getMeasuredHeight() == 0) {
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        mTxtMonthLetter.setTextCompat(model.getxAxisValue());
        int height = 0;
        if (model.getmPercValue() > 0) {
            // Example: with a 200 px container and 37.5 percent, 200 / 100 * 37.5 = 75, so the bar
            // is 75 px tall; zero or negative percentages leave it at 0.
            height = Math.round((mContainer.getMeasuredHeight() / 100.0f) * model.getmPercValue());
        }
        mProgress.getLayoutParams().height = height;
        // The layout params are changed in place, and requestLayout is needed for the new height
        // to take effect.
        mProgress.requestLayout();

        mTxtMonthLetter.setSelected(model.isSelected());
        mProgress.setSelected(model.isSelected());
        setSelected(model.isSelected());

    }
}
