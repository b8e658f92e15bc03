/*
 * Adds nothing to the AppCompat check box: each of the three constructors only passes its
 * arguments to the matching super constructor, so it behaves as AppCompatCheckBox does.
 */
package com.obravia.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class ObraviaCheckBox extends AppCompatCheckBox {

    public ObraviaCheckBox(Context context) {
        super(context);
    }

    public ObraviaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObraviaCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
