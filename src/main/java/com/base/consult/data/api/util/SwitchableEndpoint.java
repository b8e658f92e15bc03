/*
 * Holds a Retrofit endpoint URL whose scheme can be switched between http and https in place, so
 * getUrl always returns the latest switched value.
 */
package com.base.consult.data.api.util;

import retrofit.Endpoint;

public class SwitchableEndpoint implements Endpoint {

    private String mUrl;

    public SwitchableEndpoint(String url) {
        mUrl = url;
    }

    /**
     * Replaces every occurrence of the prefix; a URL already in the requested scheme is left
     * unchanged.
     */
    public void changeHttps(Boolean useHttpsSchema) {
        if (useHttpsSchema) {
            mUrl = mUrl.replace("http://", "https://");
        } else {
            mUrl = mUrl.replace("https://", "http://");
        }
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getName() {
        return "BaseEndpoint";
    }
}
