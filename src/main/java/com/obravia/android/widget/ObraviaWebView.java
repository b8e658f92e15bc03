/*
 * WebView subclass whose three constructors each forward their arguments unchanged to the matching
 * WebView constructor, adding no behaviour of its own.
 */
package com.obravia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObraviaWebView extends WebView {

    public ObraviaWebView(Context context) {
        super(context);
    }

    public ObraviaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObraviaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
