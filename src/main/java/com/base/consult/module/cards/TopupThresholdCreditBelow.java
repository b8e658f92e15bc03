/*
 * Low-credit card. The float constructor wraps the remaining credit in
 * TopupThresholdCreditBelowData and stores its JSON as config, while the empty constructor stores
 * nothing. getViewType is not overridden, so the view type comes from DbCard.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

public class TopupThresholdCreditBelow extends DbCard<TopupThresholdCreditBelowData> {

    @Override
    public String getCoasterTypeName() {
        return "lowcredit/amount";
    }

    @Override
    public int getCardLayout() {
        return R.layout.topup_feed_low_credit;
    }

    public TopupThresholdCreditBelow(){
    }

    public TopupThresholdCreditBelow(float creditRemaining) {
        super(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW, GsonParser.get().GsonDataToString(new TopupThresholdCreditBelowData(creditRemaining)));
    }
}
