/*
 * A plain LinearLayout with no behaviour of its own. Its constructors only forward to the
 * superclass, so it can be created in code or inflated from XML.
 */
package com.base.consult.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OtherPaymentOptionsView extends LinearLayout {
    public OtherPaymentOptionsView(Context context) {
        super(context);
    }

    public OtherPaymentOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherPaymentOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
