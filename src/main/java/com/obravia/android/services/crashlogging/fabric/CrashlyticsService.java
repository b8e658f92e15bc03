package com.obravia.android.services.crashlogging.fabric;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.crashlogging.CrashLoggingService;
import com.obravia.android.services.logging.LoggingService;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Crash logging backed by Crashlytics. Instance calls are dropped until start() creates a kit. The
 * user email and custom key setters call Crashlytics statically and do not check for a kit.
 */
public class CrashlyticsService implements CrashLoggingService {

    public static final int IGNORE_MISSING_APIKEY = 1;

    public static final int DONT_INIT_FABRIC = 2;

    /**
     * Flags combine with bitwise OR, e.g. IGNORE_MISSING_APIKEY | DONT_INIT_FABRIC = 3.
     */
    @IntDef(value = {IGNORE_MISSING_APIKEY, DONT_INIT_FABRIC}, flag = true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CrashlyticsOptions {}

    private Context mContext;

    private boolean mIgnoreMissingApiKey;

    private @Nullable Crashlytics mCrashlytics;

    private boolean mLoggingAllowed = true;

    private boolean mFabricInitialisationAllowed = true;

    /**
     * Convenience constructor
     * @param context context
     */
    public CrashlyticsService(@NonNull Context context) {
        this(context, null, 0);
    }

    /**
     * Convenience constructor
     * @param context context
     * @param ignoreMissingApiKey ignore error when no API KEY is set
     */
    @Deprecated
    public CrashlyticsService(@NonNull Context context, boolean ignoreMissingApiKey) {
        this(context, null, ignoreMissingApiKey ? IGNORE_MISSING_APIKEY : 0);
    }

    /**
     * Convenience constructor
     * @param context context
     * @param buildType name of the current build type. Will disable logging on debug builds
     */
    public CrashlyticsService(@NonNull Context context, @Nullable String buildType) {
        this(context, buildType, 0);
    }

    /**
     * Convenience constructor
     * @param context context
     * @param ignoreMissingApiKey ignore error when no API KEY is set
     * @param buildType name of the current build type. Will disable logging on debug builds
     */
    @Deprecated
    public CrashlyticsService(@NonNull Context context, boolean ignoreMissingApiKey, @Nullable String buildType) {
        this(context, buildType, ignoreMissingApiKey ? IGNORE_MISSING_APIKEY : 0);
    }

    /**
     * Creates a new instance of CrashlyticsService
     * @param context context
     * @param buildType name of the current build type. Will disable logging on debug builds
     * @param crashlyticsOptions options for crashlytics
     */
    public CrashlyticsService(@NonNull Context context, @Nullable String buildType, @CrashlyticsOptions int crashlyticsOptions) {
        // Keeps the application context, so the service never holds on to an activity.
        mContext = context.getApplicationContext();
        mIgnoreMissingApiKey = (crashlyticsOptions & IGNORE_MISSING_APIKEY) == IGNORE_MISSING_APIKEY;
        // This is a case-sensitive substring match. "debug" and "stagingdebug" disable logging,
        // but "Debug" does not.
        if (buildType != null && buildType.contains("debug")) {
            mLoggingAllowed = false;
        }
        // With this flag, start() never creates a kit, so mCrashlytics stays null and the instance
        // methods do nothing.
        if ((crashlyticsOptions & DONT_INIT_FABRIC) == DONT_INIT_FABRIC) {
            mFabricInitialisationAllowed = false;
        }
    }

    /**
     * Starts up the service instance
     * Init instance and API KEY is read from Manifest
     */
    @Override
    public void start() {
        // Each call builds a new kit and hands it to Fabric again.
        if (mFabricInitialisationAllowed) {
            mCrashlytics = getCrashlyticsKit();
            if (mCrashlytics != null) {
                Fabric.with(mContext, mCrashlytics);
            }
        }
    }

    /**
     * Returns crashlytics kit if all pre checks are passed.
     * - Don't start up on debug build types
     * - Don't start up if api key cannot be found in given application context
     * @return instance of Crashlytics or null
     */
    public @Nullable Crashlytics getCrashlyticsKit() {
        // Returns null on debug builds, and also when the manifest key is empty or still the
        // placeholder. With IGNORE_MISSING_APIKEY, the key check is skipped entirely.
        Crashlytics crashliticsKit = null;
        if (mLoggingAllowed) {
            if (!mIgnoreMissingApiKey) {
                try {
                    ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    String myApiKey = ai.metaData != null ? ai.metaData.getString("com.crashlytics.ApiKey") : null;
                    // An absent key, an empty key and the "YOUR_API_KEY" placeholder are all
                    // treated as missing.
                    if (TextUtils.isEmpty(myApiKey) || TextUtils.equals(myApiKey, "YOUR_API_KEY")) {
                        ServiceProvider.get(LoggingService.class).log(1, "No API KEY defined for Crashlytics");
                        return null;
                    }
                } catch (PackageManager.NameNotFoundException ignored) { }
            }
            crashliticsKit = new Crashlytics();
        }
        return crashliticsKit;
    }

    /**
     * Logs a string to crashlytics
     * @param message string to log
     */
    @Override
    public void log(@Nullable String message) {
        // Stays null before start(), on debug builds and without a key, so the call is silently
        // dropped in those cases.
        if (mCrashlytics != null) {
            mCrashlytics.core.log(message);
        }
    }

    /**
     * Logs an exception to crashlytics
     * @param exception exception to log
     */
    @Override
    public void logException(@Nullable Throwable exception) {
        if (mCrashlytics != null) {
            mCrashlytics.core.logException(exception);
        }
    }

    /**
     * Set a user identifier
     * @param userId user id
     */
    @Override
    public void setUserId(@Nullable String userId) {
        if (mCrashlytics != null) {
            mCrashlytics.core.setUserIdentifier(userId);
        }
    }

    /**
     * Set a user name
     * @param userName user name
     */
    @Override
    public void setUserName(@Nullable String userName) {
        if (mCrashlytics != null) {
            mCrashlytics.core.setUserName(userName);
        }
    }

    /**
     * Set a user email
     * @param userEMail user email
     */
    @Override
    public void setUserEmail(@Nullable String userEMail) {
        // Static call: it goes to Crashlytics whether or not start() created a kit.
        Crashlytics.setUserEmail(userEMail);
    }

    /**
     * Set a boolean key/value custom parameter, which will be sent with a subsequent crash report.
     * @param key key
     * @param value value
     */
    @Override
    public void set(@NonNull String key, boolean value) {
        Crashlytics.setBool(key, value);
    }

    /**
     * Set a double key/value custom parameter, which will be sent with a subsequent crash report
     * @param key key
     * @param value value
     */
    @Override
    public void set(@NonNull String key, double value) {
        Crashlytics.setDouble(key, value);
    }

    /**
     * Set a float key/value custom parameter, which will be sent with a subsequent crash report
     * @param key key
     * @param value value
     */
    @Override
    public void set(@NonNull String key, float value) {
        Crashlytics.setFloat(key, value);
    }

    /**
     * Set an int key/value custom parameter, which will be sent with a subsequent crash report
     * @param key key
     * @param value value
     */
    @Override
    public void set(@NonNull String key, int value) {
        Crashlytics.setInt(key, value);
    }

    /**
     * Set a string key/value custom parameter, which will be sent with a subsequent crash report
     * @param key key
     * @param value value
     */
    @Override
    public void set(@NonNull String key, String value) {
        Crashlytics.setString(key, value);
    }
}
