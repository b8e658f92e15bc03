/*
 * Sends messages from the phone to a nearby wearable node over the Wearable message API.
 * syncCompleted starts a SendMessageTask carrying the sync-completed path and no payload, then
 * maps the task's Boolean result onto the optional RequestCallback. The task connects a
 * GoogleApiClient, picks a nearby node, sends, disconnects and returns whether the send succeeded.
 */
package com.base.consult.core.model.service;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

public class WearableDataSender {

    public interface RequestCallback {
        void onSuccess();
        void onError();
    }

    public static void syncCompleted(@NonNull Context context, @Nullable final RequestCallback callback) {
        new SendMessageTask(context, WearableDataConstants.URI_ACTION_SYNCCOMPLETED, null) {
            @Override
            protected void onPostExecute(Boolean success) {
                // onPostExecute runs on the main thread; with a null callback the result is
                // discarded.
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                }
            }
        }.execute();
    }


    static class SendMessageTask extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private byte[] mData;
        private String mMessage;


        public SendMessageTask(@NonNull Context context, @NonNull String message, @Nullable byte[] data) {
            mContext = context;
            mMessage = message;
            mData = data;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext)
                    .addApi(Wearable.API)
                    .build();

            ConnectionResult connectionResult =
                    googleApiClient.blockingConnect(30, TimeUnit.SECONDS);

            // A failed or timed-out connection reports false to the caller.
            if (!connectionResult.isSuccess()) {
                return false;
            }

            NodeApi.GetConnectedNodesResult result =
                    Wearable.NodeApi.getConnectedNodes(googleApiClient).await();

            Node node = null;
            // The loop has no break, so when several nodes are nearby, the last one in the
            // returned list is chosen.
            for (Node aNode : result.getNodes()) {
                if (aNode.isNearby()) {
                    node = aNode;
                }
            }

            // When no node is nearby, including an empty node list, the client disconnects and the
            // task reports false.
            if (node == null) {
                googleApiClient.disconnect();
                return false;
            }

            MessageApi.SendMessageResult sendMessageResult = Wearable.MessageApi.sendMessage(
                    googleApiClient, node.getId(), mMessage, mData
            ).await();

            googleApiClient.disconnect();
            ServiceProvider.get(LoggingService.class, "wear").log("WearableData", "Phone sent: "+mMessage);

            // True only when the message API reports a successful status.
            return sendMessageResult.getStatus().isSuccess();
        }
    }



}
