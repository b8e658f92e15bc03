/*
 * Keeps a single process-wide instance that parses the list of Environment entries from a raw JSON
 * resource once and resolves which one is current. The constructor reads the saved id from
 * preferences, parses the resource, then sets the selection to "PRD"; select() writes the
 * selection to both preferences and memory. current() returns the only entry when exactly one
 * exists, otherwise looks up the selected id and falls back to the "PRD" entry.
 */
package com.base.consult.core.model.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.base.consult.R;
import com.base.consult.core.model.pojo.Environment;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.utils.GsonParser;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ConfigurationProvider {

    private static ConfigurationProvider mInstance;

    private static final String KEY = "configuration";
    private static final String DEFAULT_VALUE = "PRD";

    private Context mContext;
    private String mSelectedEnvironmentId;
    private List<Environment> mEnvironments;

    private ConfigurationProvider(@NonNull Context context) {
        mContext = context;

        // get saved value
        mSelectedEnvironmentId = AppPreferenceManager.getInstance(mContext).getStringValue(KEY);
        mEnvironments = loadFromResources();
        // the default environment always overrides the saved value
        mSelectedEnvironmentId = DEFAULT_VALUE;
    }

    /**
     * Later calls return the same instance and ignore the context they pass.
     */
    public static ConfigurationProvider get(@NonNull Context context) {
        if (mInstance == null)
            mInstance = new ConfigurationProvider(context);
        return mInstance;
    }

    @SuppressWarnings("unchecked")
    private List<Environment> loadFromResources() {
        int resId = R.raw.environments;
        List<Environment> result = null;
        Type listType = new TypeToken<List<Environment>>() {}.getType();
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().openRawResource(resId);
            String source = CharStreams.toString(new InputStreamReader(inputStream, Charsets.UTF_8));
            result = (List<Environment>) GsonParser.get().parseFromJsonString(source, listType);
        } catch (IOException e) {
            result = Collections.emptyList();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public Environment current() {
        // With a single configured environment, the selected id doesn't matter.
        if (mEnvironments.size() == 1) {
            return mEnvironments.get(0);
        }
        Environment result = findById(mSelectedEnvironmentId);
        // Returns null if neither id is present, which includes the empty-list case.
        if (result == null) {
            result = findById(DEFAULT_VALUE);
        }
        return result;
    }

    public List<Environment> getEnvironments() {
        return mEnvironments;
    }

    public void select(@NonNull String environmentId) {
        // the default environment is always selected
        environmentId = DEFAULT_VALUE;
        AppPreferenceManager.getInstance(mContext).setStringValue(KEY, environmentId);
        mSelectedEnvironmentId = environmentId;
    }

    @Nullable
    private Environment findById(@NonNull String environmentId) {
        Environment result = null;
        for (Environment environment : mEnvironments) {
            if (TextUtils.equals(environment.id, environmentId)) {
                result = environment;
                break;
            }
        }
        return result;
    }
}
