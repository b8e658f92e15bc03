package com.base.consult.consult.model;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.data.card.consult.ConsultCard;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Pushes the user's consult cards to connected wear devices as a data item under the path
 * "/cards". The twin of SyncUserTask, which sends the user summary.
 */
public class SyncCardsTask extends AsyncTask<List<ConsultCard>, Void, Void> {

    private static final String TAG = "WearableData";

    private GoogleApiClient mGoogleApiClient;
    @Nullable
    private Long mMsisdn;
    private boolean mUrgent = false;

    public SyncCardsTask(@NonNull Context context, @Nullable Long msisdn, boolean urgent) {
        mMsisdn = msisdn;
        mUrgent = urgent;
        // The client is built here but connected only in doInBackground, because blockingConnect
        // must not run on the main thread.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
    }

    @Override
    protected Void doInBackground(List<ConsultCard>... params) {
        // Waits up to 30 seconds. If the connection fails, for example on a device without Play
        // services, nothing is sent and only a log line tells of it.
        ConnectionResult connectionResult =
                mGoogleApiClient.blockingConnect(30, TimeUnit.SECONDS);

        if (connectionResult.isSuccess()) {
            final DataMap map = new DataMap();
            // An unknown user is sent as msisdn 0, as SyncUserTask does for a signed-out user.
            map.putLong("msisdn", mMsisdn != null ? mMsisdn : 0);

            final ArrayList<DataMap> cards = new ArrayList<>();
            if (params.length > 0 && params[0] != null) {
                for (ConsultCard card : params[0]) {
                    cards.add(toDataMap(card));
                }
            }
            map.putDataMapArrayList("cards", cards);

            // The timestamp changes on every put, so the data item always differs and is delivered
            // even when the cards are unchanged.
            map.putLong("timestamp", System.currentTimeMillis());
            PutDataMapRequest mapRequest = PutDataMapRequest.create("/cards");
            mapRequest.getDataMap().putAll(map);
            // Urgent requests are sent right away instead of being batched by the platform.
            if (mUrgent)
                mapRequest.setUrgent();
            PutDataRequest request = mapRequest.asPutDataRequest();
            DataApi.DataItemResult result = Wearable.DataApi.putDataItem(mGoogleApiClient, request).await();
            // Reached only after a successful connect.
            mGoogleApiClient.disconnect();
        } else {
            ServiceProvider.get(LoggingService.class, "wear").log(TAG, "Cards not synced, no connection: " + connectionResult);
        }
        return null;
    }

    /**
     * One card, with lower-case keys as in SyncUserTask. The cards keep the order of the list.
     */
    @NonNull
    private static DataMap toDataMap(@NonNull ConsultCard card) {
        final DataMap map = new DataMap();
        map.putInt("type", card.getType());
        map.putString("title", card.getTitle());
        map.putString("description", card.getDescription());
        map.putString("dateinfo", card.getDateInfo());
        map.putString("usageinfo", card.getUsageInfo());
        map.putBoolean("hasusagestats", card.hasUsageStats());
        map.putInt("usagepercentage", card.getUsagePercentage());
        map.putBoolean("usagefree", Boolean.TRUE.equals(card.getUsageFree()));
        map.putBoolean("unlimited", Boolean.TRUE.equals(card.isUnlimited()));
        return map;
    }
}
