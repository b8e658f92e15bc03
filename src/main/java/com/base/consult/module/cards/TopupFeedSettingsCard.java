/*
 * Card showing the low-credit threshold settings. Its config is the JSON of a
 * FeelGoodSettings-free, argument-less FeedSettingsConfigThresholdsCardData built in the
 * constructor. The view type and layout come from the overrides, and title and body are left to
 * DbCard's two-argument constructor.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.view.FeedSettingsConfigThresholdsCardData;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

public class TopupFeedSettingsCard extends DbCard<FeedSettingsConfigThresholdsCardData> {

    @Override
    public String getCoasterTypeName() {
        return "lowcredit/thresholds";
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_THRESHOLD_FEED_SETTINGS;
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_feed_settings_config_thresholds;
    }

    public TopupFeedSettingsCard() {
        super(ViewConstants.CARD_TOPUP_THRESHOLD_FEED_SETTINGS, GsonParser.get().GsonDataToString(new FeedSettingsConfigThresholdsCardData()));
    }
}
