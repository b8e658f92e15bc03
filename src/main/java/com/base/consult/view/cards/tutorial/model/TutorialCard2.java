/*
 * A tutorial card with no content of its own that pairs the tutorial-2 view type with its own
 * layout and reports the type name "tutorial".
 */
package com.base.consult.view.cards.tutorial.model;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TutorialCard2 extends DbCard {


    public TutorialCard2() {
        // The three string arguments are empty, and the view type passed here matches the one
        // getViewType returns.
        super("", "", ViewConstants.CARD_TUTORIAL_2, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.view_tutorial_card2;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TUTORIAL_2;
    }

    @Override
    public String getCoasterTypeName() {
        return "tutorial";
    }
}
