package com.obravia.android.services.crashlogging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Crash reporting: messages, handled exceptions, the user and custom keys that go with a later
 * crash report. start() must run before anything is reported.
 */
public interface CrashLoggingService {

    void start();

    void log(@Nullable String message);

    void logException(@Nullable Throwable exception);

    void setUserId(@Nullable String userId);

    void setUserName(@Nullable String userName);

    void setUserEmail(@Nullable String userEMail);

    void set(@NonNull String key, boolean value);

    void set(@NonNull String key, double value);

    void set(@NonNull String key, float value);

    void set(@NonNull String key, int value);

    void set(@NonNull String key, String value);
}
