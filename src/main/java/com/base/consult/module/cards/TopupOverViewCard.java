/*
 * Top-up overview card with an empty config. Only the layout is overridden, so the view type and
 * type name come from DbCard.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TopupOverViewCard extends DbCard {

    public TopupOverViewCard(){
        super(ViewConstants.CARD_TOPUP_OVERVIEW,"");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_topup_overview;
    }


}
