package com.obravia.android.text;

import android.support.annotation.Nullable;

public class StringUtil {

    /**
     * Upper-cases the first character, e.g. "consult" becomes "Consult".
     * @param text text to change, returned as is when null or empty
     */
    @Nullable
    public static String ucfirst(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
