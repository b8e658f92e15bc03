/*
 * Background task that pushes a snapshot of the user's account to connected wearables over the
 * Wearable Data API. The constructor builds a Google API client and injects the view model.
 * doInBackground waits up to 30 seconds to connect, then writes a DataMap under the path "/user".
 * With a user that has a token, the map holds full details from that user and from consult data;
 * otherwise it holds msisdn 0. If the connection fails, nothing is sent.
 */
package com.base.consult.user;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.user.User;
import com.base.consult.view.consult.ConsultViewModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SyncUserTask extends AsyncTask<User, Void, Void> {

    @Inject
    ConsultViewModel mConsultViewModel;

    private Context mContext;
    private GoogleApiClient mGoogleApiClient;
    /**
     * When true, the put is marked urgent so the system delivers it promptly instead of batching
     * it.
     */
    private boolean mUrgent = false;

    public SyncUserTask(@NonNull Context context, boolean urgent) {
        mContext = context;
        mUrgent = urgent;
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
        // Injecting in the constructor sets mConsultViewModel before execute, so doInBackground
        // can use it.
        ApplicationController.from(mContext).inject(this);

    }

    @Override
    protected Void doInBackground(User... params) {
        // Blocks the worker thread, which is acceptable here because doInBackground runs off the
        // main thread.
        ConnectionResult connectionResult =
                mGoogleApiClient.blockingConnect(30, TimeUnit.SECONDS);

        if (connectionResult.isSuccess()) {
            final DataMap map = new DataMap();
            // Only the first argument is read; a missing user or an empty token are both treated
            // as "no user".
            if (params.length == 0 || TextUtils.isEmpty(params[0].getToken())) {
                // no user, so let the wear device know there's no user either
                map.putLong("msisdn", 0);
            } else {
                final User user = params[0];
                final Consult consult = mConsultViewModel.getConsultForUserMsisdn("");

                map.putLong("msisdn", user.getMsisdn());
                map.putString("contracttype", user.getRawContractType());
                map.putFloat("remainingcredit", user.getRemainingCredit());
                map.putFloat("unbilledusage", consult.getUnbilledUsage());
                map.putString("name", user.getName());
                map.putString("phonenumber", user.getPhoneNumberFormatted());
                map.putString("rateplan", user.getRateplanName());
                map.putString("unbilledusagewithtax", consult.getUnbilledUsageFormattedWithTaxInfo());
                map.putString("creditexpiration", user.getCreditExpirationDate());
            }

            // A fresh timestamp makes every put differ from the last one, so listeners that react
            // only to changed items still see repeated identical snapshots.
            map.putLong("timestamp", System.currentTimeMillis());
            PutDataMapRequest mapRequest = PutDataMapRequest.create("/user");
            mapRequest.getDataMap().putAll(map);
            if (mUrgent)
                mapRequest.setUrgent();
            PutDataRequest request = mapRequest.asPutDataRequest();
            // await blocks until the write finishes; the client is disconnected only on this
            // successful-connection path.
            DataApi.DataItemResult result = Wearable.DataApi.putDataItem(mGoogleApiClient, request).await();
            mGoogleApiClient.disconnect();
        }
        return null;
    }
}
