/*
 * Displays one consult card. After inflation, ButterKnife fills the view fields from their layout
 * ids. bind then writes a ConsultCard's title, description, usage and date, hands the model to the
 * progress bar, and shows either the drag image or the minimize container depending on whether the
 * card is minimised. bind depends on onFinishInflate having run first, because every injected
 * field is null until then.
 */
package com.base.consult.view.cards.Consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.view.consult.ConsultCardProgressBar;

public class ConsultCardView extends FrameLayout implements IBindableView<ConsultCard> {

    private static final String TAG = "base_consult_card_view";

    /**
     * Each injected field is assigned from the id shown when ButterKnife.inject runs in
     * onFinishInflate.
     */
    @InjectView(R.id.txt_card_title)
    ObraviaTextView mTxtCardTitle;
    @InjectView(R.id.txt_card_description)
    ObraviaTextView mTxtCardDescription;
    @InjectView(R.id.txt_card_usage)
    ObraviaTextView mTxtCardUsage;
    @InjectView(R.id.txt_card_date)
    ObraviaTextView mTxtCardDate;

    @InjectView(R.id.consult_card_prg)
    ConsultCardProgressBar mConsultCardProgress;
    @InjectView(R.id.txt_consult_card_progress_perc)
    ObraviaTextView mTxtConsultCardProgressPerc;
    @InjectView(R.id.consult_card_progress_perc)
    LinearLayout mConsultCardProgressPerc;
    @InjectView(R.id.consult_card_minimize_container)
    LinearLayout mConsultCardMinimizeContainer;
    @InjectView(R.id.img_consult_card_drag_image)
    View mImgConsultCardDragImage;

    private boolean mIsMinimized = false;

    public ConsultCardView(Context context) {
        super(context);
    }

    public ConsultCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    /**
     * Views can only be injected once inflation is finished
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void bind(ConsultCard model) {
        // A null title throws NullPointerException here. toUpperCase follows the device's default
        // locale.
        mTxtCardTitle.setText(model.getTitle().toUpperCase());
        // Each bind first resets these three views to VISIBLE, so it starts from the same state
        // whatever an earlier bind on this reused view left behind.
        mTxtCardDescription.setVisibility(View.VISIBLE);
        mTxtCardUsage.setVisibility(View.VISIBLE);
        mTxtCardDate.setVisibility(View.VISIBLE);

        mTxtCardDescription.setHtml(model.getDescription(), ObraviaTextView.BehaviorOnEmpty.GONE);
        // The progress bar reads what it needs from the whole model rather than from single
        // values.
        mConsultCardProgress.bind(model);
        mTxtCardUsage.setHtml(model.getUsageInfo(), ObraviaTextView.BehaviorOnEmpty.GONE);
        mTxtCardDate.setHtml(model.getDateInfo(), ObraviaTextView.BehaviorOnEmpty.GONE);

        // Exactly one of the two views is visible after bind: the drag image for a minimised card,
        // the minimize container otherwise.
        if (model.isMinimised()) {
            mImgConsultCardDragImage.setVisibility(View.VISIBLE);
            mConsultCardMinimizeContainer.setVisibility(View.GONE);
        } else {
            mImgConsultCardDragImage.setVisibility(View.GONE);
            mConsultCardMinimizeContainer.setVisibility(View.VISIBLE);
        }
    }

}
