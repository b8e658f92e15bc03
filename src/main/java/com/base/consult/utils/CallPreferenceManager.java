/*
 * Stores the time of the last call per key in its own "callPrefs" file, so callers can space out
 * repeated calls, plus one invoice flag. setCallTimestamp commits the value and then raises a
 * property change named by the key, letting bound observers react. getSecondsUntillCall turns the
 * stored time and a wait in minutes into the seconds left. Instances are constructed directly, and
 * all of them read and write the same file.
 */
package com.base.consult.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obravia.android.viewmodel.BaseViewModel;
import com.google.common.primitives.Longs;

import org.jetbrains.annotations.NotNull;

public class CallPreferenceManager extends BaseViewModel {

    public static final String KEY_CALL_FEELGOOD = "callFeelGood";
    public static final String KEY_CALL_CONSULT = "callConsult";
    public static final String KEY_CALL_MY_MESSAGES = "callMyMessages";
    public static final String KEY_CALL_DATAGUARD = "callDataguard";
    public static final String KEY_CALL_SERVICES = "callServices";
    public static final String KEY_CALL_USER_INFO = "callUserInfo";
    public static final String KEY_CALL_TOPUPS = "callTopups";

    public static final String KEY_HAS_NO_FIRST_INVOICE = "callHasNoFirstInvoice";

    private Context mContext;

    private static final String PREF_NAME = "callPrefs";

    private SharedPreferences mPreferences;

    public CallPreferenceManager(Context context){
        mContext = context;

        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setCallTimestamp(String providedKey, Long timestamp){
        String key = providedKey;

        mPreferences.edit()
                .putLong(key, timestamp)
                .commit();

        // Fired after the commit, so a listener that reads the timestamp back sees the new value.
        firePropertyChanged(key, timestamp);
    }

    public long getCallTimeStamp(String providedKey){
        String key = providedKey;
        // Gives 0 for a key never set, which makes any wait look long over.
        return mPreferences.getLong(key, 0L);
    }

    public void clear()
    {
        mPreferences.edit().clear().commit();
    }

    /**
     * Returns the seconds in negative or positive until you can proceed with a new call.
     */
    public int getSecondsUntillCall(@NotNull String KEY_CALL, int waitInMinutes){
        long now = System.currentTimeMillis();
        long lastCall = getCallTimeStamp(KEY_CALL);
        long diffMs = now - lastCall;
        int waitInMs = (waitInMinutes * 60) * 1000;

        // Example: a 5-minute wait is 300000 ms; with the last call 120000 ms ago this gives
        // (300000 - 120000) / 1000 = 180. A positive result means still waiting, and zero or
        // negative means a call may go ahead. Integer division truncates toward zero, so less than
        // a second either way gives 0.
        return (int) ((waitInMs - diffMs) / 1000);

    }

    public static Long getOldest(long... times) {
        // Returns the smallest, that is the earliest, timestamp; null or no arguments give -1, so
        // Longs.min is never called on an empty array.
        return times != null && times.length > 0 ? Longs.min(times) : -1L;
    }

    public boolean hasFirstNoInvoice() {
        return mPreferences.getBoolean(KEY_HAS_NO_FIRST_INVOICE, false);
    }

    public void setHasFirstInvoice(boolean value) {
        // Writes the same flag that hasFirstNoInvoice reads.
        mPreferences.edit().putBoolean(KEY_HAS_NO_FIRST_INVOICE, value).commit();
    }
}
