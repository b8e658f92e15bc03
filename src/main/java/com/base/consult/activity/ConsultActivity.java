/*
 * Base screen for the app's activities: it injects dependencies on creation and builds three
 * event-bus listeners, which are registered while the activity is started. The listeners answer an
 * outdated-API event with a blocking dialog linking to the store, an unauthorized event with the
 * login screen, and invalid data with an error banner. It also offers shared helpers for the
 * loading bar, error banners and fragment removal by tag.
 */
package com.base.consult.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.view.CoreActivity;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.event.UnAuthorizedEvent;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.Crouton;
import com.base.consult.utils.CroutonCprStyle;
import com.squareup.otto.Subscribe;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public abstract class ConsultActivity extends CoreActivity implements INavigationable {
    private static final String TAG = "base_consult_activity";
    /**
     * Optional, so a layout without this view leaves the field null, which showLoading checks.
     */
    @InjectView(R.id.progress_bar)
    @Optional
    SmoothProgressBar mProgressBar;

    /**
     * The subscribers are kept as fields so the same objects can be unregistered in onStop.
     */
    private Object mDepricatedListener;
    private Object mInvalidDataListener;
    private Object mUnAuthorizedListener;
    /**
     * The one dialog this activity tracks; a new one replaces it after the old one is dismissed.
     */
    private AlertDialog mCurrentDialog;

    @Inject
    protected UserViewModel mUserViewmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getApplicationContext()).inject(this);
        init();
    }

    private void init() {
        mDepricatedListener = new Object() {
            @Subscribe
            public void onReceiveLoginEvent(final ApiDepricatedEvent event) {
                showDepricatedApi(event);
            }
        };
        mUnAuthorizedListener = new Object() {
            @Subscribe
            public void onUnauthorized(UnAuthorizedEvent event) {
                gotoLogin();
            }
        };
        mInvalidDataListener = new Object() {
            @Subscribe
            public void onReceiveInvalidData(final InvalidDataEvent event) {
                showInvalidData(event);
            }
        };
    }

    /**
     * Finishing after starting login removes this screen, so Back from login does not return here.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tracked dialog is closed on every resume, e.g. coming back from the store closes the
        // outdated-API dialog.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are handled only between onStart and onStop; those posted while stopped are not
        // seen here.
        GlobalBus.getInstance().register(mDepricatedListener);
        GlobalBus.getInstance().register(mInvalidDataListener);
        GlobalBus.getInstance().register(mUnAuthorizedListener);
        // Views are bound on each start, so the layout must be set by then.
        ButterKnife.inject(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlobalBus.getInstance().unregister(mDepricatedListener);
        GlobalBus.getInstance().unregister(mInvalidDataListener);
        GlobalBus.getInstance().unregister(mUnAuthorizedListener);
    }

    public void showLoading(Boolean show) {
        // Does nothing without a progress bar; false uses GONE, so the bar takes no space.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        Crouton.cancelAllCroutons();
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showInvalidData(InvalidDataEvent event) {
        showError(R.string.api_error_data_incorrect);
    }

    public void showDepricatedApi(ApiDepricatedEvent event) {
        // Closes a dialog from an earlier event so only the newest is shown and tracked.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        // Not cancelable, so Back cannot close it.
        mCurrentDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.deprecated_popup_title)
                .setMessage(R.string.deprecated_popup_body)
                .setPositiveButton(R.string.deprecated_popup_button, new DialogInterface.OnClickListener() {
                    // This empty listener only makes the button appear; its click handling is
                    // replaced in onShow.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        mCurrentDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Replace the button's click handling so the dialog stays open
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // getButton returns the button only once the dialog is shown, which is why this
                // runs in onShow.
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openPlayStore();
                    }
                });
            }
        });
        mCurrentDialog.show();
    }

    private void openPlayStore() {
        String appPackageName = getString(R.string.play_store_app_url);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // Falls back to the web store page when no app handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Replaces any visible banner with an alert-styled one; a failure is logged under TAG instead
     * of thrown.
     */
    public void showError(String text) {
        try {
            Crouton.cancelAllCroutons();
            Crouton.makeText(this, text, CroutonCprStyle.ALERT()).show();
        } catch (Exception ex) {
            ServiceProvider.get(LoggingService.class).log(TAG, ex);
        }
    }

    public void showError(int textResourceId) {
        try {
            Crouton.cancelAllCroutons();
            Crouton.makeText(this, textResourceId, CroutonCprStyle.ALERT()).show();
        } catch (Exception ex) {
            ServiceProvider.get(LoggingService.class).log(TAG, ex);
        }
    }

    @Override
    public void popBackStackByTag(@NotNull String tag) {
        // Skipped while finishing; an unknown tag does nothing.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                // commit is asynchronous; fragmentExecutePendingTransactions applies it at once.
                ft.commit();
            }
        }
    }

    /**
     * Runs queued fragment transactions, such as a removal from popBackStackByTag, immediately.
     */
    public void fragmentExecutePendingTransactions() {
        FragmentManager fm = getSupportFragmentManager();
        if(fm != null){
            fm.executePendingTransactions();
        }
    }
}
