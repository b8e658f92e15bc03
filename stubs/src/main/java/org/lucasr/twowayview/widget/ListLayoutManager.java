/*
 * Stand-in for the TwoWayView library, which no registry serves: only what this app calls.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import org.lucasr.twowayview.TwoWayLayoutManager;

/**
 * Lays the items out in one row or column.
 */
public class ListLayoutManager extends TwoWayLayoutManager {

    public ListLayoutManager(Context context, @NonNull Orientation orientation) {
        super(context, orientation);
    }
}
