/*
 * Stand-in for the Fabric library, which no registry serves: only what this app calls.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts kits. Here that only writes to the Android log which kits were given.
 */
public final class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    /**
     * @param context context of the app
     * @param kits kits to start
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "Started kit " + kit.getClass().getName());
        }
    }
}
