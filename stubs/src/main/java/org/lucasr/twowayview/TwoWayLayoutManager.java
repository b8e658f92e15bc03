/*
 * Stand-in for the TwoWayView library, which no registry serves: only what this app calls.
 */
package org.lucasr.twowayview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Base of the layout managers that take an {@link Orientation}. The layout itself is done by
 * LinearLayoutManager.
 */
public abstract class TwoWayLayoutManager extends LinearLayoutManager {

    /**
     * Direction in which the items are laid out and scrolled.
     */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    protected TwoWayLayoutManager(Context context, @NonNull Orientation orientation) {
        super(context, orientation == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL, false);
    }
}
