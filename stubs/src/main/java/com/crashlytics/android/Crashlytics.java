/*
 * Stand-in for the Crashlytics library, which no registry serves: only what this app calls.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Crash-reporting kit that sends nothing anywhere: what it is given goes to the Android log under
 * the tag {@value #TAG}.
 */
public class Crashlytics extends Kit {

    static final String TAG = "Crashlytics";

    /**
     * Takes the log lines, exceptions and user details.
     */
    public final CrashlyticsCore core = new CrashlyticsCore(TAG);

    public static void setUserEmail(String email) {
        Log.i(TAG, "user email: " + email);
    }

    public static void setBool(String key, boolean value) {
        setKey(key, String.valueOf(value));
    }

    public static void setDouble(String key, double value) {
        setKey(key, String.valueOf(value));
    }

    public static void setFloat(String key, float value) {
        setKey(key, String.valueOf(value));
    }

    public static void setInt(String key, int value) {
        setKey(key, String.valueOf(value));
    }

    public static void setString(String key, String value) {
        setKey(key, value);
    }

    private static void setKey(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }
}
