/*
 * Card for an invoice payment accepted for another number. It uses DbCard's two-argument
 * constructor, so title and body are left to DbCard. The data is serialized into the config and
 * also passed to setParseConfig, and getmMetaData reads it back.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

import org.jetbrains.annotations.Nullable;

public class InvoiceThirdPartyPaymentAcceptedCard extends DbCard<InvoiceThirdPartyPaymentAcceptedCardData> {

    public InvoiceThirdPartyPaymentAcceptedCard() {
        super();
    }

    public InvoiceThirdPartyPaymentAcceptedCard(InvoiceThirdPartyPaymentAcceptedCardData cardData) {
        super(ViewConstants.CARD_INVOICE_THIRD_PARTY_ACCEPTED, GsonParser.get().GsonDataToString(cardData));
        setParseConfig(cardData);
    }

    @Override
    public int getCardLayout() {
        return R.layout.invoice_third_party_card_payment_accepted;
    }

    @Nullable
    public InvoiceThirdPartyPaymentAcceptedCardData getmMetaData() {
        return getParsedConfig();
    }

    @Override
    public String getCoasterTypeName() {
        return "invoice/payaccept";
    }
}
