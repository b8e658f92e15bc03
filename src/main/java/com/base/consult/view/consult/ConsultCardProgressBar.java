/*
 * Shows a ConsultCard's usage percentage as a bar whose filled part takes that share of the
 * track's measured width. Free usage adds free and unlimited markers, and a card without usage
 * stats hides the whole bar. refreshData does all of this and runs from bind, from onSizeChanged
 * and once from a global layout listener, because the track width is 0 until layout has happened.
 * Views are injected in onFinishInflate, before that listener is registered.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.device.ScreenUtils;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.data.card.consult.ConsultCard;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ConsultCardProgressBar extends LinearLayout implements IBindableView<ConsultCard> {

    @InjectView(R.id.consult_card_progress_value_layout)
    View mConsultCardProgressValueLayout;
    @InjectView(R.id.consult_card_progress_bar)
    LinearLayout mConsultCardProgressBar;
    @InjectView(R.id.txt_consult_card_progress_perc)
    ObraviaTextView mTxtConsultCardProgressPerc;
    @InjectView(R.id.consult_card_progress_perc)
    LinearLayout mConsultCardProgressPerc;
    @InjectView(R.id.consult_card_progress_unlimited)
    ObraviaTextView mConsultCardProgressUnlimited;
    @InjectView(R.id.consult_card_progress_free)
    ImageView mConsultCardProgressFree;
    @InjectView(R.id.consult_card_progress)
    LinearLayout mConsultCardProgress;

    private static final String TAG = "base_consult_progess_bar";
    private ConsultCard mModel;

    /**
     * Track width in pixels, read anew on every refreshData and reduced when usage is free.
     */
    private int maxWidth = 0;

    public ConsultCardProgressBar(Context context) {
        super(context);
    }

    public ConsultCardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct();
    }

    @TargetApi(11)
    public ConsultCardProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        construct();
    }

    private void construct() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first, since registerMeasure uses mConsultCardProgressBar.
        ButterKnife.inject(this);
        registerMeasure();
    }

    @Override
    public void bind(ConsultCard consultCard) {
        this.mModel = consultCard;
        refreshData();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshData();
    }

    private void refreshData() {
        // Before any bind there is no model, so size and layout callbacks do nothing.
        if (mModel != null) {
            if (mModel.hasUsageStats()) {
                this.setVisibility(VISIBLE);
                maxWidth = mConsultCardProgressBar.getMeasuredWidth();
                // Example: a 300 px track with dp2px returning 6 leaves 294 px, so 50 percent
                // fills 147.
                if (mModel.getUsageFree()) {
                    // maxWidth is reset from the measured width above, before this subtraction.
                    maxWidth = (int) (maxWidth - ScreenUtils.dp2px(getContext(), 3.0f));
                    mConsultCardProgressFree.setVisibility(VISIBLE);
                    mConsultCardProgressUnlimited.setVisibility(VISIBLE);
                } else {
                    mConsultCardProgressFree.setVisibility(GONE);
                    mConsultCardProgressUnlimited.setVisibility(GONE);
                }
                // The same integer is shown as text and drives the bar width.
                mTxtConsultCardProgressPerc.setText(String.valueOf(mModel.getUsagePercentage()));
                setProgress(mModel.getUsagePercentage());
            } else {
                this.setVisibility(GONE);
            }
        }
    }

    private void setProgress(int perc) {
        // Dividing by 100.0f keeps the fraction: width 250 at 40 percent gives 100, where integer
        // division would give 2 * 40 = 80.
        final int newWidth = (int) ((maxWidth / 100.0f) * perc);
        final ViewGroup.LayoutParams params = mConsultCardProgressValueLayout.getLayoutParams();
        // Animates the width from 0 to the target, writing each frame's value back into the layout
        // params; with a 1 ms duration the bar reaches its width almost at once.
        ValueAnimator animator = ObjectAnimator.ofFloat(0, newWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.width = ((Float) valueAnimator.getAnimatedValue()).intValue();
                mConsultCardProgressValueLayout.setLayoutParams(params);
            }
        });
        animator.setDuration(1);
        animator.start();
    }

    private void registerMeasure() {
        mConsultCardProgressBar.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so this refresh runs once
                        // after the first layout; API 16 introduced the new name for the removal
                        // method.
                        if (Build.VERSION.SDK_INT >= 16)
                            mConsultCardProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            mConsultCardProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        refreshData();
                    }
                });
    }
}
