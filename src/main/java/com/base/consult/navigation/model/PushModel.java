/*
 * Holds one push notification's alert, title and raw URI string as read by Gson, along with a
 * metadata map and a channel that are set outside the JSON fields. getUri parses the raw string
 * into an Android Uri on its first successful call and caches the result in mUri for later calls.
 */
package com.base.consult.navigation.model;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PushModel
{
    @Nullable
    public HashMap<String, String> metadata;
    @Expose
    @Nullable
    private String alert;
    @Expose
    @Nullable
    private String title;
    /**
     * Gson fills this from the JSON key "uri"; getUri turns it into mUri.
     */
    @SerializedName("uri")
    @Expose
    @Nullable
    private String strUri;
    @Nullable
    protected Uri mUri;
    @NonNull
    private String mChannel;

    @Nullable
    public Uri getUri()
    {
        // Parses only when nothing is cached and the raw string is non-empty. A parse exception is
        // logged and leaves mUri null, so the next call tries again.
        if (mUri == null && !TextUtils.isEmpty(strUri))
        {
            try
            {
                mUri = Uri.parse(strUri);
            }
            catch (Exception ex)
            {
                ServiceProvider.get(LoggingService.class).log(this, ex);
            }
        }
        return mUri;
    }

    @Nullable
    public String getTitle()
    {
        return title;
    }

    @Nullable
    public String getAlert()
    {
        return alert;
    }

    @NonNull
    public String getChannel()
    {
        return mChannel;
    }

    @Nullable
    public HashMap<String, String> getMetadata()
    {
        return metadata;
    }

    public void setChannel(@NonNull String channel)
    {
        mChannel = channel;
    }
}
