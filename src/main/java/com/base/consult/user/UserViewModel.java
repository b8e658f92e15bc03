/*
 * Holds the signed-in user and runs two login flows: an explicit phone-and-password login, and an
 * implicit login that forces the token request over mobile data. After a successful login the
 * token is stored through setToken, and updateUserInfo then fetches the profile, copies it into
 * mUser, informs every module and fires KEY_USER_LOGGED_IN. onUserUpdated runs after each token or
 * profile change: it persists mUser, fires KEY_USER_UPDATED and starts a SyncUserTask. The calls
 * share mUser, the mIsUpdingUserInfo flag and the "callUserInfo" timestamp that rate-limits
 * profile fetches. clearUserData wipes repositories, preferences and module data.
 */
package com.base.consult.user;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.crypto.MD5;
import com.obravia.android.network.mobile.MobileConnectivityUtils;
import com.obravia.android.network.mobile.forced.ForcedNetwork;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.data.api.user.UserLoginModel;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.data.database.repo.ConsultRepo;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.PaymentManager;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.viewmodel.AppUpdateViewmodel;

import dagger.Lazy;

import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserViewModel extends BaseViewModel {
    private static final String TAG = "base_user";
    /**
     * The implicit login switches this endpoint between HTTP and HTTPS, and reCreateApiService
     * rebuilds mUserService from its current state.
     */
    private SwitchableEndpoint mEndpoint;
    private Context mContext;
    /**
     * Non-null once init has run, because setUser puts an empty User in place of null; most
     * methods call into it without a null check.
     */
    private User mUser;


    /**
     * Property names passed to firePropertyChanged: KEY_USER_UPDATED carries mUser as its value,
     * and KEY_USER_LOGGED_IN carries null.
     */
    public static final String KEY_USER_UPDATED = "userUpdated";
    public static final String KEY_USER_LOGGED_IN = "userLoggedIn";


    private UserRepo mUserRepo;
    private DbCardRepo mCardRepo;
    private ConsultCardRepo mConsultCardRepo;
    private ConsultRepo mConsultRepo;


    /**
     * Reassigned by reCreateApiService, so requests go to whatever endpoint state held at the last
     * rebuild.
     */
    private IUserService mUserService;
    private CallPreferenceManager mCallPreferenceManager;
    /**
     * Stops updateUserInfo from starting a second fetch while one is running; it is set before the
     * request and cleared in each overridden callback of that request.
     */
    private Boolean mIsUpdingUserInfo = false;

    /**
     * Filled by ApplicationController.inject inside init, not from the constructor arguments, so
     * it is usable only once init has run.
     */
    @Inject
    protected ModuleManager mModuleManager;

    /**
     * The three Lazy fields resolve on first get(): mRouteManager in logout, and these two view
     * models in clearUserData.
     */
    @Inject
    protected Lazy<FeelGoodViewmodel> mFeelGoodViewmodel;

    @Inject
    protected Lazy<AppUpdateViewmodel> mAppUpdateViewmodel;

    @Inject
    protected Lazy<RouteManager> mRouteManager;



    /**
     * Stores the collaborators and then runs init, which injects the fields and restores the saved
     * user, so the instance is ready to use when the constructor returns.
     */
    public UserViewModel(Context context,
                         SwitchableEndpoint endpoint,
                         IUserService userService,
                         CallPreferenceManager callPreferenceManager,
                         PaymentManager pm) {
        mContext = context;
        mUserService = userService;
        mCallPreferenceManager = callPreferenceManager;
        mEndpoint = endpoint;
        init();
    }

    /**
     * Injection must come first, because later code relies on the injected fields; the
     * repositories come next, and setUser then needs mUserRepo to load the stored user.
     * Registering with GlobalBus comes last.
     */
    private void init() {
        ((ApplicationController) mContext.getApplicationContext()).inject(this);
        mUserRepo = DatabaseManager.getInstance().getRepository(User.class);
        mCardRepo = DatabaseManager.getInstance().getRepository(DbCard.class);
        mConsultCardRepo = DatabaseManager.getInstance().getRepository(ConsultCard.class);
        mConsultRepo = DatabaseManager.getInstance().getRepository(Consult.class);
        // If no user is stored, getMe's result goes to setUser, which falls back to an empty User
        // and leaves TokenManager untouched.
        setUser(mUserRepo.getMe());
        GlobalBus.getInstance().register(this);
    }


    /**
     * A user counts as logged in when its token is not the empty string; setToken(null) stores "",
     * so a cleared token reads as logged out.
     */
    public Boolean isLoggedIn() {
        return mUser != null && !"".equals(mUser.getToken()) ? true : false;
    }

    /**
     * For a non-null user, its token is also pushed into TokenManager so later API calls carry it;
     * a null user replaces mUser without touching TokenManager.
     */
    public void setUser(@Nullable User user) {
        if (user == null) {
            mUser = new User();
        } else {
            mUser = user;
            TokenManager.getInstance().setToken(mUser.getToken());
        }
    }


    @NonNull
    public User getUser() {
        return mUser;
    }


    /**
     * Force mobile connection (if available) and try to grab a token
     *
     * @return returns true if forced mobile connection is available, otherwise false
     */
    public boolean authenticate3gAsync(@NonNull final Context context, final UserCallback callback) {

        // Without mobile data this returns false at once and the callback is never called, so the
        // caller has to handle the false result itself.
        if (MobileConnectivityUtils.isMobileAvailable(context)) {
            // Single-element arrays let the anonymous callbacks below read and change state that
            // the enclosing method also holds.
            final ForcedNetwork[] forcedNetworks = new ForcedNetwork[1];
            final boolean[] forcedConnectionResponded = {false};

            // If the forced switch succeeds, token authentication runs on a background task and
            // receives the forced network so that task can reset it afterwards; if the switch
            // fails, the callback gets onLoginFailedUnknown.
            forcedNetworks[0] = MobileConnectivityUtils.forceMobileConnectionForAddress(context, ConfigurationProvider.get(mContext).current().url_core, 5, new ForcedNetwork.NetworkEnforcedCallback() {
                @Override
                public void onNetworkChangedAttemptDone(boolean success) {
                    // Recorded before either branch runs, so the ten-second timer below will not
                    // report a second failure.
                    forcedConnectionResponded[0] = true;

                    if (success) {
                        new ObraviaAsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                authenticateAsync(context, callback, forcedNetworks[0]);
                                return null;
                            }
                        }.executeByForce();

                    } else {
                        callback.onLoginFailedUnknown();
                    }
                }
            });

            //fail if we don't get a response from the callback in 10 seconds
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main looper after 1000 * 10 = 10,000 ms. If no attempt result has
            // arrived by then, it resets the forced network and reports onLoginFailedUnknown; any
            // exception is logged instead of being thrown on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //failsafe, even if the network didn't change, we give the callback for failure after 10 seconds if we don't get a response
                    if (!forcedConnectionResponded[0]) {
                        try {
                            forcedNetworks[0].reset(context, 1);
                            callback.onLoginFailedUnknown();
                        } catch (Exception ex) {
                            ServiceProvider.get(LoggingService.class).log(this, ex);
                        }
                    }
                }
            }, 1000 * 10);

            // True only means the attempt has started; the outcome arrives later through the
            // callback.
            return true;

        } else {
            return false;
        }
    }

    /**
     * Requests a token over plain HTTP on the forced mobile network. It clears the old token,
     * turns HTTPS off and rebuilds the service before calling generateToken. Both the success and
     * failure paths turn HTTPS back on, reset the network and rebuild the service again, so later
     * calls use HTTPS.
     */
    private void authenticateAsync(@NonNull final Context context, final UserCallback callback, @NonNull final ForcedNetwork network) {
        // setToken(null) also persists the user, fires KEY_USER_UPDATED and starts a sync before
        // any request is made.
        setToken(null);
        mEndpoint.changeHttps(false);
        // The rebuild makes the service use the endpoint that changeHttps(false) just altered.
        reCreateApiService();

        mUserService.generateToken(new Callback<String>() {
            @Override
            public void success(String token, Response response) {
                mEndpoint.changeHttps(true);

                ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "success");

                //make sure we set back change, and reset the api to https
                if (network != null)
                    network.reset(context, 1);
                reCreateApiService();

                // A null or empty token is treated as an invalid login and reported through
                // onInvalid.
                if (token != null && !"".equals(token)) {
                    setToken(token);
                    // Setting the timestamp to 0 makes diff in updateUserInfo equal the current
                    // time in milliseconds, which is far above any minute-based back-off, so the
                    // profile fetch happens right away.
                    mCallPreferenceManager.setCallTimestamp("callUserInfo", 0L);
                    // This observable only records a timeout in analytics; every other outcome
                    // reaches the caller through callback.
                    updateUserInfo(callback, new IRetroFitObservable() {

                        @Override
                        public void onTimeOut() {
                            ServiceProvider.get(AnalyticsService.class).trackEvent("user", "implicit login", "timeout");
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onComplete(@Nullable Object result) {
                        }

                        @Override
                        public void onInvalidData() {
                        }

                        @Override
                        public void on500() {
                        }

                        @Override
                        public void on401() {
                        }

                        @Override
                        public void on400() {
                        }

                        @Override
                        public void on403() {
                        }

                    });
                } else {
                    callback.onInvalid();
                }
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                mEndpoint.changeHttps(true);
                //make sure we reset whatever went wrong, and reset the api to https again
                network.reset(context, 1);
                reCreateApiService();

                //track auth/generateToken call
                if (retrofitError.getCause() instanceof SocketTimeoutException) {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", "auth/generateToken", "timeout");
                } else if (retrofitError.getResponse() != null) {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", "auth/generateToken", String.valueOf(retrofitError.getResponse().getStatus()));
                } else {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", "auth/generateToken", "invalid");
                }

                // The network reset runs in the background, and the callback is sent from
                // onPostExecute, so it comes only after that reset has finished.
                new ObraviaAsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        network.reset(context, 1);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);

                        //something went wrong here while handling the error
                        if (retrofitError.isNetworkError()) {
                            if (retrofitError.getCause() instanceof SocketTimeoutException) {
                                ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "timeout");
                                callback.onTimeOut();
                            } else {
                                ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "invalid");
                                callback.onLoginFailedUnknown();
                            }
                        } else if (retrofitError.getResponse() == null) {
                            ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "invalid");
                            callback.onLoginFailedUnknown();
                        } else {
                            switch (retrofitError.getResponse().getStatus()) {
                                case 401:
                                    ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "invalid");
                                    callback.onLoginPasswordIncorrect();
                                    break;
                                case 403:
                                    //check if there is some readable error information
                                    ErrorResponse loginResponse = parseLoginErrorResponse(retrofitError);
                                    if (loginResponse != null) {
                                        callback.onJsonError(loginResponse);
                                    } else {
                                        callback.onLoginForbidden();
                                    }
                                    ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "invalid");
                                    break;
                                case 404:
                                    callback.onLoginFailedUnknown();
                                    break;
                                case 410:
                                    // Posting on the bus tells other registered components about
                                    // the deprecated API as well as this caller.
                                    GlobalBus.getInstance().post(new ApiDepricatedEvent());
                                    callback.on410();
                                    break;
                                case 500:
                                    callback.onLoginFailedUnknown();
                                    break;
                                default:
                                    ServiceProvider.get(AnalyticsService.class).trackEvent("login", "implicit login", "invalid");
                                    callback.onLoginFailedUnknown();
                                    break;
                            }
                        }
                    }
                }.executeByForce();
            }
        });
    }



    /**
     * Explicit login: clears the current token first, and when the returned token is non-empty,
     * stores it and forces an immediate profile fetch with no observable. The failure mapping
     * matches authenticateAsync except for analytics labels; for example, a 401 is tracked as
     * "wrong credentials".
     */
    public void loginUserAsync(String phoneNumber, String password, final UserCallback callback) {
        final UserLoginModel userLoginModel = new UserLoginModel(phoneNumber, password);
        setToken(null);

        mUserService.login(userLoginModel, new Callback<String>() {
            @Override
            public void success(String token, Response response) {
                if (token != null && !"".equals(token)) {
                    setToken(token);
                    ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "success");
                    mCallPreferenceManager.setCallTimestamp("callUserInfo", 0L);
                    updateUserInfo(callback, null);
                } else {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "invalid");
                    callback.onInvalid();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {


                //something went wrong here while handling the error
                if (retrofitError.isNetworkError()) {
                    if (retrofitError.getCause() instanceof SocketTimeoutException) {
                        ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "timeout");
                        callback.onTimeOut();
                    } else {
                        // Unlike the timeout branch, no analytics event is recorded here.
                        callback.onLoginFailedUnknown();
                    }
                } else if (retrofitError.getResponse() == null) {
                    ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "invalid");
                    callback.onLoginFailedUnknown();
                } else {
                    switch (retrofitError.getResponse().getStatus()) {
                        case 401:
                            ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "wrong credentials");
                            callback.onLoginPasswordIncorrect();
                            break;
                        case 403:
                            //check if there is some readable error information
                            ErrorResponse loginResponse = parseLoginErrorResponse(retrofitError);
                            if (loginResponse != null) {
                                callback.onJsonError(loginResponse);
                            } else {
                                callback.onLoginForbidden();
                            }
                            ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "invalid");
                            break;
                        case 404:
                            callback.onLoginFailedUnknown();
                            break;
                        case 410:
                            GlobalBus.getInstance().post(new ApiDepricatedEvent());
                            callback.on410();
                            break;
                        case 500:
                            callback.onLoginFailedUnknown();
                            break;
                        default:
                            ServiceProvider.get(AnalyticsService.class).trackEvent("login", "explicit login", "invalid");
                            callback.onLoginFailedUnknown();
                            break;
                    }
                }
            }
        });
    }


    /**
     * Turns an IRetroFitObservable into a UserCallback: success becomes onComplete(null), a
     * timeout becomes onTimeOut, and every other outcome becomes onFailure. A null observable
     * makes all these outcomes no-ops.
     */
    public void updateUserInfo(final IRetroFitObservable observable) {
        updateUserInfo(new UserCallback() {


            @Override
            public void onLoginSuccess() {
                if (observable != null) {
                    observable.onComplete(null);
                }
            }

            @Override
            public void onLoginFailedUnknown() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onLoginForbidden() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onLoginPasswordIncorrect() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onInvalid() {
                if (observable != null) {
                    observable.onFailure();
                }
            }


            @Override
            public void onTimeOut() {
                if (observable != null) {
                    observable.onTimeOut();
                }
            }

            @Override
            public void on410() {
                if (observable != null) {
                    observable.onFailure();
                }
            }

            @Override
            public void onJsonError(@NonNull ErrorResponse errorResponse) {
                if (observable != null) {
                    observable.onFailure();
                }
            }
        }, observable);
    }


    /**
     * updates the userinfo
     */
    public void updateUserInfo(final UserCallback callback, @Nullable final IRetroFitObservable retroFitObservable) {
        // A fetch runs only once getCacheMinsFor("userinfo") minutes have passed since the last
        // stored timestamp. For example, with 5 minutes backOffMs is 300,000; a call 120,000 ms
        // later has diff below that, so it skips the network, reports onLoginSuccess and logs a
        // 180-second wait. The timestamp is written only on a successful fetch, so failures do not
        // restart the wait.
        long previousCallTimeStamp = mCallPreferenceManager.getCallTimeStamp("callUserInfo");
        ServiceProvider.get(LoggingService.class).log(this, "Trying to update User");
        long backOffMs = (60 * 1000) * ConfigurationProvider.get(mContext).current().getCacheMinsFor("userinfo");
        long diff = System.currentTimeMillis() - previousCallTimeStamp;

        if (diff >= backOffMs) {
            if (mIsUpdingUserInfo) {
                // As when the wait below isn't over, the caller goes on; the running update ends later.
                callback.onLoginSuccess();
                ServiceProvider.get(LoggingService.class).log(this, "Already updating");
            } else {
                // Set before the request goes out, so a second call made while this one runs takes
                // the "Already updating" path.
                mIsUpdingUserInfo = true;
                ServiceProvider.get(LoggingService.class).log(this, "Updating UserInfo");
                mUserService.getUserInfo(new AuthenticationCallback<UserLoginModel>(
                        retroFitObservable) {

                    @Override
                    public void on401() {
                        callback.onLoginPasswordIncorrect();
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void on400() {
                        callback.onLoginForbidden();
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void on500() {
                        callback.onLoginFailedUnknown();
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void on403(@NonNull RetrofitError error) {
                        callback.onLoginForbidden();
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void onUnknownError() {
                        callback.onLoginFailedUnknown();
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void onTimeOut() {
                        callback.onLoginFailedUnknown();
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void onSuccess(UserLoginModel userLoginModel, Response response) {
                        // A null response body, or no current user, is reported as
                        // onLoginFailedUnknown.
                        if (userLoginModel != null && mUser != null) {
                            // logout clears data, including the token, only when the returned
                            // MSISDN differs from the stored user's. Saving the token first and
                            // restoring it afterwards keeps the token that was just issued.
                            // oldUser is read from the repository after that step and is handed to
                            // each module.
                            String currentToken = mUser.getToken();
                            logout(userLoginModel.msisdn);
                            setToken(currentToken);
                            final User oldUser = mUserRepo.getMe();


                            try {
                                // The analytics user id is the MD5 hash of a fixed prefix joined
                                // to the MSISDN; a missing MD5 algorithm is logged and no id is
                                // set.
                                ServiceProvider.get(AnalyticsService.class).setUserId(MD5.hash("yalABxIz7Kfb" + userLoginModel.msisdn));
                            } catch (NoSuchAlgorithmException e) {
                                ServiceProvider.get(LoggingService.class).log(this, e);
                            }
                            // Missing response fields get defaults: "" for strings, 0f for numbers
                            // and false for flags, while amounts and payment aliases stay null.
                            mUser.setFirstName(userLoginModel.firstName == null ? "" : userLoginModel.firstName);
                            mUser.setLastName(userLoginModel.lastName == null ? "" : userLoginModel.lastName);
                            mUser.setContractType(userLoginModel.contractType);
                            mUser.setPhoneNumber("" + userLoginModel.msisdn);
                            mUser.setMsisdn(userLoginModel.msisdn);
                            mUser.setRawRateplanCode(userLoginModel.ratePlanCode);
                            mUser.setRateplanName(userLoginModel.ratePlanName);
                            mUser.setCustomerType(userLoginModel.customerType);
                            mUser.setRemainingCredit(userLoginModel.remainingCredit == null ? 0f : userLoginModel.remainingCredit.floatValue());
                            mUser.setOutstandingBalance(userLoginModel.outstandingBalance == null ? 0f : userLoginModel.outstandingBalance.floatValue());
                            mUser.setmUserAmounts(userLoginModel.amounts == null ? null : userLoginModel.amounts);
                            mUser.setAliasses(userLoginModel.paymentAliases == null ? null : userLoginModel.paymentAliases);
                            mUser.setEreloadAllowed(userLoginModel.eReloadAllowed == null ? false : userLoginModel.eReloadAllowed);
                            mUser.setAutomaticPaymentEnabled(userLoginModel.automaticPaymentEnabled == null ? false : userLoginModel.automaticPaymentEnabled);
                            mUser.setPreviousCreditCardNr(userLoginModel.previousCreditCardNr == null ? "" : userLoginModel.previousCreditCardNr);
                            mUser.setPreviousCreditCardExpDate(userLoginModel.previousCreditCardExpDate == null ? "" : userLoginModel.previousCreditCardExpDate);
                            mUser.setPreviousCreditCardBrand(userLoginModel.previousCreditCardBrand == null ? "" : userLoginModel.previousCreditCardBrand);
                            if (userLoginModel.masterAccountHolder == null) {
                                mUser.setMasteraccountHolder(false);
                            } else {
                                mUser.setMasteraccountHolder(userLoginModel.masterAccountHolder);
                            }

                            mUser.setCreditExpirationDate(userLoginModel.creditExpirationDate == null ? "" : userLoginModel.creditExpirationDate);
                            mUser.setInvoiceType(userLoginModel.invoiceType == null ? "" : userLoginModel.invoiceType);


                            mUser.setMin(userLoginModel.min == null ? 0f : userLoginModel.min.floatValue());
                            mUser.setMax(userLoginModel.max == null ? 0f : userLoginModel.max.floatValue());


                            // Each module receives the previous user and the fresh response before
                            // the profile is persisted and the update events fire.
                            mModuleManager.each(new ModuleManager.ModuleRunnable() {
                                @Override
                                public void call(@NonNull AbstractModule module) {
                                    module.onUserLoggedIn(oldUser, userLoginModel);
                                }
                            });




                            // Analytics dimension 2 is "prepaid", or "postpaid-master" or
                            // "postpaid-slave" depending on isMaster; if a ParseException is
                            // thrown, the dimension is left unset.
                            try {
                                if (mUser.getContractType() == User.ContractType.PREPAID) {
                                    ServiceProvider.get(AnalyticsService.class).setDimension(2, "prepaid");
                                } else {
                                    if (mUser.isMaster())
                                        ServiceProvider.get(AnalyticsService.class).setDimension(2, "postpaid-master");
                                    else
                                        ServiceProvider.get(AnalyticsService.class).setDimension(2, "postpaid-slave");
                                }
                            } catch (ParseException e) {
                            }

                            // Writing the success time here starts the next back-off window. The
                            // order that follows is: persist and sync, then the caller's success
                            // callback, then the logged-in event.
                            mCallPreferenceManager.setCallTimestamp("callUserInfo", System.currentTimeMillis());
                            onUserUpdated();
                            callback.onLoginSuccess();
                            firePropertyChanged(KEY_USER_LOGGED_IN, null);
                        } else {
                            callback.onLoginFailedUnknown();
                        }
                        // Cleared after both branches, including the failure branch for a null
                        // body.
                        mIsUpdingUserInfo = false;
                    }

                    @Override
                    public void onInvalidDataReceived() {
                        callback.onInvalid();
                        mIsUpdingUserInfo = false;
                    }


                });
            }
        } else {
            callback.onLoginSuccess();
            // The wait shown is (backOffMs - diff) / 1000 using integer division; for example,
            // 300,000 - 120,000 gives 180 seconds.
            ServiceProvider.get(LoggingService.class).log(this, "Userinfo not updated,! still need to wait " + (backOffMs - diff) / 1000 + " seconds");
        }
    }


    /**
     * null and "" both clear the token. Both branches keep TokenManager and mUser in step and go
     * through onUserUpdated, so every token change is persisted and synced.
     */
    public void setToken(@Nullable String token) {
        if (token == null || "".equals(token)) {
            TokenManager.getInstance().setToken("");
            mUser.setToken("");
            onUserUpdated();
            ServiceProvider.get(LoggingService.class).log(TAG, "Clearing token");
        } else {
            TokenManager.getInstance().setToken(token);
            mUser.setToken(token);
            onUserUpdated();
            ServiceProvider.get(LoggingService.class).log(TAG, "Got a token, token is set");
        }
    }

    /**
     * Each call saves the whole mUser, fires KEY_USER_UPDATED with it as the value, and starts a
     * SyncUserTask for it.
     */
    private void onUserUpdated() {
        mUserRepo.addOrUpdate(mUser);
        firePropertyChanged(KEY_USER_UPDATED, mUser);
        new SyncUserTask(mContext, true).execute(mUser);
    }


    /**
     * Acts only when given a non-null MSISDN that differs from the stored user's; a null argument
     * or the same number does nothing. In that case it clears all user data and then navigates to
     * the tutorial route followed by the welcome route.
     */
    public void logout(@Nullable Long freshlyLoggedInMsisdn) {
        if ((freshlyLoggedInMsisdn != null && !mUser.getMsisdn().equals(freshlyLoggedInMsisdn))) {
            clearUserData();
            Uri tutorialUri = UriBuilder.Builder(mContext, "initialize/tutorial").build();
            mRouteManager.get().navigate(null, tutorialUri);
            Uri welcomeUri = UriBuilder.Builder(mContext, "initialize/welcome").build();
            mRouteManager.get().navigate(null, welcomeUri);
        }
    }

    /**
     * Module data is cleared first, then all four repositories, call preferences, the two lazily
     * resolved view models, the token and the app preferences; a sync task runs last.
     */
    public void clearUserData() {
        mModuleManager.each(new ModuleManager.ModuleRunnable() {
            @Override
            public void call(@NonNull AbstractModule module) {
                module.clearData();
            }
        });
        mUserRepo.deleteAll();
        mCardRepo.deleteAll();
        mConsultRepo.deleteAll();
        mConsultCardRepo.deleteAll();
        mCallPreferenceManager.clear();
        mFeelGoodViewmodel.get().clear();
        mAppUpdateViewmodel.get().resetNag();
        // setToken persists mUser again with an empty token, so the user repository holds that
        // record even after the deleteAll above.
        setToken(null);
        AppPreferenceManager.getInstance(mContext).clearAll();
        // Started with no user argument, unlike the sync in onUserUpdated, which passes mUser.
        new SyncUserTask(mContext, true).execute();
    }


    /**
     * Tries to parse any {@link com.base.consult.data.api.error.ErrorResponse} returned from the API, returns null if parsing was unsuccessfull
     */
    @Nullable
    private ErrorResponse parseLoginErrorResponse(@NonNull RetrofitError retrofitError) {
        ErrorResponse result;
        try {
            //check if there is some readable error information
            result = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
            // A body that parses but has no message or no code is treated as unreadable, so
            // callers fall back to onLoginForbidden.
            if (result.message == null || result.code == null) {
                ServiceProvider.get(LoggingService.class).log(TAG, "Login failed, error json has invalid values !!! Login will show general failure");
                result = null;
            }
        } catch (Exception ex) {
            // Any exception thrown during parsing also gives null instead of reaching the login
            // callbacks.
            ServiceProvider.get(LoggingService.class).log(TAG, "Login failed, failed to parse error json.");
            result = null;
        }
        return result;
    }

    private void reCreateApiService() {
        // Builds a new REST adapter from the endpoint's current state; it is called after each
        // changeHttps so the service matches the chosen scheme.
        mUserService = ViewModelProviderModule.buildRestAdapter(mContext, mEndpoint).create(IUserService.class);
    }
}
