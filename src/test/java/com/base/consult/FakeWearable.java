/*
 * A Robolectric shadow makes GoogleApiClient.Builder.build() return an in-memory client that
 * reports itself connected and answers every enqueued Wearable call at once with a success result.
 * enqueue inspects each call object by reflection. A PutDataRequest field makes it record an Item
 * in items. A String field starting with "/" makes it record that path in messages. Anything else
 * is answered as a connected-nodes query with one nearby node. Both lists are static and shared by
 * every built client, so tests read them through last or directly and clear them with reset.
 */
package com.base.consult;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Google Play services' Wearable API, which Robolectric lacks: a shadow makes
 * GoogleApiClient.Builder.build() return a client that connects at once, knows one nearby node,
 * and records what the app puts through it (data items with their DataMap, messages by path).
 * Use with {@code @Config(shadows = FakeWearable.class, instrumentedPackages = "com.google.android.gms.common.api")}.
 */
@Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
public class FakeWearable {

    /** A data item the app put: its path, its DataMap and whether it was urgent. */
    public static final class Item {
        /**
         * Taken from the path part of the request URI, so scheme and host are not included.
         */
        public final String path;
        /**
         * Rebuilt from the request's bytes with DataMap.fromByteArray when the put is enqueued.
         */
        public final DataMap map;
        public final boolean urgent;

        Item(String path, DataMap map, boolean urgent) {
            this.path = path;
            this.map = map;
            this.urgent = urgent;
        }
    }

    /**
     * Static and shared by all clients, so entries stay until reset clears them.
     * CopyOnWriteArrayList lets app threads add entries while a test iterates the list.
     */
    public static final List<Item> items = new CopyOnWriteArrayList<>();
    /**
     * Message paths in the order they were sent, with duplicates kept.
     */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void reset() {
        items.clear();
        messages.clear();
    }

    /** The last item put under the path, or null. */
    public static Item last(String path) {
        // The loop walks the whole list and overwrites found on each match, so the latest put
        // wins. For example, puts to /a, /b, /a return the second /a item. An empty list or no
        // match returns null.
        Item found = null;
        for (Item item : items) {
            if (item.path.equals(path)) found = item;
        }
        return found;
    }

    /**
     * Robolectric runs this in place of the real build(), so anything set on the builder is
     * ignored and each call yields a fresh Client over the same static lists.
     */
    @Implementation
    public GoogleApiClient build() {
        return new Client();
    }

    /**
     * Connect and disconnect calls do nothing. Callbacks and listeners are dropped without ever
     * being called. isConnected is true from the start.
     */
    private static final class Client extends GoogleApiClient {

        /**
         * The Wearable calls are handed here: a put carries a PutDataRequest, a message its path
         * (a String beginning with "/"), and the node query neither.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
            // The put check runs first, so a call holding both a PutDataRequest and a "/"-prefixed
            // String is recorded as a put. A String counts as a message path only when it starts
            // with "/".
            PutDataRequest put = fieldOf(call, PutDataRequest.class, null);
            String path = fieldOf(call, String.class, "/");
            if (put != null) {
                // The data bytes are decoded back into a DataMap so tests can compare values, and
                // the urgent flag is kept.
                items.add(new Item(put.getUri().getPath(), DataMap.fromByteArray(put.getData()), put.isUrgent()));
                // The success result carries a null data item, so code that reads getDataItem from
                // it gets null.
                call.setResult((R) new DataApi.DataItemResult() {
                    @Override public DataItem getDataItem() { return null; }
                    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
                });
            } else if (path != null) {
                messages.add(path);
                call.setResult((R) new MessageApi.SendMessageResult() {
                    // Every message gets the same request id, 1.
                    @Override public int getRequestId() { return 1; }
                    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
                });
            } else {
                // Reached by any call holding neither a PutDataRequest nor a "/" path. It is
                // always answered with one nearby node whose id and name are "watch".
                Result nodes = new NodeApi.GetConnectedNodesResult() {
                    @Override public List<Node> getNodes() {
                        return Collections.<Node>singletonList(new Node() {
                            @Override public String getId() { return "watch"; }
                            @Override public String getDisplayName() { return "watch"; }
                            @Override public boolean isNearby() { return true; }
                        });
                    }

                    @Override public Status getStatus() {
                        return Status.RESULT_SUCCESS;
                    }
                };
                call.setResult((R) nodes);
            }
            // The same call object is handed back with its result already set.
            return call;
        }

        @SuppressWarnings("unchecked")
        private static <V> V fieldOf(Object call, Class<V> type, String prefix) {
            // Walks up from the call's runtime class through its superclasses, stopping before
            // Object. It returns the first non-null field whose declared type fits type. With a
            // prefix, the value's toString must also start with it. For example, with String and
            // "/", a field holding "x" is skipped and a later one holding "/ping" is returned.
            // Null if nothing matches.
            for (Class<?> c = call.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!type.isAssignableFrom(field.getType())) continue;
                    try {
                        // Lets non-public fields be read as well.
                        field.setAccessible(true);
                        Object value = field.get(call);
                        if (value != null && (prefix == null || value.toString().startsWith(prefix))) return (V) value;
                    } catch (IllegalAccessException e) {
                        // A reflection failure fails the test rather than letting the call fall
                        // through to the node-query branch.
                        throw new AssertionError(e);
                    }
                }
            }
            return null;
        }

        /**
         * Anything the app posts to the client's looper runs on Robolectric's main looper.
         */
        @Override public Looper getLooper() { return Looper.getMainLooper(); }
        @Override public ConnectionResult blockingConnect() { return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long timeout, TimeUnit unit) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public boolean hasConnectedApi(Api<?> api) { return true; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public void reconnect() { }
        /**
         * The only member that throws, so any call to it fails the test.
         */
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) { }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isConnecting() { return false; }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }
}
