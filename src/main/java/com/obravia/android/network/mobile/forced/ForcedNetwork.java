package com.obravia.android.network.mobile.forced;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;

/**
 * One attempt to route the app's traffic over the mobile network. When the active network is
 * already mobile, nothing needs to change and success is reported. Otherwise, from API 21,
 * a cellular network is requested and the process is bound to it once it is available; without
 * it in time, failure is reported. Before API 21 only the first case can succeed. reset undoes the
 * binding and the request.
 */
public class ForcedNetwork {

    public interface NetworkEnforcedCallback {
        void onNetworkChangedAttemptDone(boolean success);
    }

    private static final String TAG = "obravia_forcednetwork";

    private final NetworkEnforcedCallback mCallback;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // The fields below are guarded by this. mDone is set once the outcome is known or on reset,
    // so the callback is told at most once.
    private boolean mDone;

    private Object mNetworkCallback;

    private boolean mBound;

    public ForcedNetwork(@NonNull NetworkEnforcedCallback callback) {
        mCallback = callback;
    }

    /**
     * Starts the attempt. See MobileConnectivityUtils.forceMobileConnectionForAddress.
     * @param url address that must be reached over the mobile network
     * @param timeoutSeconds seconds to wait for the mobile network before reporting failure
     */
    public void force(@NonNull Context context, @NonNull String url, int timeoutSeconds) {
        final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_MOBILE) {
            // traffic to the address already goes over the mobile network; reported on the main
            // thread like every outcome, once the caller holds this ForcedNetwork
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(cm, true, null);
                }
            });
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ServiceProvider.get(LoggingService.class).log(TAG, "Cannot request the mobile network for " + url);
            finish(cm, false, null);
            return;
        }
        ServiceProvider.get(LoggingService.class).log(TAG, "Requesting the mobile network for " + url);
        requestMobileNetwork(cm, timeoutSeconds);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestMobileNetwork(final ConnectivityManager cm, int timeoutSeconds) {
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                // Called on a connectivity thread: the outcome is reported on the main thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(cm, true, network);
                    }
                });
            }
        };
        synchronized (this) {
            mNetworkCallback = networkCallback;
        }
        try {
            cm.requestNetwork(request, networkCallback);
        } catch (SecurityException e) {
            // the app may not change the network state; nothing was registered
            ServiceProvider.get(LoggingService.class).log(TAG, e);
            synchronized (this) {
                mNetworkCallback = null;
            }
            finish(cm, false, null);
            return;
        }
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(cm, false, null);
            }
        }, timeoutSeconds * 1000L);
    }

    /**
     * Reports the outcome unless it is known already or reset ran. A network that became
     * available is bound to the process first; a failed request is withdrawn.
     */
    private void finish(ConnectivityManager cm, boolean success, @Nullable Network network) {
        synchronized (this) {
            if (mDone) {
                return;
            }
            mDone = true;
            if (success && network != null) {
                success = bind(cm, network);
                mBound = success;
            }
            if (!success) {
                unregister(cm);
            }
        }
        mCallback.onNetworkChangedAttemptDone(success);
    }

    /**
     * Lets the app's traffic follow the system's default network again and withdraws the request
     * for the mobile network. A later outcome of the attempt is no longer reported.
     * @param networkType type of the network the traffic goes back to, ConnectivityManager
     *                    TYPE_WIFI (1) from the callers; the binding is simply removed, so the
     *                    system's default network is used, whatever its type
     */
    public void reset(@NonNull Context context, int networkType) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        synchronized (this) {
            mDone = true;
            if (mBound) {
                bind(cm, null);
                mBound = false;
            }
            unregister(cm);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean bind(ConnectivityManager cm, @Nullable Network network) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return cm.bindProcessToNetwork(network);
        }
        return ConnectivityManager.setProcessDefaultNetwork(network);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void unregister(ConnectivityManager cm) {
        if (mNetworkCallback != null) {
            cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) mNetworkCallback);
            mNetworkCallback = null;
        }
    }
}
