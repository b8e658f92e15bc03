package com.base.consult.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.activity.ConsultActivity;

/**
 * Base fragment used on the UI
 */
public abstract class ConsultFragment extends Fragment implements IConsultFragment {
    private static final String KEY_URI = "uri";
    private static final String TAG = "base";
    private Uri mUri;

    /**
     * Returns the fragment's title, will be shown on the toolbar
     * @param act the hosting activity
     * @return the title, or null
     */
    @Nullable
    public abstract String getTitle(@NonNull Activity act);

    /**
     * Shows or hides the loading indicator of the hosting activity
     *
     * @param show
     */
    public void showLoading(Boolean show) {
        // Each helper calls the hosting activity only while attached, so before attach and after
        // detach it does nothing.
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(show);
        }
    }

    /**
     * Shows an error through the hosting activity
     * @param textResourceId
     */
    public void showError(int textResourceId)
    {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showError(textResourceId);
        }
    }

    /**
     * Shows an error through the hosting activity
     * @param text
     */
    public void showError(String text)
    {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showError(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here restores mUri when the system recreates the fragment, not
        // only after setUri.
        loadArguments();
    }

    /**
     * Initialize the fragment with the uri that created the fragment
     *
     * @param uri
     */
    public void setUri(Uri uri) {
        // The uri is kept in the field and as a string argument so it survives recreation. The uri
        // must not be null, and this must run before the fragment is added.
        Bundle args = new Bundle();
        mUri = uri;
        args.putString(KEY_URI, mUri.toString());

        setArguments(args);
    }

    /**
     * gets the fragment's current hosted activity
     * @return the hosting activity, or null
     */
    @Nullable
    public ConsultActivity getConsultActivity() {
        // Returns null when detached. The host must be a ConsultActivity, otherwise the cast
        // throws ClassCastException.
        Activity act = getActivity();
        if (act != null) {
            act = (ConsultActivity) act;
        } else {
            act = null;
        }
        return (ConsultActivity)act;
    }

    private void loadArguments() {
        /**
         * Load the Uri from the argument key
         */
        if (getArguments() != null && getArguments().containsKey(KEY_URI)) {
            // The argument holds the Uri's toString form, so parsing it gives back an equal Uri.
            mUri = Uri.parse((String) getArguments().get(KEY_URI));
            ServiceProvider.get(LoggingService.class).log(TAG, mUri.toString());
        }
    }

    /**
     * Hide the keyboard on the current activity
     */
    public void hideKeyboard() {
        Activity act = getActivity();
        // Nothing is hidden when detached or when no view has focus, because the window token
        // comes from the focused view.
        if (act != null && act.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Get the Uri that created the fragment.
     * @return the uri, or null
     */
    @Nullable
    public Uri getUri() {
        return mUri;
    }

    /**
     * The method will be fired when the back button is pressed
     * @return true if back press consumed, false otherwise
     */
    public boolean onBackPressed()
    {
        // By default the back press is not consumed, so the host handles it.
        return false;
    }

    /**
     * Defines if the fragment has back navigation
     * @return true if back navigation is supported
     */
    public boolean canGoBack()
    {
        return false;
    }
}
