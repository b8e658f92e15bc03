/*
 * Stand-in for the UpdateChecker library, which no registry serves: only what this app calls.
 */
package com.rampo.updatechecker;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.rampo.updatechecker.store.Store;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the store page of a package in the background and reports the version it shows to an
 * {@link ASyncCheckResult} on the main thread. The page address is the value of the system
 * property {@value #STORE_URL_PROPERTY} (default {@value #DEFAULT_STORE_URL}) followed by the
 * package name.
 */
public class ASyncCheck extends AsyncTask<Void, Void, Integer> {

    static final String STORE_URL_PROPERTY = "updatechecker.store.url";
    static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private static final String VARIES_WITH_DEVICE = "Varies with device";
    private static final Pattern VERSION_PATTERN = Pattern.compile("itemprop=\"softwareVersion\">([^<]*)<");
    private static final int TIMEOUT_MS = 30 * 1000;

    private static final int RESULT_VERSION_FOUND = 0;
    private static final int RESULT_MULTIPLE_APKS = 1;
    private static final int RESULT_NETWORK_ERROR = 2;
    private static final int RESULT_UNPUBLISHED = 3;
    private static final int RESULT_STORE_ERROR = 4;

    private final ASyncCheckResult mResultListener;
    private final String mPackageName;
    private String mVersionDownloadable;

    /**
     * @param store store to check; GOOGLE_PLAY is the only one
     * @param resultListener told the outcome
     * @param context context of the caller
     * @param packageName package whose store page is read
     */
    public ASyncCheck(Store store, @NonNull ASyncCheckResult resultListener, Context context, @NonNull String packageName) {
        mResultListener = resultListener;
        mPackageName = packageName;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            String storeUrl = System.getProperty(STORE_URL_PROPERTY, DEFAULT_STORE_URL);
            connection = (HttpURLConnection) new URL(storeUrl + mPackageName).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return RESULT_UNPUBLISHED;
            }
            if (code < 200 || code >= 300) {
                return RESULT_STORE_ERROR;
            }

            Matcher matcher = VERSION_PATTERN.matcher(readPage(connection));
            if (!matcher.find()) {
                return RESULT_STORE_ERROR;
            }
            String version = matcher.group(1).trim();
            if (version.isEmpty()) {
                return RESULT_STORE_ERROR;
            }
            if (VARIES_WITH_DEVICE.equals(version)) {
                return RESULT_MULTIPLE_APKS;
            }
            mVersionDownloadable = version;
            return RESULT_VERSION_FOUND;
        } catch (IOException e) {
            return RESULT_NETWORK_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        switch (result) {
            case RESULT_VERSION_FOUND:
                mResultListener.versionDownloadableFound(mVersionDownloadable);
                break;
            case RESULT_MULTIPLE_APKS:
                mResultListener.multipleApksPublished();
                break;
            case RESULT_NETWORK_ERROR:
                mResultListener.networkError();
                break;
            case RESULT_UNPUBLISHED:
                mResultListener.appUnpublished();
                break;
            default:
                mResultListener.storeError();
                break;
        }
    }

    private static String readPage(HttpURLConnection connection) throws IOException {
        StringBuilder page = new StringBuilder();
        Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
        try {
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                page.append(buffer, 0, read);
            }
        } finally {
            reader.close();
        }
        return page.toString();
    }
}
