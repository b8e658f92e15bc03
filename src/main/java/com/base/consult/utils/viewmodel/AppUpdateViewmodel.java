/*
 * Decides whether to show or remove an app-update card in the feed by comparing the installed
 * version with the Play Store version. checkIfAppUpdated first resets the stored nag state when
 * the stored version code is absent or below 1737, then, if more than a day has passed since the
 * last recorded check, starts an asynchronous store lookup through isAppUpToDate. The listener
 * maps the outcome to one of three states: up to date removes any visible update card, available
 * adds a card at most three times, and unknown does nothing. The check time, the card-shown count
 * and the stored version code live in AppPreferenceManager and carry over between calls.
 */
package com.base.consult.utils.viewmodel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.appupdate.AppUpdateCard;
import com.base.consult.view.feed.FeedViewModel;
import com.rampo.updatechecker.ASyncCheck;
import com.rampo.updatechecker.ASyncCheckResult;
import com.rampo.updatechecker.store.Store;

public class AppUpdateViewmodel extends BaseViewModel {

    @NonNull
    private FeedViewModel mFeedViewmodel;
    @NonNull
    private Context mAppContext;
    /**
     * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms; the trailing L makes the last multiplication a
     * long one.
     */
    private static final long DURATION_BETWEEN_CHECKS_MS = 24 * 60 * 60 * 1000L;
    /**
     * The listener switches on these three codes; any other value matches no case and does
     * nothing.
     */
    private static final int STATE_UPDATE_ALREADY_UP_TO_DATE = 3;
    private static final int STATE_UPDATE_AVAILABLE = 1;
    private static final int STATE_UPDATE_UNKNOWN = 2;
    private static final String KEY_PREF_APP_UPDATE_CHECK_DATE = "app_update_check_date";
    private static final String KEY_PREF_APP_UPDATE_CARD_SHOWN = "app_update_card_shown_count";
    private static final String KEY_PREF_APP_UPDATED_VERSION = "app_updated_version";
    private static final int MAX_UPDATE_CARD_SHOWN = 3;

    public AppUpdateViewmodel(@NonNull Context appContext, @NonNull FeedViewModel feedViewModel) {
        mFeedViewmodel = feedViewModel;
        mAppContext = appContext;
    }

    public void checkIfAppUpdated() {
        if (isAppJustUpdated()) {
            resetNag();
        }
        // The timestamp is written only once a definite result arrives, not here, so an unknown
        // result leaves this gate open for the next call.
        if (isAllowedToCheckForUpdate()) {
            isAppUpToDate(new UpdateResultListener() {
                @Override
                public void onUpdateChecked(int state, String verionName) {
                    switch (state) {
                        case STATE_UPDATE_ALREADY_UP_TO_DATE:
                            onAlreadyUpdated();
                            saveTimeChecked();
                            break;
                        case STATE_UPDATE_AVAILABLE:
                            onUpdateAvailable();
                            saveTimeChecked();
                            break;
                        case STATE_UPDATE_UNKNOWN:
                            // Network, store or package-lookup errors land here: no timestamp is
                            // saved, so the next call may check again straight away.
                            break;
                    }
                }
            });
        } else {
            ServiceProvider.get(LoggingService.class).log(this, "Not allowed to check for update");
        }
    }

    private void saveTimeChecked() {
        AppPreferenceManager.getInstance(mAppContext).setLongValue(KEY_PREF_APP_UPDATE_CHECK_DATE, System.currentTimeMillis());
    }

    private void onUpdateAvailable() {
        // A card is added only when none is visible and fewer than MAX_UPDATE_CARD_SHOWN have been
        // shown; the forced refresh makes it appear.
        if (!mFeedViewmodel.hasVisibleCardsForType(ViewConstants.CARD_APP_UPDATE_AVAILABLE) && isAllowedToAddCardToFeed()){
            mFeedViewmodel.addCard(new AppUpdateCard());
            mFeedViewmodel.forceRefreshFeed();
            // Reads the count with a default of 0 and writes it back plus one, so the first card
            // stores 1.
            AppPreferenceManager.getInstance(mAppContext).setIntValue(KEY_PREF_APP_UPDATE_CARD_SHOWN, AppPreferenceManager.getInstance(mAppContext).getIntValue(KEY_PREF_APP_UPDATE_CARD_SHOWN, 0)+1);
        }
    }

    // 1737 is the version code of this build
    private boolean isAppJustUpdated() {
        // True when no version is stored yet, which then stores 1737, or when the stored version
        // is below 1737. The key is written to 1737 whenever it is absent or below 1737.
        boolean isJustUpdated = true;
        if (AppPreferenceManager.getInstance(mAppContext).containsKey(KEY_PREF_APP_UPDATED_VERSION)) {
            if (1737 <= AppPreferenceManager.getInstance(mAppContext).getIntValue(KEY_PREF_APP_UPDATED_VERSION, 0)) {
                isJustUpdated = false;
            }
        }
        if (isJustUpdated) {
            AppPreferenceManager.getInstance(mAppContext).setIntValue(KEY_PREF_APP_UPDATED_VERSION, 1737);
        }
        return isJustUpdated;
    }

    private void onAlreadyUpdated() {
        if (mFeedViewmodel.hasVisibleCardsForType(ViewConstants.CARD_APP_UPDATE_AVAILABLE)){
            mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_APP_UPDATE_AVAILABLE});
        }
    }

    /**
     * Example: a count of 2 gives 2 < 3, so a card is allowed; after the third card the count is 3
     * and no more are added until resetNag clears it.
     */
    private boolean isAllowedToAddCardToFeed() {
        return AppPreferenceManager.getInstance(mAppContext).getIntValue(KEY_PREF_APP_UPDATE_CARD_SHOWN, 0) < MAX_UPDATE_CARD_SHOWN;
    }

    private void isAppUpToDate(@NonNull final UpdateResultListener listener) {
        ASyncCheck check = new ASyncCheck(Store.GOOGLE_PLAY, new ASyncCheckResult() {
            @Override
            public void versionDownloadableFound(String versionDownloadable) {
                try {
                    String currentVersion = mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0).versionName;
                    // Plain string equality with the installed versionName, so any difference,
                    // even an older store version, is reported as update available.
                    if (versionDownloadable.equals(currentVersion)) {
                        listener.onUpdateChecked(STATE_UPDATE_ALREADY_UP_TO_DATE, versionDownloadable);
                    } else listener.onUpdateChecked(STATE_UPDATE_AVAILABLE, versionDownloadable);
                } catch (PackageManager.NameNotFoundException e) {
                    listener.onUpdateChecked(STATE_UPDATE_UNKNOWN, "");
                }
            }

            @Override
            public void multipleApksPublished() {
                // When the store lists several APKs there is no single version to compare, and
                // this is reported as already up to date.
                listener.onUpdateChecked(STATE_UPDATE_ALREADY_UP_TO_DATE, "");
            }

            @Override
            public void networkError() {
                listener.onUpdateChecked(STATE_UPDATE_UNKNOWN, "");
            }

            @Override
            public void appUnpublished() {
                listener.onUpdateChecked(STATE_UPDATE_UNKNOWN, "");
            }

            @Override
            public void storeError() {
                listener.onUpdateChecked(STATE_UPDATE_UNKNOWN, "");
            }
        }, mAppContext, mAppContext.getString(R.string.play_store_app_url));
        // Results arrive later through the callbacks above, not as a return value of this call.
        check.execute();
    }

    /**
     * Clearing the timestamp makes the next read default to 0, so the next check is allowed at
     * once; clearing the count lets up to three cards show again.
     */
    public void resetNag() {
        AppPreferenceManager.getInstance(mAppContext).clearValue(KEY_PREF_APP_UPDATE_CHECK_DATE);
        AppPreferenceManager.getInstance(mAppContext).clearValue(KEY_PREF_APP_UPDATE_CARD_SHOWN);
    }

    private boolean isAllowedToCheckForUpdate() {
        long checkTimeStamp = AppPreferenceManager.getInstance(mAppContext).getLongValue(KEY_PREF_APP_UPDATE_CHECK_DATE, 0L);
        // Example: a check 3,600,000 ms ago gives 3,600,000 > 86,400,000, false, so no check; a
        // missing stamp reads as 0, so the difference is the current epoch time and the check
        // runs. Exactly one day is still refused because the test is strict.
        return ((System.currentTimeMillis() - checkTimeStamp) > DURATION_BETWEEN_CHECKS_MS);
    }

    /**
     * Receives one of the STATE_ codes and the store version, or an empty string when no version
     * is known.
     */
    private interface UpdateResultListener {
        void onUpdateChecked(final int updateState, final String versionUpToDate);
    }
}
