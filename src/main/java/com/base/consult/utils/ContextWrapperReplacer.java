/*
 * A plain ContextWrapper that forwards every Context call to the base it wraps and overrides
 * nothing.
 */
package com.base.consult.utils;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextWrapperReplacer extends ContextWrapper {

    public ContextWrapperReplacer(Context base) {
        super(base);
    }

}
