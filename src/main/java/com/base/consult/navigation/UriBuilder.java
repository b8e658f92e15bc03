package com.base.consult.navigation;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.utils.UriUtils;

import java.util.Map;

/**
 * Mutable builder that splits a Uri into scheme, authority plus path, and a parameter map, then
 * joins them again in build.
 */
public class UriBuilder {

    public final static String TAG = "base_uriBuilder";
    private String mScheme = "";
    private String mPath = "";
    @Nullable
    Map<String, String> mParams;

    public UriBuilder(Context context) {
        setScheme(context.getString(R.string.uri_scheme_primary));
    }

    /**
     * urlTarget goes after the primary scheme and "://", e.g. "feed?root=1".
     */
    public UriBuilder(Context context, String urlTarget) {
        setScheme(context.getString(R.string.uri_scheme_primary));
        setUri(Uri.parse(mScheme + "://" + urlTarget));
    }

    /**
     * The scheme stays at its empty default, so without setScheme the built Uri starts with "://".
     */
    public UriBuilder(@NonNull Uri uri){
        setUri(uri);
    }

    @NonNull
    public UriBuilder setScheme(@NonNull String scheme) {
        mScheme = scheme;
        return this;
    }

    /**
     * Use setUriWithoutScheme on the non-deprecated one
     */
    @Deprecated
    public UriBuilder setPaths(String paths) {
        return setUri(Uri.parse(mScheme + "://" + paths));
    }

    /**
     * Set navigation path with no scheme, the configured scheme of this builder is prepended
     * @param navigationPath usually as : "/module_name/view_name" or "view_name"
     * @return builder
     */
    public UriBuilder setUriWithoutScheme(@NonNull String navigationPath){
        setUri(Uri.parse(mScheme + "://" + navigationPath));
        return this;
    }

    /**
     * Keeps only the authority and path; the given Uri's scheme is dropped in favor of this
     * builder's. Parameters replace any set earlier.
     */
    public UriBuilder setUri(@NonNull Uri uri){
        mPath = uri.getAuthority() + uri.getPath();
        mParams = UriUtils.getParameters(uri);
        return this;
    }

    /**
     * Build uri from scheme, path, and arguments (HashMap) added during lifecycle of object
     * @return a {@link Uri} with forged url from scheme/path/arguments
     */
    @NonNull
    public Uri build() {
        String path = getPath();
        boolean isFirst = false;
        String arguments = "";

        // Keys and values are joined without percent-encoding, in map iteration order, "?" before
        // the first and "&" before the rest. isFirst turns true once an entry is written, e.g.
        // {a=1, b=2} gives "?a=1&b=2".
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                arguments += (isFirst ? "&" : "?");
                arguments += entry.getKey() + '=' + entry.getValue();
                isFirst = true;
            }
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Building a uri with null parameters ...");
        }

        return Uri.parse(mScheme + "://" + path + arguments);
    }

    @Nullable
    private String getPath() {
        // Re-parses the stored path under the current scheme and joins its authority and path
        // again.
        Uri uri = Uri.parse(mScheme + "://" + mPath);
        return uri.getAuthority() + uri.getPath();
    }

    @Deprecated
    public UriBuilder setArguments(@NonNull String key, @Nullable String value) {
        return setParam(key, value);
    }

    /**
     * Set parameter into Uri, replacing the value if the key already exists.
     * A key that is not yet present is logged and added.
     * @param key parameter key
     * @param value can be anything or null
     * @return the builder
     */
    @NonNull
    public UriBuilder setParam(@NonNull String key, @Nullable String value){
        // Without a prior setUri the map is null and the value is discarded, not stored.
        if (mParams != null) {
            if (!mParams.containsKey(key)){
                ServiceProvider.get(LoggingService.class).log(TAG, "Can't set parameter ! Key : "+key+"not found");
            }
            if (mParams != null) {
                mParams.put(key, value);
                ServiceProvider.get(LoggingService.class).log(TAG, "Adding key : "+key);
            }
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Can't set parameter ! No parameters set, call setUri(Uri uri) FIRST !");
        }
        return this;
    }

    /**
     * Remove an entry from arguments
     * @param key targeted key
     * @return the {@link UriBuilder} without the given argument
     */
    public UriBuilder removeArgument(@Nullable String key) {
        // A null map or an absent key is ignored without logging.
        if (mParams != null && mParams.containsKey(key)) {
            mParams.remove(key);
            ServiceProvider.get(LoggingService.class).log(TAG, "Removed key : "+key);
        }
        return this;
    }

    /**
     * Retrieve a new builder to start forging a new uri
     * @param app used to retrieve the right scheme
     * @return the base {@link UriBuilder} with only a scheme set
     */
    public static UriBuilder Builder(@NonNull Context app) {
        return new UriBuilder(app);
    }

    public static UriBuilder Builder(@NonNull Context app, String urltarget){
        return new UriBuilder(app, urltarget);
    }
}
