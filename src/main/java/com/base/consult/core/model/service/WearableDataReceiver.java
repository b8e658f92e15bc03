/*
 * Listens on the phone for messages from a wearable, records a one-time install analytics event,
 * and acts on the message path. An open message launches StartUpActivity. A sync message refreshes
 * the consult feed through the injected DataProvider and answers with a sync-completed message.
 * Other paths are only logged.
 */
package com.base.consult.core.model.service;

import android.content.Intent;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.activity.StartUpActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.provider.DataProvider;
import com.base.consult.utils.AppPreferenceManager;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import javax.inject.Inject;

public class WearableDataReceiver extends WearableListenerService {

    @Inject DataProvider mDataProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen here, before any message arrives, because the sync branch uses
        // mDataProvider.
        ApplicationController.from(this).inject(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // A preference flag ensures the watch install event is sent only for the first message
        // received.
        if (!AppPreferenceManager.getInstance(this).isWearableInstalledTracked()) {
            ServiceProvider.get(AnalyticsService.class).trackEvent("watch", "install", "install");
            AppPreferenceManager.getInstance(WearableDataReceiver.this).setIsWearableInstalledTracked(true);
        }

        final String requestedPath = messageEvent.getPath();
        ServiceProvider.get(LoggingService.class, "wear").log("WearableData", "Phone received: " + requestedPath);

        if (WearableDataConstants.URI_ACTION_OPEN.equals(requestedPath)) {

            Intent intent = new Intent(this, StartUpActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // rather than from an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (WearableDataConstants.URI_ACTION_SYNC.equals(requestedPath)) {

            mDataProvider.refreshConsultFeedData(new DataProvider.RefreshCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {
                    // Sent after every refresh, successful or not, with no result callback.
                    WearableDataSender.syncCompleted(getApplicationContext(), null);
                }
            });

        }
    }

}
