/*
 * Wraps one private SharedPreferences file, "generalPrefs", behind a single shared instance. It
 * offers typed getters and setters for a few fixed flags, plus generic access by any key. Callers
 * get the instance through getInstance. Every write goes through an editor and commit(), so the
 * value is on disk when the setter returns. The fixed keys and the generic keys live in the same
 * file, so a generic call using a fixed key name reads or overwrites that flag.
 */
package com.base.consult.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppPreferenceManager {

    private final static String PREF_NAME = "generalPrefs";

    private final static String KEY_SIM_ID = "simId";
    private final static String KEY_FIRST_TIME = "firstTime";
    private final static String KEY_WEAR_INSTALLED = "wearableInstalled";

    private SharedPreferences mPreferences;

    private Context mContext;

    private static AppPreferenceManager mInstance;

    /**
     * Creates the instance on the first call only; the context given then backs every later call,
     * and contexts passed afterwards are ignored.
     */
    public static AppPreferenceManager getInstance(Context context)
    {
        if(mInstance == null)
        {
            mInstance = new AppPreferenceManager(context);
        }
        return mInstance;
    }

    private AppPreferenceManager(Context context){
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mContext = context;
    }

    /**
     * Gives true while the key has never been written, and again after clearAll.
     */
    public Boolean isFirstTime(){
        return mPreferences.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setIsFirstTime(Boolean value){
        mPreferences.edit().putBoolean(KEY_FIRST_TIME, value).commit();
    }

    public Boolean isWearableInstalledTracked()
    {
        return mPreferences.getBoolean(KEY_WEAR_INSTALLED, false);
    }

    public void setIsWearableInstalledTracked(Boolean value)
    {
        mPreferences.edit().putBoolean(KEY_WEAR_INSTALLED, value).commit();
    }

    /**
     * A missing key gives an empty string, so absence and a stored empty value look alike;
     * containsKey tells them apart.
     */
    public String getStringValue(String key)
    {
        return mPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value)
    {
        mPreferences.edit().putString(key, value).commit();
    }

    public void setSimId(@NotNull String id) {
        mPreferences.edit().putString(KEY_SIM_ID, id).commit();
    }

    public long getLongValue(@NonNull String key, long defValue)
    {
        return mPreferences.getLong(key, defValue);
    }

    public void setLongValue(@NonNull String key, long value)
    {
        mPreferences.edit().putLong(key, value).commit();
    }

    public int getIntValue(@NonNull String key, int defvalue)
    {
        return mPreferences.getInt(key, defvalue);
    }

    public void setIntValue(@NonNull String key, int value)
    {
        mPreferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolValue(@NonNull String key, boolean defValue)
    {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBoolValue(@NonNull String key, boolean value)
    {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Checks contains first, so removing an absent key writes nothing.
     */
    public void clearValue(@NonNull String key)
    {
        if(mPreferences.contains(key))
        {
            mPreferences.edit().remove(key).commit();
        }
    }

    public void clearAll()
    {
        mPreferences.edit().clear().commit();
    }

    /**
     * Unlike getStringValue, a missing SIM id gives null rather than an empty string.
     */
    @Nullable
    public String getSimId() {
        return mPreferences.getString(KEY_SIM_ID, null);
    }

    public boolean containsKey(@NotNull String key) {
        return mPreferences.contains(key);
    }
}
