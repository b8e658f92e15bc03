package com.obravia.android.services.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Fire-and-forget tracking of events and screens. The implementation is registered with the
 * ServiceProvider when the application starts; init must run before anything is tracked.
 */
public interface AnalyticsService {

    void init(@NonNull Context context);

    void trackEvent(String category, String action);

    void trackEvent(String category, String action, String label);

    void trackEvent(String category, String action, String label, long value);

    void trackEvent(String category, String action, String label, boolean isNonInteraction);

    void trackEvent(String category, String action, String label, long value, boolean isNonInteraction);

    void trackScreen(String path);

    void trackScreen(Object trackedObject, String path);

    void addDimension(@NonNull String dimension);

    void removeDimension(@NonNull String dimension);

    void setDimension(int index, String value);

    void setUserId(@Nullable String userId);
}
