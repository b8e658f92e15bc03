/*
 * Card for a top-up accepted for another number, built like the single-party card: the data is
 * serialized into the config and passed to setParseConfig, with an empty title and body. It shares
 * the type name topup/payaccept with the single-party card, and only the view type and layout tell
 * them apart.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

import org.jetbrains.annotations.Nullable;

public class TopupThirdPartyPaymentAcceptedCard extends DbCard<TopupThirdPartyPaymentAcceptedCardData>{

    public TopupThirdPartyPaymentAcceptedCard(){
        super();
    }

    public TopupThirdPartyPaymentAcceptedCard(TopupThirdPartyPaymentAcceptedCardData topupPaymentAcceptedCardData) {
        super("","",ViewConstants.CARD_TOPUP_THIRD_PARTY_ACCEPTED, GsonParser.get().GsonDataToString(topupPaymentAcceptedCardData));
        setParseConfig(topupPaymentAcceptedCardData);
    }


    @Override
    public int getCardLayout() {
        return R.layout.topup_third_party_card_payment_accepted;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TOPUP_THIRD_PARTY_ACCEPTED;
    }

    @Nullable
    public TopupThirdPartyPaymentAcceptedCardData getmMetaData() {
        return getParsedConfig();
    }

    @Override
    public String getCoasterTypeName() {
        return "topup/payaccept";
    }
}
