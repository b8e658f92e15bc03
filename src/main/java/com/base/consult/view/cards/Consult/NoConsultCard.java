package com.base.consult.view.cards.Consult;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Represents the card that is used when there is no consult data.
 */
public class NoConsultCard extends DbCard<Object> {

    public NoConsultCard() {
        // A card with no model data. Only the card type and layout identify it.
        super(ViewConstants.CARD_CONSULT_NO_DATA, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_no_consult_data;
    }

    @Override
    public String getCoasterTypeName() {
        // Same label as the analytics event sent by NoConsultCardView.
        return "noconsult";
    }
}
