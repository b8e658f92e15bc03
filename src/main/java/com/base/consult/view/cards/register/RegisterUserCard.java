/*
 * Runs a two-sided registration card: the user types a new password twice, grants SEND_SMS, and
 * the password is sent through the SMS view model, after which the card flips and follows incoming
 * registration messages. Progress is shown by widening mProgress in fifths of mMaskProgress's
 * width, stepping to 1 at rest, 2 once the SMS is sent, 3 on the intermediate message, 4 after
 * login and 5 before navigating away. mState holds the registration stage shared by the send
 * callback and the two property listeners. When the final registration result arrives the card
 * tries a mobile-network login and then routes to the feed, or to the explicit login page on
 * failure. Hosts must call onResume and onPause so the property listeners are attached and
 * removed.
 */
package com.base.consult.view.cards.register;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.graphics.MaskableLayout;
import com.obravia.android.input.KeyboardUtils;
import com.obravia.android.network.mobile.MobileConnectivityUtils;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.sms.SmsStatus;
import com.obravia.android.sms.interfaces.OnSmsSendCompleteListener;
import com.obravia.android.widget.ObraviaButton;
import com.obravia.android.widget.ObraviaEditText;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.AppPreferenceManager;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.consult.ConsultViewModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscriber;

public class RegisterUserCard extends FlipableCard {

    /**
     * Filled by the application's injector in onFinishInflate. They are protected so the adapter
     * in this package can assign them directly.
     */
    @Inject protected SmsViewModel mSmsViewmodel;
    @Inject protected UserViewModel mUserViewmodel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected ConsultViewModel mConsultViewmodel;

    /**
     * View fields bound by ButterKnife in onFinishInflate. Every one is required, so the inflated
     * layout must contain all seven ids.
     */
    @InjectView(R.id.progress)
    View mProgress;

    @InjectView(R.id.back)
    LinearLayout mBack;

    @InjectView(R.id.txt_login_pass)
    ObraviaEditText mTxtLoginPass;

    @InjectView(R.id.txt_login_pass_confirm)
    ObraviaEditText mTxtLoginPassConfirm;

    @InjectView(R.id.btn_continue)
    ObraviaButton mBtnContinue;

    @InjectView(R.id.card_front)
    LinearLayout mCardFront;

    @InjectView(R.id.mask_progress)
    MaskableLayout mMaskProgress;

    /**
     * Width in pixels of one progress step, a fifth of mMaskProgress's measured width, and zero
     * until measured. For example, a 503 px mask gives 100 px by integer division, so step 3 is
     * 300 px wide.
     */
    private int mPartWidth = 0;
    /**
     * Current registration stage. INIT is restored whenever the SMS fails or the number is
     * reported invalid.
     */
    private RegistrationState mState = RegistrationState.INIT;
    /**
     * Both listeners are created in onFinishInflate and attached in onResume. The first handles
     * the final registration result, the second the intermediate message.
     */
    private PropertyChangeListener mRegistrationListener;
    private PropertyChangeListener mRegistrationIntermediateMessageListener;

    public RegisterUserCard(Context context) {
        super(context);
    }

    public RegisterUserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterUserCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound before anything below touches mTxtLoginPass or mBtnContinue. The
        // injector supplies the view models that the listeners and onResume use.
        ButterKnife.inject(this);
        ((ApplicationController) getContext().getApplicationContext()).inject(this);

        this.mRegistrationListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // The event's new value must be a Boolean. True means the registration came back;
                // false is handled as an invalid number.
                Boolean success = (Boolean) event.getNewValue();

                if(success)
                    onRegistrationReceived();
                else
                    onNumberInvalid();
            }
        };
        this.mRegistrationIntermediateMessageListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Only advances from SENT, so a message that arrives before the SMS is sent, or a
                // repeat after the state has moved on, is ignored.
                if(mState == RegistrationState.SENT) {
                    mState = RegistrationState.RECEIVED_STATE1_RECEIVED_REGISTRATION;
                    updateState(mState);
                }
            }
        };

        mTxtLoginPass.requestFocus();

        // Click handling and the layout probe are set up last, once views and listeners exist.
        loadListeners();
        registerMeasureCall();
    }

    /**
     * Waits for the first layout so mMaskProgress has a real width, then sizes one step and draws
     * step 1. If the observer is missing or no longer alive it does nothing, and setProgress
     * measures the width lazily instead.
     */
    private void registerMeasureCall(){
        final ViewTreeObserver treeObserver = mMaskProgress.getViewTreeObserver();

        if(treeObserver == null || !treeObserver.isAlive())
            return;

        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (treeObserver.isAlive()) {
                    // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older
                    // devices use the deprecated name. Removing the listener makes this body run
                    // once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        treeObserver.removeGlobalOnLayoutListener(this);
                    } else {
                        treeObserver.removeOnGlobalLayoutListener(this);
                    }

                    mPartWidth = mMaskProgress.getMeasuredWidth() / 5;

                    updateState(RegistrationState.INIT);
                }
            }
        });
    }

    /**
     * Continue proceeds only when the first field passes its own validate and both fields match
     * after trimming. The password passed on is the untrimmed text of the first field.
     */
    private void loadListeners() {
        this.mBtnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTxtLoginPass.validate()){
                    if(mTxtLoginPassConfirm.getText().toString().trim().equals(mTxtLoginPass.getText().toString().trim())) {
                        // The keyboard is hidden for both fields before the permission prompt
                        // appears.
                        KeyboardUtils.hideKeyboard(getContext(), mTxtLoginPass);
                        KeyboardUtils.hideKeyboard(getContext(), mTxtLoginPassConfirm);

                        askSmsPermission(mTxtLoginPass.getText().toString());
                    } else
                        showError(R.string.request_pass_unmatched_password);
                }
            }
        });
    }

    /**
     * Requests SEND_SMS at runtime, and onNext receives the grant result; errors and completion do
     * nothing. A grant starts registration, while a refusal clears loading and shows a dialog
     * about enabling the permission.
     */
    private void askSmsPermission(@NonNull final String newPass){
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.SEND_SMS)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean allowed) {
                        // Logs every permission outcome as granted or denied before acting on it.
                        ServiceProvider
                                .get(AnalyticsService.class)
                                .trackEvent("permissions", "send sms", allowed?"granted":"denied");

                        if(allowed){
                            registerNewAccount(newPass);
                        } else {
                            showLoading(false);
                            showSmsPermissionsRequiredDialog();
                        }
                    }
                });
    }

    private void showSmsPermissionsRequiredDialog(){
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.permission_required_title)
                .setMessage(R.string.permission_required_register_sms_body)
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details screen, addressed by its package name,
                        // where the user can turn the permission on. NEW_TASK lets the start
                        // succeed when the context is not an activity.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getContext().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Shows loading and hands the password to the SMS view model. A false return re-enables the
     * form with an error. Otherwise the outcome arrives in the callback: SMS_SENT moves to SENT
     * and flips the card, SMS_FAILED resets, and any other status is ignored.
     */
    private void registerNewAccount(@NotNull String pass) {
        showLoading(true);

        if (!mSmsViewmodel.register(pass, new OnSmsSendCompleteListener() {
            @Override
            public void OnSmsSendComplete(SmsStatus status, int smsId) {
                switch (status){
                    case SMS_SENT:
                        mState = RegistrationState.SENT;
                        updateState(mState);
                        break;
                    case SMS_FAILED:
                        onSmsFail();
                        break;
                }
            }
        })) {
            showError(R.string.request_pass_unavailable);
            showLoading(false);
        }
    }

    /**
     * Returns the bar to step 1 and unlocks the form so the user can try again.
     */
    private void onSmsFail() {
        mState = RegistrationState.INIT;
        updateState(mState);

        showLoading(false);
        showError(R.string.request_pass_failed);
    }

    /**
     * Runs when the registration result is false. It resets the bar, unlocks the form, and flips
     * back if the card is flipped, running the flip on the activity's UI thread. Without a
     * ConsultActivity nothing flips, but the error path still runs.
     */
    private void onNumberInvalid() {
        mState = RegistrationState.INIT;
        updateState(mState);
        showLoading(false);

        final ConsultActivity act = getConsultActivity();
        if (isFlipped() && act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    flip(RegisterUserCard.this);
                }
            });
        }

        showError(R.string.explicit_login_dialog_invalid_number);
    }

    private void onRegistrationReceived() {
        tryImplicitLogin();
    }

    /**
     * Re-enables both password fields after any failure so the user can edit again. The message
     * itself appears only when a ConsultActivity is found.
     */
    private void showError(int resourceId) {
        this.mTxtLoginPassConfirm.setEnabled(true);
        this.mTxtLoginPass.setEnabled(true);

        ConsultActivity act = getConsultActivity();
        if(act != null){
            act.showError( resourceId );
        }
    }

    /**
     * The fields always change state, but the button and the activity's loading indicator change
     * only when a ConsultActivity is found.
     */
    private void showLoading(boolean show) {
        this.mTxtLoginPass.setEnabled(!show);
        this.mTxtLoginPassConfirm.setEnabled(!show);

        ConsultActivity act = getConsultActivity();
        if (act != null) {
            act.showLoading(show);
            this.mBtnContinue.setEnabled(!show);
            this.mTxtLoginPass.setEnabled(!show);
        }
    }

    /**
     * Must run after onFinishInflate, since both listeners are created there. Pair it with
     * onPause, which removes the same listeners under the same property names.
     */
    public void onResume() {
        this.mSmsViewmodel.addPropertyChangeListener("registrationSmsReceived", this.mRegistrationListener);
        this.mSmsViewmodel.addPropertyChangeListener("registrationTempReceived", this.mRegistrationIntermediateMessageListener);
    }

    public void onPause() {
        showLoading(false);
        this.mSmsViewmodel.removePropertyChangeListener("registrationSmsReceived", this.mRegistrationListener);
        this.mSmsViewmodel.removePropertyChangeListener("registrationTempReceived", this.mRegistrationIntermediateMessageListener);
    }

    /**
     * Moves the progress bar for a stage and does nothing without a ConsultActivity. INIT draws
     * step 1 and the intermediate state draws step 3. SENT first flips the card, and only when the
     * flip animation ends does it animate to step 1 and then chain on to step 2.
     */
    private void updateState(@NotNull RegistrationState state) {
        ConsultActivity act = getConsultActivity();
        if(act != null){
            switch (state){
                case INIT:
                    setProgress(1, null);
                    break;
                case SENT: {
                    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setProgress(1, new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setProgress(2, null);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };

                    flip(this, animationListener);
                }
                break;
                case RECEIVED_STATE1_RECEIVED_REGISTRATION:
                    setProgress(3, null);
                    break;
            }
        }
    }

    /**
     * Animates mProgress's width from its current measured width to progress steps. With a 500 px
     * mask and progress 2 it grows to 200 px. If the step width is still zero it is measured here,
     * and a mask under 5 px wide gives zero-width steps. The optional listener lets callers chain
     * work after the animation ends.
     */
    private void setProgress(final int progress, @Nullable Animator.AnimatorListener animationListener){
        if(mPartWidth == 0)
            mPartWidth = mMaskProgress.getMeasuredWidth() / 5;

        ValueAnimator animator = ValueAnimator.ofInt(mProgress.getMeasuredWidth(), mPartWidth * progress);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mProgress.getLayoutParams();
                // The width is applied through the layout params on each frame, so the bar is laid
                // out again as it grows.
                layoutParams.width = val;
                mProgress.setLayoutParams(layoutParams);
            }
        });

        if(animationListener != null)
            animator.addListener(animationListener);

        animator.start();
    }

    /**
     * Stages in order. The third is entered only from SENT, by the intermediate-message listener.
     */
    private enum RegistrationState {
        INIT, SENT, RECEIVED_STATE1_RECEIVED_REGISTRATION
    }

    /**
     * Tries an automatic login only when mobile data is available; without it, the card goes
     * straight to the explicit login page. In the background task, a false result from
     * authenticate3gAsync clears loading and also goes to explicit login. Other outcomes arrive
     * through the callback from makeUserCallBack.
     */
    private void tryImplicitLogin() {
        if(MobileConnectivityUtils.isMobileAvailable(getContext())) {
            new ObraviaAsyncTask<Object, Void, Object>(){
                @Override
                protected Object doInBackground(Object[] params) {
                    return mUserViewmodel.authenticate3gAsync(getContext(), makeUserCallBack());
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute((Boolean) o);
                    Boolean success = (Boolean) o;
                    if(!success){
                        showLoading(false);
                        goToExplicitLoginPage();
                    }
                }
            }.executeByForce();
        } else {
            goToExplicitLoginPage();
        }
    }

    /**
     * Fills the bar to step 5, and once the animation ends, clears the first-time flag and routes
     * to the feed. The activity is finished only when the route manager reports that it navigated,
     * and nothing happens without a ConsultActivity.
     */
    private void loginProcedureSuccess() {
        setProgress(5, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ConsultActivity act = getConsultActivity();
                if (act != null) {
                    Uri uri = UriBuilder.Builder(act).setPaths(
                            UriConstants.FEED_INDEX
                    ).build();

                    // The flag is cleared before navigating, so it stays cleared even when
                    // navigation returns false.
                    AppPreferenceManager.getInstance(act.getApplicationContext()).setIsFirstTime(false);

                    if(mRouteManager.navigate(act, uri))
                        act.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Maps every login outcome to a next step. Success animates to step 4 and then refreshes the
     * consult cards. A completed refresh goes on to the feed; 500 and 403 add a no-data entry but
     * still count as success; every other refresh result, and every login failure, goes to the
     * explicit login page.
     */
    private UserCallback makeUserCallBack() {
        return new UserCallback() {
            @Override
            public void onLoginSuccess() {
                setProgress(4, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                            @Override
                            public void onComplete(@Nullable Object response) {
                                loginProcedureSuccess();
                            }

                            @Override
                            public void onFailure() {
                                loginProcedureFailed();
                            }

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
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onLoginFailedUnknown() {
                // Unlike the other failures, this one is posted to the view's message queue, so
                // the closing animation starts on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        loginProcedureFailed();
                    }
                });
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

    private void loginProcedureFailed() {
        goToExplicitLoginPage();
    }

    /**
     * Uses the same step-5 animation as the success path, then routes to the login page and
     * finishes the activity only if navigation returned true.
     */
    private void goToExplicitLoginPage() {
        setProgress(5, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ConsultActivity act = getConsultActivity();
                if (act != null) {
                    Uri uri = UriBuilder.Builder(getContext()).setPaths(UriConstants.LOGIN_INDEX).build();
                    if(mRouteManager.navigate(act, uri))
                        act.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Returns the bound card_front layout as the card's front face; the back face below is the
     * bound back layout.
     */
    @Override
    public View getFront() {
        return this.mCardFront;
    }

    @Override
    public View getBack() {
        return this.mBack;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
