/*
 * Card model shown when credit has increased: it passes the top-up-received type constant to the
 * four-argument DbCard constructor, with empty strings elsewhere, and names its layout and type
 * name.
 */
package com.base.consult.view.cards.User;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

/**
 * Card that shows that the credit has increased
 */

public class CreditIncreasedCard extends DbCard {

    public CreditIncreasedCard() {
        super("", "", ViewConstants.CARD_TOPUP_RECEIVED, "");
    }
    @Override
    public int getCardLayout() {
        return R.layout.view_card_received_topup;
    }

    @Override
    public String getCoasterTypeName() {
        return "increasecredit";
    }
}
