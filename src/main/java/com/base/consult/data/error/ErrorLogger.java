/*
 * Reports failed HTTP calls and invalid payloads to the analytics service, labelling each event
 * with the request URL minus the configured core API base. A single instance is created lazily on
 * first request. It reads the base URL once, from the configuration current at that moment, and
 * keeps it for every later label.
 */
package com.base.consult.data.error;

import android.content.Context;

import com.obravia.android.core.helper2.HelperManager;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.core.model.provider.ConfigurationProvider;

import java.net.SocketTimeoutException;

import retrofit.RetrofitError;

public class ErrorLogger {

    private static final String TAG = "base_error";
    private static ErrorLogger mInstance;
    private String mApiurl;

    public static ErrorLogger getInstance() {

        if (null == mInstance) {
            mInstance = new ErrorLogger();
        }
        return mInstance;
    }

    private ErrorLogger() {
        Context context = HelperManager.getContext();
        mApiurl = ConfigurationProvider.get(context).current().url_core;

    }

    private String getIdentifier(String errorURL) {
        // Removes every occurrence of the base URL plus a slash, so with base B the URL
        // "B/users/me" becomes "users/me"; a null URL yields an empty label.
        return (null == errorURL) ? "" : errorURL.replace(mApiurl + "/", "");
    }

    public void logError(RetrofitError error) {
        if (null != error) {
            String label = getIdentifier(error.getUrl());

            //log error
            if (null == error.getCause()) {
                // The event value depends on the error. With no cause, it is the response's HTTP
                // status, or "unknown" when there is no response. With a cause, a
                // SocketTimeoutException maps to "timeout" and anything else to "unknown".
                if (null != error.getResponse()) {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", label, String.valueOf(error.getResponse().getStatus()), false);
                } else {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", label, "unknown", false);
                }
            } else {
                if (error.getCause() instanceof SocketTimeoutException) {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", label, "timeout", false);
                } else {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", label, "unknown", false);
                }
            }
            ServiceProvider.get(LoggingService.class).log(this, error.toString());
        }
    }

    public void onInvalidData(String successUrl) {
        String identifier = getIdentifier(successUrl);
        ServiceProvider.get(AnalyticsService.class).trackEvent("error", identifier, "invaliddata");
    }

}
