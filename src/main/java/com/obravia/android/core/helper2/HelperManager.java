package com.obravia.android.core.helper2;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Keeps the application context for library code that has no context of its own. init must run
 * when the application starts, before getContext is used.
 */
public class HelperManager {

    private static Context sContext;

    public static void init(@NonNull Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * @return the application context, or null before init
     */
    public static Context getContext() {
        return sContext;
    }
}
