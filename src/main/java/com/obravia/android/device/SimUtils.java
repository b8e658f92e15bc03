package com.obravia.android.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

public class SimUtils {

    /**
     * @return the mobile network code of the SIM's operator, e.g. "20" for operator "20620", or
     * null when no SIM operator is known
     */
    @Nullable
    public static String getMnc(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        String operator = telephonyManager.getSimOperator();
        // the first three digits are the mobile country code
        if (operator == null || operator.length() <= 3) {
            return null;
        }
        return operator.substring(3);
    }
}
