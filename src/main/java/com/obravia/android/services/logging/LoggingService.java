package com.obravia.android.services.logging;

import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Debug log to Logcat. The tag is the given String, or else the simple class name of the tag
 * object, so callers can pass {@code this}. A Throwable message is logged with its stack trace.
 */
public class LoggingService {

    public void log(@Nullable Object tag, @Nullable Object message) {
        String logTag = tagOf(tag);
        if (message instanceof Throwable) {
            Throwable throwable = (Throwable) message;
            Log.e(logTag, String.valueOf(throwable.getMessage()), throwable);
        } else {
            Log.d(logTag, String.valueOf(message));
        }
    }

    private static String tagOf(@Nullable Object tag) {
        if (tag == null) {
            return "null";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        String name = tag.getClass().getSimpleName();
        if (name.isEmpty()) {
            // anonymous classes have no simple name, e.g. "UserViewModel$3" is used instead
            name = tag.getClass().getName();
            name = name.substring(name.lastIndexOf('.') + 1);
        }
        return name;
    }
}
