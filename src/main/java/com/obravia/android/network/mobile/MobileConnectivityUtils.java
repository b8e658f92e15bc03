package com.obravia.android.network.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.obravia.android.network.mobile.forced.ForcedNetwork;

public class MobileConnectivityUtils {

    /**
     * @return true when the device has a mobile data network that can be used, even when another
     * network such as Wi-Fi is the active one
     */
    public static boolean isMobileAvailable(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isAvailable();
    }

    /**
     * @return true when the phone is registered on a network in roaming
     */
    public static boolean isRoaming(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isNetworkRoaming();
    }

    /**
     * Routes the traffic of the app over the mobile network, also while Wi-Fi is active, so the
     * server at the address sees the mobile network. The callback tells whether that worked;
     * reset the returned ForcedNetwork when done.
     * @param url address that must be reached over the mobile network
     * @param timeoutSeconds seconds to wait for the mobile network before reporting failure
     * @param callback told once of the outcome; success comes on the main thread after this
     *                 returns, a failure to ask for the network may come before
     */
    @NonNull
    public static ForcedNetwork forceMobileConnectionForAddress(@NonNull Context context, @NonNull String url, int timeoutSeconds, @NonNull ForcedNetwork.NetworkEnforcedCallback callback) {
        ForcedNetwork network = new ForcedNetwork(callback);
        network.force(context, url, timeoutSeconds);
        return network;
    }
}
