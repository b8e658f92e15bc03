/*
 * Keeps top-up warning settings in one private SharedPreferences file: two integer thresholds, a
 * divider for each, an enabled flag and a first-time flag. Each getter falls back to a fixed
 * default when its key has never been written. Each setter writes one key with commit(), which
 * stores the value before returning, so a read straight after a write sees it. The allowed minimum
 * and maximum for each threshold come from integer resources, not from preferences, and the
 * setters do not compare values against them.
 */
package com.base.consult.module.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.consult.R;

public class TopupConfigManager {

    /**
     * Name of the single preferences file that holds every key below, which is why clear() removes
     * all of them at once.
     */
    private static final String NAME = "topupconfig";

    public static final String KEY_CREDIT_BELOW = "creditBelow";
    public static final String KEY_CREDIT_EXPIRES_IN = "creditExpiresIn";
    public static final String KEY_CREDIT_BELOW_DIVIDER = "creditbelowdivider";
    public static final String KEY_CREDIT_EXPIRES_IN_DIVIDER = "creditExpiresInDivider";
    public static final String KEY_THRESHOLD_ENABLED = "creditThresholdEnabled";
    public static final String KEY_THRESHOLD_FIRST_TIME = "thresholdFirstTime";

    /**
     * Used when a key is absent, and written back by resetCreditBelow and resetCreditExpiresIn.
     */
    private static final int DEFAULT_CREDIT_BELOW = 5;
    private static final int DEFAULT_CREDIT_EXPIRES_IN = 7;
    private static final boolean DEFAULT_CREDIT_THRESHOLD_ENABLED = true;

    private SharedPreferences mPrefs;
    private Context mAppContext;

    public TopupConfigManager(Context appContext) {
        this.mAppContext = appContext;
        this.mPrefs = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getCreditBelowWarning() {
        return mPrefs.getInt(KEY_CREDIT_BELOW, DEFAULT_CREDIT_BELOW);
    }

    public void setCreditBelowWarning(int threshold) {
        // commit() writes to disk before returning; its boolean result is not read here or in the
        // other setters.
        mPrefs.edit().putInt(KEY_CREDIT_BELOW, threshold).commit();
    }

    public int getCreditExpiresIn() {
        return mPrefs.getInt(KEY_CREDIT_EXPIRES_IN, DEFAULT_CREDIT_EXPIRES_IN);
    }

    public int getDefaultCreditBelowDivider() {
        // Falls back to 1 when no divider has been stored.
        return mPrefs.getInt(KEY_CREDIT_BELOW_DIVIDER, 1);
    }

    public void setDefaultCreditBelowDivider(int divider) {
        mPrefs.edit().putInt(KEY_CREDIT_BELOW_DIVIDER, divider).commit();
    }

    public void setCreditExpiresIn(int threshold) {
        mPrefs.edit().putInt(KEY_CREDIT_EXPIRES_IN, threshold).commit();
    }

    public void setCreditThresholdEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_THRESHOLD_ENABLED, enabled).commit();
    }

    public boolean isCreditThresholdEnabled() {
        return mPrefs.getBoolean(KEY_THRESHOLD_ENABLED, DEFAULT_CREDIT_THRESHOLD_ENABLED);
    }

    public int getCreditExpiresInDivider() {
        return mPrefs.getInt(KEY_CREDIT_EXPIRES_IN_DIVIDER, 1);
    }

    public void setCreditExpiresInDivider(int divider) {
        mPrefs.edit().putInt(KEY_CREDIT_EXPIRES_IN_DIVIDER, divider).commit();
    }

    public boolean isFirstTimeThresholdCoaster() {
        // Reads true until setIsFirstTimeThresholdCoaster(false) is stored, and true again after
        // clear().
        return mPrefs.getBoolean(KEY_THRESHOLD_FIRST_TIME, true);
    }

    public void setIsFirstTimeThresholdCoaster(boolean value) {
        mPrefs.edit().putBoolean(KEY_THRESHOLD_FIRST_TIME, value).commit();
    }

    public int getDefaultMinCreditThreshold() {
        // Read from resources on every call; never cached and never written to the preferences
        // file.
        return mAppContext.getResources().getInteger(R.integer.topup_threshold_min_credit);
    }

    public int getDefaultMaxCreditThreshold() {
        return mAppContext.getResources().getInteger(R.integer.topup_threshold_max_credit);
    }

    public int getDefaultMinExpiresThreshold() {
        return mAppContext.getResources().getInteger(R.integer.topup_min_expire_date);
    }

    public int getDefaultMaxExpiresThreshold() {
        return mAppContext.getResources().getInteger(R.integer.topup_max_expire_date);
    }

    public void resetCreditExpiresIn() {
        setCreditExpiresIn(DEFAULT_CREDIT_EXPIRES_IN);
    }

    public void resetCreditBelow() {
        setCreditBelowWarning(DEFAULT_CREDIT_BELOW);
    }

    public void clear() {
        // Removes every key in the file, so afterwards the getters return their defaults: credit
        // below 5, expires in 7, both dividers 1, enabled true, first time true.
        mPrefs.edit().clear().commit();
    }
}
