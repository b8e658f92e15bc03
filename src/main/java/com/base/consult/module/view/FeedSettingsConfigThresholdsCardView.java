/*
 * Shows a flippable feed card with two seek bars for top-up warning thresholds: a credit amount
 * and a number of days before credit expires. After inflation the view binds its child views,
 * fills the bars and labels from the injected config manager, and then attaches listeners. Moving
 * a bar updates the matching progress field and its label. save writes both values back, logs
 * them, flips the card and stores state 1 in the bound model so the feed redraws it. bind uses
 * that state to choose which face is visible.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaSeekBar;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class FeedSettingsConfigThresholdsCardView extends FlipableCard implements IBindableView<TopupFeedSettingsCard> {

    @InjectView(R.id.sk_credit_below)
    ObraviaSeekBar mSkCreditBelow;
    @InjectView(R.id.txt_credit_below_value)
    ObraviaTextView mTxtCreditBelowValue;
    @InjectView(R.id.sk_credit_expires_in)
    ObraviaSeekBar mSkCreditExpiresIn;
    @InjectView(R.id.txt_credit_expires_in_value)
    ObraviaTextView mTxtCreditExpiresInValue;
    @InjectView(R.id.lin_enable_disable_container)
    LinearLayout mLinEnableDisableContainer;
    @InjectView(R.id.btn_save)
    ObraviaButton mBtnSave;
    @InjectView(R.id.front)
    LinearLayout mFront;
    @InjectView(R.id.back)
    FrameLayout mBack;
    @Inject
    protected TopupConfigManager mTopupConfigManager;
    @Inject
    protected FeedViewModel mFeedViewmodel;

    /**
     * Set only by bind. save reads it, so bind must have run before the save button is pressed.
     */
    private TopupFeedSettingsCard mModel;

    /**
     * Hold the current bar positions. The listeners keep them in step with the bars, and save
     * writes them back. Both are 0 until loadData copies in the stored values.
     */
    private int mCreditBelowProgress = 0;
    private int mCreditExpiresProgress = 0;

    public FeedSettingsConfigThresholdsCardView(Context context) {
        super(context);
    }

    public FeedSettingsConfigThresholdsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedSettingsConfigThresholdsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // injects the @Inject members.
        ApplicationController controller = (ApplicationController) getContext().getApplicationContext();
        controller.inject(this);
    }


    @Override
    public View getFront() {
        return mFront;
    }

    @Override
    public View getBack() {
        return mBack;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "lowcredit/thresholds", "visible");

        // The views must be bound before loadData and loadListeners use them. loadData runs before
        // any listener is attached, so setting the bars' range and progress there fires no
        // callbacks.
        ButterKnife.inject(this);
        loadData();
        loadListeners();
    }

    private void loadListeners() {
        mBtnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        mSkCreditBelow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The guard skips repeated values, so the label is redrawn only when the position
                // actually changes.
                if (mCreditBelowProgress != progress) {
                    mCreditBelowProgress = progress;
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSkCreditExpiresIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCreditExpiresProgress != progress) {
                    mCreditExpiresProgress = progress;
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void save() {
        mTopupConfigManager.setCreditBelowWarning(mCreditBelowProgress);
        mTopupConfigManager.setCreditExpiresIn(mCreditExpiresProgress);
        ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "settings", "remainingCredit", mCreditBelowProgress);
        ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "settings", "creditExperationDate", mCreditExpiresProgress);
        flip(this);

        // Store the flipped state in the model and let the feed update the card
        mModel.setState(1);
        mFeedViewmodel.updateCard(mModel);
    }

    private void loadData() {
        mCreditBelowProgress = mTopupConfigManager.getCreditBelowWarning();
        mCreditExpiresProgress = mTopupConfigManager.getCreditExpiresIn();

        // The range comes from the manager's defaults and is set before the progress, so the
        // stored value is applied against the final min and max.
        mSkCreditBelow.setMin(mTopupConfigManager.getDefaultMinCreditThreshold());
        mSkCreditBelow.setMax(mTopupConfigManager.getDefaultMaxCreditThreshold());
        mSkCreditExpiresIn.setMin(mTopupConfigManager.getDefaultMinExpiresThreshold());
        mSkCreditExpiresIn.setMax(mTopupConfigManager.getDefaultMaxExpiresThreshold());

        enable(mTopupConfigManager.isCreditThresholdEnabled(), false);
        // The labels are drawn from the progress fields read above rather than from the bars, so
        // they are correct before the bars are positioned.
        loadValues();
        mSkCreditBelow.setProgressCompat(mTopupConfigManager.getCreditBelowWarning());
        mSkCreditExpiresIn.setProgressCompat(mTopupConfigManager.getCreditExpiresIn());
    }

    private void loadValues() {
        // The progress is treated as a whole currency amount. For example, progress 5 produces the
        // euro sign, a space, then 5 as formatted by CurrencyUtils.
        mTxtCreditBelowValue.setText("€ " + CurrencyUtils.formatCurrency(Float.valueOf(mCreditBelowProgress)));
        // Only exactly 1 uses the singular day string. For example, 1 gives "1 " plus the day
        // string, while 0 or 7 get the plural days string.
        mTxtCreditExpiresInValue.setText(mCreditExpiresProgress + " "
                + (mCreditExpiresProgress == 1 ? getContext().getString(R.string.settings_threshold_day) : getContext().getString(R.string.settings_threshold_days)));
    }

    private void enable(boolean enable, boolean animate) {
        mSkCreditExpiresIn.setEnabled(enable);
        mSkCreditBelow.setEnabled(enable);

        // Alpha is 1.0 when enabled and 0.5 when disabled, so the container looks dimmed while its
        // bars ignore input.
        ViewCompat.setAlpha(mLinEnableDisableContainer, enable ? 1.0f : 0.5f);
    }

    @Override
    public void bind(@NotNull TopupFeedSettingsCard model) {
        mModel = model;
        // State 1 is the value save stores after flipping, so rebinding a saved card opens it on
        // the back face. Any other state shows the front.
        if (mModel.getState() == 1) {
            mFront.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
        } else {
            mFront.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
        }
    }
}
