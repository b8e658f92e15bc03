/*
 * Reports whether the device can send an SMS right now.
 */
package com.obravia.android.sms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

public class SmsUtils {

    /**
     * @return true when the device has telephony and a SIM that is ready
     */
    public static boolean isAbleToSendSMS(@NonNull Context context) {
        // A device without telephony, such as a Wi-Fi-only tablet, returns false before the
        // telephony service is asked.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state but ready, e.g. absent or PIN required, gives false.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
