/*
 * Card model announcing an available app update: it pairs the CARD_APP_UPDATE_AVAILABLE type with
 * its layout and the appupdate type name.
 */
package com.base.consult.view.cards.appupdate;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class AppUpdateCard extends DbCard {

    public AppUpdateCard() {
        super(ViewConstants.CARD_APP_UPDATE_AVAILABLE, "");
    }


    @Override
    public int getCardLayout() {
        return R.layout.view_card_app_update_available;
    }

    @Override
    public String getCoasterTypeName() {
        return "appupdate";
    }
}
