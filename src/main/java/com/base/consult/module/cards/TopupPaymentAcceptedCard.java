/*
 * Card for an accepted top-up. The data is stored in the config as JSON and is also passed to
 * setParseConfig. getmMetaData returns the parsed config, and the no-arg constructor sets neither.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

public class TopupPaymentAcceptedCard extends DbCard<TopupPaymentAcceptedCardData>{

    public TopupPaymentAcceptedCard(){
    }

    public TopupPaymentAcceptedCard(TopupPaymentAcceptedCardData topupPaymentAcceptedCardData) {
        super("","",ViewConstants.CARD_TOPUP_ACCEPTED, GsonParser.get().GsonDataToString(topupPaymentAcceptedCardData));
        setParseConfig(topupPaymentAcceptedCardData);
    }

    @Override
    public int getCardLayout() {
        return R.layout.topup_card_payment_accepted;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_ACCEPTED;
    }

    /**
     * Returns whatever getParsedConfig yields. A card built with the no-arg constructor never
     * passed anything to setParseConfig here.
     */
    public TopupPaymentAcceptedCardData getmMetaData() {
        return getParsedConfig();
    }

    @Override
    public String getCoasterTypeName() {
        return "topup/payaccept";
    }
}
