/*
 * Card for a failed top-up that stores no data. The two-string constructor sets title and body
 * through DbCard, while the no-arg one uses DbCard's two-argument form with an empty config.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TopUpPaymentExceptionCard extends DbCard {

    public TopUpPaymentExceptionCard(){
        super(ViewConstants.CARD_TOPUP_EX,"");
    }

    public TopUpPaymentExceptionCard(String title, String body) {
        super(title, body ,ViewConstants.CARD_TOPUP_EX,"");
    }

    @Override
    public int getCardLayout() {
        return R.layout.topup_card_payment_exception;
    }

    @Override
    public String getCoasterTypeName() {
        return "topup/payexception";
    }
}
