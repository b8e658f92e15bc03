package com.base.consult.view.cards.general.Grid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Filler that completes the last row. It always reports itself as not preferred, so binding never
 * highlights it.
 */
public class CoasterEmptyGridCell extends CoasterGridCell {
    public CoasterEmptyGridCell(Context context) {
        super(context);
    }

    public CoasterEmptyGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoasterEmptyGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Boolean isPreferred() {
        return false; // an empty field has no preference, it exists only to fill up the grid
    }
}
