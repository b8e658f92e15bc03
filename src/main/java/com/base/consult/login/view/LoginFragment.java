/*
 * Login screen that signs a user in either with a typed phone number and password or implicitly
 * over the mobile data connection. onCreate injects dependencies and creates the presenter.
 * onCreateView inflates the layout, binds views, wires click listeners and attaches the presenter,
 * which can push number suggestions back through showLoginSuggestions. Both login paths pass a
 * UserCallback to UserViewModel. On success they refresh consult cards through ConsultViewModel,
 * then route to the feed and finish the activity; failures show a message and unlock the form.
 * showLoading and showError together lock and unlock the inputs, and showError always runs its
 * work through the activity's UI thread.
 */
package com.base.consult.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.device.SimUtils;
import com.obravia.android.network.ConnectivityUtils;
import com.obravia.android.network.mobile.MobileConnectivityUtils;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.ForgotPasswordFragment;
import com.base.consult.fragment.RegisterBlockedLoginFragment;
import com.base.consult.fragment.RegisterFragment;
import com.base.consult.login.model.LoginSuggestion;
import com.base.consult.login.presenter.LoginPresenter;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.LoginModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.utils.Crouton;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.consult.ConsultViewModel;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;

/**
 * Implements LoginView, the interface the presenter uses to call back into this screen after
 * attachView.
 */
public class LoginFragment extends ConsultFragment implements LoginView {

    /**
     * Filled by Dagger in onCreate through ApplicationController.inject, so these are null before
     * that call.
     */
    @Inject protected UserViewModel mUserViewmodel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected ConsultViewModel mConsultViewmodel;

    /**
     * Bound by ButterKnife in onCreateView; they point into the current view hierarchy only.
     */
    @InjectView(R.id.txt_login_phone_number)
    ObraviaEditText mTxtLoginPhoneNumber;
    @InjectView(R.id.txt_login_pass)
    ObraviaEditText mTxtLoginPass;
    @InjectView(R.id.btn_continue)
    ObraviaButton mBtnContinue;
    @InjectView(R.id.txt_implicit)
    ObraviaTextView mTxtImplicit;
    @InjectView(R.id.txt_forgot_pass)
    ObraviaTextView mTxtForgotPass;
    @InjectView(R.id.txt_register_new_user)
    ObraviaTextView mTxtRegisterNewUser;
    @InjectView(R.id.lin_prefill)
    LinearLayout mLinPrefill;

    /**
     * Created in onCreate, attached to this view in onCreateView and detached in onDestroy.
     */
    private LoginPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
        mPresenter = new LoginPresenter();
    }

    @Override
    public void onDestroy() {
        // Detaches first so the presenter no longer holds this view while the fragment is torn
        // down.
        mPresenter.detachView();
        super.onDestroy();
    }


    @Nullable
    @Override public String getTitle(@NonNull Activity act) {
        // Returning null means this screen supplies no title of its own.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the screen is tracked again.
        ServiceProvider.get(AnalyticsService.class).trackScreen("explicit login");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        // Views must be bound before loadListeners and attachView, because both use the bound
        // fields.
        ButterKnife.inject(this, v);
        loadData();
        loadListeners();
        // Attached last, once views and listeners exist, because the presenter may call
        // showLoginSuggestions, which fills mLinPrefill.
        mPresenter.attachView(this);
        return v;
    }

    @Override public Context getContext() {
        // Returns the host activity, or null when the fragment is detached.
        // askImplicitLoginPermissions, loginImplicit and checkIfCustomer check for null before
        // using it.
        return getActivity();
    }

    @Override public void showLoginSuggestions(@Nullable List<LoginSuggestion> numbers) {
        // Clearing first means repeated calls replace rows instead of appending them. A null or
        // empty list hides the container. Otherwise there is one row per suggestion plus a
        // mode-switch row at the end, so two suggestions give three rows.
        mLinPrefill.removeAllViews();
        if (numbers == null || numbers.size() == 0) {
            mLinPrefill.setVisibility(View.GONE);
        } else {
            mLinPrefill.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (final LoginSuggestion number : numbers) {
                final ViewGroup listitem = (ViewGroup) inflater.inflate(R.layout.view_login_prefill_listitem,
                        mLinPrefill, false);

                TextView title = (TextView) listitem.findViewById(R.id.txt_desc);
                TextView desc = (TextView) listitem.findViewById(R.id.txt_number);

                // description goes into the txt_desc view and msisdn into the txt_number view of
                // the same row.
                title.setText(number.description);
                desc.setText(number.msisdn);

                listitem.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Show the number in national format (leading "32" becomes "0")
                        String fixedNumber = number.msisdn;
                        // Example: msisdn "32123456" fills the field with "0123456". replaceFirst
                        // changes only the leading pair, because this check has already confirmed
                        // it sits at index 0.
                        if (fixedNumber.substring(0, 2).equals("32")) {
                            fixedNumber = fixedNumber.replaceFirst("32", "0");
                        }
                        mTxtLoginPhoneNumber.setText(fixedNumber);
                        // The suggestion's stored password is filled in too, so one tap completes
                        // both fields.
                        mTxtLoginPass.setText(number.password);
                    }
                });
                mLinPrefill.addView(listitem);
            }

            // This extra row is added only when suggestions exist. It reuses the list-item layout
            // but sets only the description text.
            final ViewGroup listitem = (ViewGroup) inflater.inflate(R.layout.view_login_prefill_listitem,
                    mLinPrefill, false);
            ((TextView) listitem.findViewById(R.id.txt_desc)).setText("TRANSLATE MODE SWITCH");
            listitem.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Toggle the translation mode flag and restart the app process
                    if (AppPreferenceManager.getInstance(getActivity()).getIntValue("translation_function", 0) == 1) {
                        AppPreferenceManager.getInstance(getActivity()).setIntValue("translation_function", 0);
                    } else {
                        AppPreferenceManager.getInstance(getActivity()).setIntValue("translation_function", 1);
                    }
                    // Ends the current process at once, so no code after this line runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            mLinPrefill.addView(listitem);
        }
    }

    private void loadData() {
    }

    private void loadListeners() {
        // The button is wired before any login can start; showLoading and showError enable and
        // disable it from then on.
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears earlier errors before each attempt so that only the new validation result
                // is shown.
                mTxtLoginPhoneNumber.clearError();
                mTxtLoginPass.clearError();

                // Convert the entered number to international format with the "32" prefix
                String phoneNumber = mTxtLoginPhoneNumber.getText().toString().trim();
                final String phonenumberToCheck;
                if (phoneNumber.startsWith("0")) {
                    // Examples: "0123" becomes "32123", and "123" also becomes "32123", so both
                    // ways of typing the number reach the server in the same form.
                    phonenumberToCheck = "32" + phoneNumber.substring(1);
                } else {
                    phonenumberToCheck = "32" + phoneNumber;
                }

                // The && skips validating the password when the number field fails. The button is
                // disabled before the request so that a second tap cannot start a second login.
                if (mTxtLoginPhoneNumber.validate() && mTxtLoginPass.validate()) {
                    mBtnContinue.setEnabled(false);
                    loginAsync(phonenumberToCheck, mTxtLoginPass.getText().toString().trim());
                }

                // Tracked on every tap, including taps where validation fails and no request is
                // sent.
                ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "login button");
            }
        });

        mTxtRegisterNewUser.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ConsultActivity act = getConsultActivity();
                // getConsultActivity can return null; in that case the tap only records the
                // analytics event.
                if (act != null) {
                    act.navigateTo(new RegisterFragment(), true);
                }
                ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "register");
            }
        });

        mTxtForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultActivity act = getConsultActivity();
                if (act != null) {
                    act.navigateTo(new ForgotPasswordFragment(), true);
                }
                ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "forgot credentials");
            }
        });

        mTxtImplicit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Implicit login always goes through the permission step; on older devices that
                // step calls loginImplicit directly.
                askImplicitLoginPermissions();
            }
        });

    }

    private void askImplicitLoginPermissions() {
        // Needs a live context for both the permission request and the login.
        if (getContext() == null) return;

        // Runtime permissions exist only from API 23 (M); older devices go straight to implicit
        // login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(getContext()).request(Manifest.permission.CHANGE_NETWORK_STATE).subscribe(new Subscriber<Boolean>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {

                }

                // Receives true when the permission is granted. A denial opens the dialog that
                // points to the system settings screen.
                @Override public void onNext(Boolean allowed) {
                    if (allowed) {
                        loginImplicit();
                    } else {
                        showWriteSettingsPermissionDialog();
                    }
                }
            });
        } else {
            loginImplicit();
        }
    }

    private void showWriteSettingsPermissionDialog() {
        // The positive button opens the system screen where this package can be allowed to modify
        // system settings, targeted with a "package:" URI; the negative button only closes the
        // dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.permission_required_title)
                .setMessage(R.string.permission_required_3g_body)
                .setPositiveButton(R.string.permission_ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                        Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        goToSettings.setData(Uri.parse("package:" + getContext().getPackageName()));
                        startActivity(goToSettings);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void loginImplicit() {
        showLoading(true);
        if (getContext() != null) {
            // Implicit login needs mobile data. authenticate3gAsync returns false when it cannot
            // start. In that case checkIfCustomer may open the other-network page before the error
            // message appears.
            if (MobileConnectivityUtils.isMobileAvailable(getContext())) {
                if (mUserViewmodel.authenticate3gAsync(getContext(), make3gUserCallback())) {
                    // The screen is tracked only after the request has actually started.
                    ServiceProvider.get(AnalyticsService.class).trackScreen("implicit login");
                } else {
                    showLoading(false);
                    checkIfCustomer();
                    showError(R.string.explicit_login_dialog_need_3G);
                }
            } else {
                showLoading(false);
                showError(R.string.explicit_login_dialog_need_3G);
            }
        }
    }

    private void loginSuccess() {
        // Navigates only while attached. It builds the feed URI and leaves the routing decision to
        // RouteManager.
        if (getActivity() != null) {
            Uri uri = UriBuilder.Builder(getActivity())
                    .setPaths(UriConstants.FEED_INDEX)
                    .build();
            boolean navigated = mRouteManager.navigate((ConsultActivity) getActivity(), uri);
            // The activity is finished only if navigation succeeded. getActivity is checked again
            // in case the fragment was detached by the time navigate returned.
            if (navigated && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Callback for the login with typed phone number and password.
     */
    private UserCallback makeUserCallBack() {
        return new UserCallback() {
            @Override public void onLoginSuccess() {
                // After authentication, consult cards are loaded before leaving the screen. on500
                // and on403 still count as success: a placeholder with no consult data is added
                // and navigation goes ahead. Every other failure shows a message and re-enables
                // the button.
                mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                    @Override public void onComplete(@Nullable Object response) {
                        loginSuccess();
                    }

                    @Override public void onFailure() {
                        showError(R.string.api_error_unknown);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void on500() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override public void onTimeOut() {
                        showError(R.string.api_error_timeout);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void on401() {
                        showError(R.string.explicit_login_dialog_401);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void on403() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override public void on400() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void onInvalidData() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }
                }, "");
            }

            @Override public void onLoginFailedUnknown() {
                // No explicit re-enable is needed here, because showError already re-enables the
                // button and clears loading on the UI thread.
                showError(R.string.api_error_unknown);
            }

            @Override public void onLoginForbidden() {
                showError(R.string.explicit_login_dialog_401);
                mBtnContinue.setEnabled(true);
                // A forbidden login also checks the SIM's network, which may open the
                // other-network page.
                checkIfCustomer();
            }

            @Override public void onLoginPasswordIncorrect() {
                showError(R.string.explicit_login_dialog_403);
                mBtnContinue.setEnabled(true);
            }

            @Override public void onInvalid() {
                showLoading(false);
                showError(R.string.api_error_data_incorrect);
                mBtnContinue.setEnabled(true);
            }

            @Override public void onTimeOut() {
                showError(R.string.api_error_timeout);
                mBtnContinue.setEnabled(true);
                // Also reports the timeout to analytics under the explicit-login label.
                ServiceProvider.get(AnalyticsService.class).trackEvent("user", "explicit login", "timeout");
            }

            // A 410 shows no message; it only unlocks the form.
            @Override public void on410() {
                showLoading(false);
                mBtnContinue.setEnabled(true);
            }

            @Override public void onJsonError(@NotNull ErrorResponse response) {
                // Both login paths handle server error bodies the same way, through
                // handleLoginErrorResponse.
                handleLoginErrorResponse(response);
            }
        };
    }

    /**
     * Callback for the login over mobile data. Its failure handlers post their UI work through
     * runOnUiThread, and several of them use the general implicit-login message. The forbidden and
     * wrong-password outcomes also call checkIfCustomer.
     */
    private UserCallback make3gUserCallback() {
        return new UserCallback() {
            @Override public void onLoginSuccess() {
                // Success follows the same card-refresh rules as the typed login, except that
                // failures use the implicit-login wording.
                mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                    @Override public void onComplete(@Nullable Object response) {
                        loginSuccess();
                    }

                    @Override public void onFailure() {
                        showError(R.string.implicit_login_dialog_api_error_general);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void on500() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override public void onTimeOut() {
                        showError(R.string.api_error_timeout);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void on401() {
                        showError(R.string.implicit_login_dialog_api_error_general);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void on403() {
                        mConsultViewmodel.addNoConsultDataCoaster();
                        loginSuccess();
                    }

                    @Override public void on400() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }

                    @Override public void onInvalidData() {
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }
                }, "");
            }

            @Override public void onLoginFailedUnknown() {
                // Posted to the UI thread. If the fragment has lost its activity by then, the
                // runnable is dropped and nothing is shown.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showError(R.string.implicit_login_dialog_api_error_general);
                        mBtnContinue.setEnabled(true);
                    }
                });
            }

            @Override public void onLoginForbidden() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showError(R.string.implicit_login_dialog_api_error_general);

                        checkIfCustomer();
                        mBtnContinue.setEnabled(true);
                    }
                });
            }

            @Override public void onLoginPasswordIncorrect() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showError(R.string.implicit_login_dialog_api_error_general);
                        checkIfCustomer();
                        mBtnContinue.setEnabled(true);
                    }
                });
            }

            @Override public void onInvalid() {
                runOnUiThread(new Runnable() {

                    @Override public void run() {
                        showLoading(false);
                        showError(R.string.api_error_data_incorrect);
                        mBtnContinue.setEnabled(true);
                    }
                });
            }

            @Override public void onTimeOut() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showError(R.string.api_error_timeout);
                        mBtnContinue.setEnabled(true);
                        // Reports the timeout under the implicit-login label, so the two paths can
                        // be told apart in analytics.
                        ServiceProvider.get(AnalyticsService.class).trackEvent("user", "implicit login", "timeout");
                    }
                });
            }

            @Override public void on410() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showLoading(false);
                        // Like the typed path, a 410 only unlocks the form and shows no message.
                        mBtnContinue.setEnabled(true);
                    }
                });
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse response) {
                handleLoginErrorResponse(response);
            }
        };

    }

    private void loginAsync(String phoneNumber, String pass) {
        showLoading(true);
        if (getContext() == null || ConnectivityUtils.hasNetworkConnection(getContext())) {
            // From here on, the callback from makeUserCallBack drives everything that follows.
            mUserViewmodel.loginUserAsync(phoneNumber, pass, makeUserCallBack());
        } else {
            showLoading(false);
            // showError also clears loading, so the form is unlocked again here.
            showError(R.string.dialog_no_connection);
        }
    }

    /**
     * show=true disables every input and dims the three text links to half opacity; show=false
     * restores them. The parameter is a boxed Boolean, so passing null would throw when !show
     * unboxes it.
     */
    @Override
    public void showLoading(Boolean show) {
        super.showLoading(show);
        mBtnContinue.setEnabled(!show);
        mTxtLoginPhoneNumber.setEnabled(!show);
        mTxtLoginPass.setEnabled(!show);
        mTxtImplicit.setClickable(!show);
        ViewCompat.setAlpha(mTxtImplicit, show ? 0.5f : 1.0f);
        mTxtForgotPass.setClickable(!show);
        ViewCompat.setAlpha(mTxtForgotPass, show ? 0.5f : 1.0f);
        mTxtRegisterNewUser.setClickable(!show);
        ViewCompat.setAlpha(mTxtRegisterNewUser, show ? 0.5f : 1.0f);
    }

    @Override
    public void showError(final int resourceId) {
        // Posting through runOnUiThread lets this method be called from any thread. When the
        // fragment is detached, nothing is shown.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                mBtnContinue.setEnabled(true);
                mBtnContinue.setClickable(true);
                showLoading(false);

                // Cancelling first keeps only the newest message on screen.
                Crouton.cancelAllCroutons();
                Crouton.makeText(getActivity(), resourceId).show();
            }
        });
    }

    /**
     * Delegates to the activity. When the fragment is detached, the runnable is dropped, not
     * queued.
     */
    public void runOnUiThread(@NonNull Runnable runnable) {
        Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(runnable);
        }
    }

    // Opens the other-network page when the SIM's MNC is not "20"
    private void checkIfCustomer() {
        if (getContext() == null) return;

        // A null or empty MNC opens nothing, as does an MNC equal to "20".
        String mnc = SimUtils.getMnc(getContext());
        if (mnc != null && mnc.length() > 0 && !mnc.equals("20")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // other_network_url is opened with ACTION_VIEW, so whatever app handles that URL takes
            // over.
            i.setData(Uri.parse(getString(R.string.other_network_url)));
            startActivity(i);
        }
    }

    private void handleLoginErrorResponse(@NotNull ErrorResponse response) {
        // The blocked-login message is shown for every JSON error. Only code "1001" also opens
        // RegisterBlockedLoginFragment. response.code must be non-null, because equals is called
        // on it.
        showError(R.string.explicit_login_dialog_401_blocked);
        ConsultActivity act = getConsultActivity();
        if (act != null && response.code.equals("1001")) {
            act.navigateTo(new RegisterBlockedLoginFragment(), true);
        }
    }

    /**
     * Returns LoginModule as the module type for this screen.
     */
    @Override public Class<? extends AbstractModule> getModuleType() {
        return LoginModule.class;
    }
}
