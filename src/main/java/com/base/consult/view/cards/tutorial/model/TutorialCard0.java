/*
 * A tutorial card with no content of its own that shows the tutorial-0 layout and reports
 * "welcome" as its type name, where the other tutorial cards report "tutorial".
 */
package com.base.consult.view.cards.tutorial.model;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TutorialCard0 extends DbCard {


    public TutorialCard0() {
        // The three string arguments are empty, and the view type passed here matches the one
        // getViewType returns.
        super("", "", ViewConstants.CARD_TUTORIAL_0, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.view_tutorial_card0;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TUTORIAL_0;
    }

    @Override
    public String getCoasterTypeName() {
        return "welcome";
    }
}
