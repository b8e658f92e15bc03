/*
 * Shows and edits two top-up warning thresholds: a credit amount below which to warn, and a number
 * of days before credit expiry. TopupConfigManager holds both values. The seek bars write to it on
 * each changed progress, and loadValues re-reads it to refresh the labels. After inflation,
 * loadData sets ranges, enabled state, labels and positions, and loadListeners wires the toggle
 * and reset buttons and the two seek bars. Analytics events are sent when a drag ends, when the
 * thresholds are toggled, and on reset.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaSeekBar;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.utils.CurrencyUtils;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

public class SettingsConfigThresholdsCardView extends CardView
{
    // ========================================
    // Inject
    // ========================================

    @Inject
    protected TopupConfigManager mTopupConfigManager;

    // ========================================
    // Views
    // ========================================

    @InjectView(R.id.txt_card_title)
    ObraviaTextView mTxtCardTitle;

    @InjectView(R.id.txt_credit_expires_in_value)
    ObraviaTextView mTxtCreditExpiresInValue;

    @InjectView(R.id.btn_enable_disable)
    ObraviaButton mBtnEnableDisable;

    @InjectView(R.id.btn_reset)
    ObraviaButton mBtnReset;

    @InjectView(R.id.sk_credit_below)
    ObraviaSeekBar mSkCreditBelow;

    @InjectView(R.id.sk_credit_expires_in)
    ObraviaSeekBar mSkCreditExpiresIn;

    @InjectView(R.id.lin_enable_disable_container)
    LinearLayout mLinEnableDisableContainer;

    @InjectView(R.id.txt_credit_below_value)
    ObraviaTextView mTxtCreditBelowValue;

    // ========================================
    // Constructors
    // ========================================

    public SettingsConfigThresholdsCardView (Context context)
    {
        super(context);
    }

    public SettingsConfigThresholdsCardView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Injection needs getContext, which is usable only after the superclass constructor.
        init();
    }

    public SettingsConfigThresholdsCardView (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    // ========================================
    // Private methods
    // ========================================

    private void init()
    {
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Order matters here. Views must be bound before loadData touches them. loadData also
        // positions the seek bars before loadListeners attaches change listeners, so the initial
        // positioning neither writes back to the config nor reports analytics.
        ButterKnife.inject(this);
        loadData();
        loadListeners();
    }

    /**
     * Sends the value currently stored in the manager, so after a drag it reflects the last
     * progress written; for example, a threshold of 5 is sent as "5 euro".
     */
    private void trackThresholdCredit()
    {
        ServiceProvider.get(AnalyticsService.class)
                .trackEvent("settings", "threshold credit", mTopupConfigManager.getCreditBelowWarning() + " euro");
    }

    /**
     * Same pattern for the expiry threshold; for example, 7 is sent as "7 days".
     */
    private void trackThresholdTime()
    {
        ServiceProvider.get(AnalyticsService.class)
                .trackEvent("settings", "threshold time", mTopupConfigManager.getCreditExpiresIn() + " days");
    }

    private void trackThresholdDisabled()
    {
        ServiceProvider.get(AnalyticsService.class)
                .trackEvent("settings", "threshold", "disable");
    }

    private void loadListeners()
    {
        mBtnEnableDisable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                toggleEnable();
            }
        });

        mBtnReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                // The reset event is sent after the values have been restored and the views
                // updated.
                reset();
                ServiceProvider.get(AnalyticsService.class)
                        .trackEvent("settings", "threshold", "reset");
            }
        });

        mSkCreditBelow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged (final SeekBar seekBar, final int progress, final boolean fromUser)
            {
                // Writing only when the value differs skips redundant config writes and label
                // refreshes. This covers progress set to the value already stored, as reset does.
                if (mTopupConfigManager.getCreditBelowWarning() != progress)
                {
                    // Update config
                    mTopupConfigManager.setCreditBelowWarning(progress);

                    // Refresh displayed values
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch (final SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch (final SeekBar seekBar)
            {
                // The credit threshold is reported once when the drag ends, not on every progress
                // step.
                trackThresholdCredit();
            }
        });

        mSkCreditExpiresIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged (final SeekBar seekBar, final int progress, final boolean fromUser)
            {

                // Same guard as the credit bar: only a real change is written and relabelled.
                if (mTopupConfigManager.getCreditExpiresIn() != progress)
                {
                    // Update config
                    mTopupConfigManager.setCreditExpiresIn(progress);

                    // Refresh displayed values
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch (final SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch (final SeekBar seekBar)
            {
                // Reported once per drag, after the final value has been stored.
                trackThresholdTime();
            }
        });
    }

    private void toggleEnable()
    {
        boolean enabled = mTopupConfigManager.isCreditThresholdEnabled();
        // Equivalent to negating the stored flag; for example, true becomes false.
        enabled = !enabled ? true : false;
        // The view is updated before the new flag is saved, and both use the same local value.
        enable(enabled, true);

        // Update config
        mTopupConfigManager.setCreditThresholdEnabled(enabled);

        // Enabling reports both current thresholds as separate events; disabling sends a single
        // disable event.
        if (enabled)
        {
            trackThresholdCredit();
            trackThresholdTime();
        }
        else
        {
            trackThresholdDisabled();
        }
    }

    private void loadData()
    {
        // Ranges come from the manager's defaults and are set before any progress, so the stored
        // values are placed within the final range.
        mSkCreditBelow.setMin(mTopupConfigManager.getDefaultMinCreditThreshold());
        mSkCreditBelow.setMax(mTopupConfigManager.getDefaultMaxCreditThreshold());

        mSkCreditExpiresIn.setMin(mTopupConfigManager.getDefaultMinExpiresThreshold());
        mSkCreditExpiresIn.setMax(mTopupConfigManager.getDefaultMaxExpiresThreshold());

        // The seek bars and button label reflect the stored flag before any user interaction.
        enable(mTopupConfigManager.isCreditThresholdEnabled(), false);

        // Labels are filled from the manager directly, so they are correct before the bars are
        // positioned.
        loadValues();

        // Progress is set last and before listeners exist, so these calls do not feed back into
        // the config.
        mSkCreditBelow.setProgressCompat(mTopupConfigManager.getCreditBelowWarning());
        mSkCreditExpiresIn.setProgressCompat(mTopupConfigManager.getCreditExpiresIn());
    }

    private void loadValues()
    {
        // The integer threshold is boxed as a Float for formatting; for example, 5 is formatted as
        // 5.0 after the euro sign and a space.
        mTxtCreditBelowValue.setText("€ " + CurrencyUtils.formatCurrency(Float.valueOf(mTopupConfigManager.getCreditBelowWarning())));

        // The singular label is used only for exactly 1. Both 0 and 3 use the plural, so 1 gives
        // "1 " plus the day string and 3 gives "3 " plus the days string.
        mTxtCreditExpiresInValue.setText(mTopupConfigManager.getCreditExpiresIn() + " " + (mTopupConfigManager.getCreditExpiresIn() == 1 ? getContext().getString(R.string.settings_threshold_day) : getContext().getString(R.string.settings_threshold_days)));
    }

    private void enable(boolean enable, boolean animate)
    {
        mSkCreditExpiresIn.setEnabled(enable);
        mSkCreditBelow.setEnabled(enable);

        // The button names the action a press would perform: disable while enabled, enable while
        // disabled.
        mBtnEnableDisable.setText(getContext().getString(enable ? R.string.settings_threshold_btn_disable : R.string.settings_threshold_btn_enable));

        // Full opacity when enabled, half when disabled; ViewCompat applies the alpha through the
        // support library.
        ViewCompat.setAlpha(mLinEnableDisableContainer, enable ? 1.0f : 0.5f);
    }

    /**
     * Restores both thresholds in the manager, then re-reads them for the labels and bar
     * positions; the enabled flag is left as it was.
     */
    private void reset()
    {
        // Reset values
        mTopupConfigManager.resetCreditBelow();
        mTopupConfigManager.resetCreditExpiresIn();

        // Update UI
        loadValues();

        // If these calls fire onProgressChanged, the listener finds the value already stored and
        // skips the write.
        mSkCreditBelow.setProgressCompat(mTopupConfigManager.getCreditBelowWarning());
        mSkCreditExpiresIn.setProgressCompat(mTopupConfigManager.getCreditExpiresIn());
    }
}
