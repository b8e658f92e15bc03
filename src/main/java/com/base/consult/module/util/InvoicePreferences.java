/*
 * Stores invoice settings as key/value pairs in a private SharedPreferences file, with typed
 * getters and setters plus two flag pairs for the first download and for e-invoice activation.
 * Every setter writes with commit, so the value is on disk before the call returns.
 */
package com.base.consult.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Class for Invoice related preferences
 */
public class InvoicePreferences {

    public static final String KEY_INVOICE_FIRST_DOWNLOAD = "firstDownload";
    public static final String KEY_INVOICE_EINVOICE = "einvoice";
    private final SharedPreferences mPreferences;
    private Context mContext;

    public InvoicePreferences(Context context){
        // The file name is the fully qualified class name, so every instance reads and writes the
        // same preferences file.
        mPreferences = context.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        mContext = context;
    }

    public String getStringValue(String key){
        return mPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value){
        mPreferences.edit().putString(key, value).commit();
    }

    public long getLongValue(@NonNull String key, long defValue){
        return mPreferences.getLong(key, defValue);
    }

    public void setBooleanValue(@NonNull String key, boolean value){
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public void setLongValue(@NonNull String key, long value){
        mPreferences.edit().putLong(key, value).commit();
    }

    public int getIntValue(@NonNull String key, int defvalue){
        return mPreferences.getInt(key, defvalue);
    }

    public boolean getBooleanValue(@NonNull String key, boolean defvalue){
        return mPreferences.getBoolean(key, defvalue);
    }

    public void setIntValue(@NonNull String key, int value){
        mPreferences.edit().putInt(key, value).commit();
    }

    public void clearValue(@NonNull String key){
        // Skips the edit and the disk write when the key is absent.
        if(mPreferences.contains(key)){
            mPreferences.edit().remove(key).commit();
        }
    }

    /**
     * The flag setters only ever store true; turning a flag off means calling clearValue with its
     * key, after which the getter falls back to false.
     */
    public void setFirstDownload(){
        setBooleanValue(KEY_INVOICE_FIRST_DOWNLOAD, true);
    }

    public boolean isFirstDownload(){
        return getBooleanValue(KEY_INVOICE_FIRST_DOWNLOAD, false);
    }

    public void activateEInvoice(){
        setBooleanValue(KEY_INVOICE_EINVOICE, true);
    }

    public boolean isEInvoiceActive(){
        return getBooleanValue(KEY_INVOICE_EINVOICE, false);
    }
}
