/*
 * Stand-in for the Crashlytics library, which no registry serves: only what this app calls.
 */
package com.crashlytics.android.core;

import android.util.Log;

/**
 * Writes log lines, exceptions and user details to the Android log.
 */
public class CrashlyticsCore {

    private final String mTag;

    /**
     * @param tag Android log tag to write under
     */
    public CrashlyticsCore(String tag) {
        mTag = tag;
    }

    public void log(String message) {
        Log.i(mTag, String.valueOf(message));
    }

    public void logException(Throwable exception) {
        Log.e(mTag, "exception", exception);
    }

    public void setUserIdentifier(String identifier) {
        Log.i(mTag, "user id: " + identifier);
    }

    public void setUserName(String name) {
        Log.i(mTag, "user name: " + name);
    }
}
