/*
 * Bridges the SMS receiver and the app: registration SMS outcomes are reported as property changes
 * under the two keys, and register sends the login SMS. The SmsHelper is created on the first send
 * and reused afterwards.
 */
package com.base.consult.sms.receiver;

import android.content.Context;

import com.obravia.android.sms.SmsHelper;
import com.obravia.android.sms.SmsUtils;
import com.obravia.android.sms.interfaces.OnSmsSendCompleteListener;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

//communication between app & textSMSReceiver
public class SmsViewModel extends BaseViewModel {

    public static final String KEY_REGISTRATION_SMS_RECEIVED = "registrationSmsReceived";
    public static final String KEY_REGISTRATION_SMS_TEMP_RECEIVED = "registrationTempReceived";

    private Context mAppContext;
    private SmsHelper mSmsHelper;

    public SmsViewModel(Context appContext){
        this.mAppContext = appContext;
    }

    /**
     * Both notifiers always fire with true; a failed registration is reported only when the
     * receiver fires the key with false itself.
     */
    public void onRegistrationsSmsReceivedFromReceiver(){
        firePropertyChanged(KEY_REGISTRATION_SMS_RECEIVED, true);
    }

    public void onRegistrationSmsTempReceivedFromReceiver(){
        firePropertyChanged(KEY_REGISTRATION_SMS_TEMP_RECEIVED, true);
    }

    /**
     * Returns true only when SmsUtils reports the device can send SMS and the send has been handed
     * to SmsHelper; false means no SMS was attempted and completeListener is not passed on.
     */
    public boolean register(@NotNull String msisdn, OnSmsSendCompleteListener completeListener) {
        boolean sending = false;
        if(SmsUtils.isAbleToSendSMS(mAppContext)){
            if(mSmsHelper == null){
                mSmsHelper = new SmsHelper(mAppContext);
            }
            // Passes SmsHelper the text "LOGIN " followed by the msisdn, together with the
            // request_pass_phonenumber string resource.
            mSmsHelper.sendSms(mAppContext, "LOGIN " + msisdn, mAppContext.getString(R.string.request_pass_phonenumber), completeListener);
            sending = true;
        }
        return sending;
    }
}
