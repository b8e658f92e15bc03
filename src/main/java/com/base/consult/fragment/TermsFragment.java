/*
 * Shows the terms screen and runs the login that follows once the terms are accepted. Tapping
 * accept needs the checkbox ticked. The fragment then asks for the CHANGE_NETWORK_STATE
 * permission. If it is granted and mobile data is available, it tries an implicit login over the
 * mobile network; otherwise it goes to the login page. A successful login refreshes the consult
 * cards and opens the feed, and the listed failure callbacks end on the login page. Each target
 * finishes the hosting activity when the route manager's navigate returns true.
 */
package com.base.consult.fragment;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.network.mobile.MobileConnectivityUtils;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaCheckBox;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TermsModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.utils.Crouton;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.consult.ConsultViewModel;
import com.tbruyelle.rxpermissions.RxPermissions;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscriber;

/**********************************************
 * Helper for terms and agreement flow
 **********************************************/
public class TermsFragment extends ConsultFragment {

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected UserViewModel mUserViewmodel;

    @Inject
    protected ConsultViewModel mConsultViewmodel;

    @InjectView(R.id.btn_accept)
    ObraviaButton mBtnAccept;

    @InjectView(R.id.chk_terms)
    ObraviaCheckBox mChkTerms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.terms_title);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so coming back to this screen records the screen view again.
        ServiceProvider.get(AnalyticsService.class).trackScreen("terms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_terms, container, false);
        // Views must be bound before loadListeners, since mBtnAccept is null until
        // ButterKnife.inject fills it.
        ButterKnife.inject(this, v);
        loadListeners();
        return v;
    }

    private void loadListeners(){
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier notice first so repeated taps don't stack messages; the
                // analytics event is sent on every tap, whether the box is ticked or not.
                Crouton.cancelAllCroutons();

                ServiceProvider.get(AnalyticsService.class).trackEvent("general", "accept terms on first start", "accept terms on first start");
                getConsultActivity();
                if(mChkTerms.isChecked()) {
                    askImplicitLoginPermission();
                } else {
                    showError(R.string.terms_dialog_not_accepted_android);
                }
            }
        });
    }

    @Override
    public void showError(int resourceId) {
        // Cancels pending notices so only the newest error shows, and shows nothing when the
        // fragment has no activity.
        Crouton.cancelAllCroutons();
        Activity act = getActivity();
        if(act != null) {
            Crouton.makeText(getActivity(), resourceId).show();
        }
    }

    private void askImplicitLoginPermission(){
        ConsultActivity act = getConsultActivity();
        // When getConsultActivity returns null nothing happens, and the tap has no visible result.
        if(act != null) {
            // RxPermissions asks the user when needed and emits a Boolean: true leads to the
            // implicit attempt, false to the login page. An error is only logged, and the user
            // stays on this screen.
            RxPermissions.getInstance(act)
                    .request(Manifest.permission.CHANGE_NETWORK_STATE)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ServiceProvider.get(LoggingService.class).log(this, e);
                        }

                        @Override
                        public void onNext(Boolean isApproved) {
                            if (isApproved) {
                                tryImplicitLogin();
                            } else {
                                goToExplicitLoginPage();
                            }
                        }
                    });
        }
    }

    private void tryImplicitLogin() {
        // Turns on loading and disables the accept button before the attempt, so a second tap
        // can't start another one.
        showLoading(true);

        // Without mobile data the implicit login can't be tried, so the user goes straight to the
        // login page.
        if(MobileConnectivityUtils.isMobileAvailable(getContext())) {
            new ObraviaAsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {

                    // The returned Boolean only feeds onPostExecute; the outcome of the login
                    // itself arrives through the UserCallback built by makeUserCallBack.
                    return mUserViewmodel.authenticate3gAsync(getContext(), makeUserCallBack());
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    super.onPostExecute(success);
                    // On true the loading state stays on and the button stays disabled, leaving
                    // the next step to the callback.
                    if(!success) {
                        showLoading(false);
                        goToExplicitLoginPage();
                    }
                }
            }.executeByForce();
        } else {
            goToExplicitLoginPage();
        }
    }

    private UserCallback makeUserCallBack() {
        // Every failure kind here, from a wrong password to a 410 or a JSON error, leads to the
        // same login page; only onLoginSuccess moves on.
        return new UserCallback() {
            @Override
            public void onLoginSuccess() {
                // After login the consult cards are refreshed before leaving this screen, with an
                // empty string as the second argument.
                mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                    @Override
                    public void onComplete(@Nullable Object object) {
                        loginProcedureSuccess();
                    }

                    @Override
                    public void onFailure() {
                        loginProcedureFailed();
                    }

                    // A 500 here, like a 403 below, still counts as logged in:
                    // addNoConsultDataCoaster is called and the feed opens. Complete also opens
                    // the feed, and the other outcomes go to the login page.
                    @Override
                    public void on500() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginProcedureSuccess();
                    }

                    @Override
                    public void onTimeOut() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void on401() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void on403() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginProcedureSuccess();
                    }

                    @Override
                    public void on400() {
                        loginProcedureFailed();
                    }

                    @Override
                    public void onInvalidData() {
                        loginProcedureFailed();
                    }
                }, "");
            }

            @Override
            public void onLoginFailedUnknown() {
                loginProcedureFailed();
            }

            @Override
            public void onLoginForbidden() {
                loginProcedureFailed();
            }

            @Override
            public void onLoginPasswordIncorrect() {
                loginProcedureFailed();
            }

            @Override
            public void onInvalid() {
                loginProcedureFailed();
            }

            @Override
            public void onTimeOut() {
                loginProcedureFailed();
            }

            @Override
            public void on410() {
                loginProcedureFailed();
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {
                loginProcedureFailed();
            }
        };
    }

    /**
     * Sends the user to the feed once login and the card refresh have finished.
     */
    private void loginProcedureSuccess() {
        ConsultActivity act=getConsultActivity();
        if(act != null) {
            Uri uri = UriBuilder
                    .Builder(act)
                    .setPaths(UriConstants.FEED_INDEX)
                    .build();

            // The first-time flag is cleared before navigating, so it stays cleared even when
            // navigate returns false and the activity is not finished.
            AppPreferenceManager.getInstance(act.getApplicationContext()).setIsFirstTime(false);
            if (mRouteManager.navigate(act, uri)) {
                act.finish();
            }
        }
    }

    private void loginProcedureFailed() {
        goToExplicitLoginPage();
    }

    /**
     * Used both as a fallback when implicit login is impossible and after any login failure.
     */
    private void goToExplicitLoginPage() {
        ConsultActivity act=getConsultActivity();
        if(act != null) {
            Uri uri = UriBuilder
                    .Builder(getActivity())
                    .setPaths(UriConstants.LOGIN_INDEX)
                    .build();
            // Unlike the feed path, the first-time flag is cleared only when navigate returns
            // true; otherwise it and the activity are left as they were.
            if (mRouteManager.navigate(act, uri)) {
                AppPreferenceManager.getInstance(act.getApplicationContext()).setIsFirstTime(false);
                act.finish();
            }
        }
    }

    /**
     * Calls the parent's showLoading and ties the accept button to it: disabled while loading,
     * enabled again when loading ends.
     */
    private void showLoading(boolean show) {
        super.showLoading(show);
        mBtnAccept.setEnabled(!show);
    }

    /**
     * Reports TermsModule as the module type for this screen.
     */
    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TermsModule.class;
    }
}
