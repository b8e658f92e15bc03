/*
 * Card warning that credit expires. It carries no data, so its type argument is Object and its
 * config is an empty string. The view type, layout and type name come from the overrides.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TopupThresholdCreditExpires extends DbCard<Object>{

    @Override
    public String getCoasterTypeName() {
        return "lowcredit/expiredate";
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES;
    }

    @Override
    public int getCardLayout() {
        return R.layout.feed_topup_expire;
    }

    public TopupThresholdCreditExpires() {
        super(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES, "");
    }
}
