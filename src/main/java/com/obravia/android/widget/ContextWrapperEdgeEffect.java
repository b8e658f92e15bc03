package com.obravia.android.widget;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context wrapper around an activity context; getBaseContext returns the wrapped context.
 */
public class ContextWrapperEdgeEffect extends ContextWrapper {

    public ContextWrapperEdgeEffect(Context base) {
        super(base);
    }
}
