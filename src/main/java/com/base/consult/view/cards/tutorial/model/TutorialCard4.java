/*
 * A tutorial card with no content of its own that pairs the tutorial-4 view type with its own
 * layout and reports the type name "tutorial".
 */
package com.base.consult.view.cards.tutorial.model;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class TutorialCard4 extends DbCard {

    public TutorialCard4() {
        // The three string arguments are empty, and the view type passed here matches the one
        // getViewType returns.
        super("", "", ViewConstants.CARD_TUTORIAL_4, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.view_tutorial_card4;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_TUTORIAL_4;
    }

    @Override
    public String getCoasterTypeName() {
        return "tutorial";
    }
}
