/*
 * A FrameLayout that adds no behavior; each constructor only passes its arguments on to
 * FrameLayout.
 */
package com.obravia.android.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableLayout extends FrameLayout {

    public MaskableLayout(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML layouts.
     */
    public MaskableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
