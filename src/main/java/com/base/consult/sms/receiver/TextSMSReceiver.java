/*
 * Receives incoming SMS, keeps only those from two whitelisted sender numbers, and sorts each into
 * a temporary registration notice, a registration success or a registration failure, publishing
 * the result on SmsViewModel. Success and failure are found by looking for the English, Dutch and
 * French versions of string resources inside the message body, ignoring case. getStringForLocale
 * fetches each version by building a Resources object over the app's assets with a different
 * locale. The view model is injected on first receive if it is not yet set.
 */
package com.base.consult.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.DisplayMetrics;

import com.base.consult.R;
import com.base.consult.app.ApplicationController;

import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TextSMSReceiver extends BroadcastReceiver {

    /**
     * Compared exactly with the originating address; messages from any other sender are ignored.
     */
    private String[] mSenderWhitelist = new String[]{"8576", "1911"};

    private Pattern mRegexNL, mRegexFr, mRegexEn,mRegexTk;

    @Inject
    protected SmsViewModel mSmsViewmodel;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates the receiver itself, so the field is filled from the application's
        // object graph when it is missing.
        if(mSmsViewmodel == null){
            ((ApplicationController)context.getApplicationContext()).inject(this);
        }
        Bundle extras = intent.getExtras();
        // Incoming SMS arrive as raw PDUs under the "pdus" extra; one broadcast can carry several,
        // and each is decoded separately.
        if (extras != null && extras.containsKey("pdus")) {
            Object[] pdus = (Object[]) extras.get("pdus");
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage recMsg = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String recMsgString = recMsg.getMessageBody();
                String fromAddress = recMsg.getOriginatingAddress();
                int len = mSenderWhitelist.length;
                // A message from a listed sender that matches none of the three checks fires
                // nothing; break ends the whitelist scan once a message has been classified.
                for (int k = 0; k < len; k++) {
                    if (fromAddress.equals(mSenderWhitelist[k])){
                        // The order matters: every message from 8576 counts as temporary whatever
                        // its text, so the success and failure checks are reached only for 1911.
                        if(isRegistrationTempMessage(recMsgString, fromAddress)){
                            mSmsViewmodel.firePropertyChanged(SmsViewModel.KEY_REGISTRATION_SMS_TEMP_RECEIVED, true);
                            break;
                        } else if(isRegistrationMessage(context, recMsgString, fromAddress)){
                            mSmsViewmodel.firePropertyChanged(SmsViewModel.KEY_REGISTRATION_SMS_RECEIVED, true);
                            break;
                        } else if(isRegistrationFailed(context, recMsgString, fromAddress)){
                            // Failure reuses the success key with false, so observers tell the
                            // outcomes apart by the value.
                            mSmsViewmodel.firePropertyChanged(SmsViewModel.KEY_REGISTRATION_SMS_RECEIVED, false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lowercases the body and six templates (the generic failure and the invalid-phone text, each
     * in English, Dutch and French), and reports failure if any template appears as a substring.
     */
    private boolean isRegistrationFailed(@NotNull Context context, @NotNull String message, @NotNull String sender) {
        String msgCheck = message.toLowerCase();
        String faildMessageEn = getStringForLocale(context, R.string.register_sms_fail, Locale.ENGLISH).toLowerCase();
        String faildMessageNl = getStringForLocale(context, R.string.register_sms_fail, new Locale("nl")).toLowerCase();
        String faildMessageFr = getStringForLocale(context, R.string.register_sms_fail, Locale.FRENCH).toLowerCase();
        String faildMessageInvalidPhoneEn = getStringForLocale(context, R.string.register_sms_fail_invalid_phone, Locale.ENGLISH).toLowerCase();
        String faildMessageInvalidPhoneNl = getStringForLocale(context, R.string.register_sms_fail_invalid_phone, new Locale("nl")).toLowerCase();
        String faildMessageInvalidPhoneFr = getStringForLocale(context, R.string.register_sms_fail_invalid_phone, Locale.FRENCH).toLowerCase();
        return msgCheck.contains(faildMessageEn) || msgCheck.contains(faildMessageNl) || msgCheck.contains(faildMessageFr)||msgCheck.contains(faildMessageInvalidPhoneEn) || msgCheck.contains(faildMessageInvalidPhoneFr) || msgCheck.contains(faildMessageInvalidPhoneNl);
    }

    /**
     * The same substring test with the success template in three languages; e.g. a body holding
     * the Dutch success text in capitals still matches after lowercasing.
     */
    private boolean isRegistrationMessage(@NotNull Context context, @NotNull String message, @NotNull String sender) {
        String msgCheck = message.toLowerCase();
        String successMessageEn = getStringForLocale(context,R.string.register_sms_success, Locale.ENGLISH).toLowerCase();
        String successMessageNl = getStringForLocale(context,R.string.register_sms_success, new Locale("nl")).toLowerCase();
        String successMessageFr = getStringForLocale(context,R.string.register_sms_success, Locale.FRENCH).toLowerCase();
        return msgCheck.contains(successMessageEn) || msgCheck.contains(successMessageNl) || msgCheck.contains(successMessageFr);
    }

    /**
     * Only the sender decides; the message text is not examined.
     */
    private boolean isRegistrationTempMessage(@NotNull String message, @NotNull String sender) {
        return sender.equals("8576");
    }

    @NotNull
    private String getStringForLocale(@NotNull Context context, int stringResourceId, @NotNull Locale locale){
        ContextWrapper contextWrapper = new ContextWrapper(context);
        Resources standardResources = contextWrapper.getResources();
        AssetManager assets = standardResources.getAssets();
        DisplayMetrics metrics = standardResources.getDisplayMetrics();
        // Works on a copy, so swapping the locale does not change the context's own Configuration
        // object.
        Configuration configuration = new Configuration(standardResources.getConfiguration());

        Locale currentLocal = configuration.locale;
        configuration.locale = locale;
        // Resources built on the same assets and metrics with the new locale resolve strings the
        // way Android does for that locale, including its usual fallback to default resources.
        Resources defaultResources = new Resources(assets, metrics, configuration);

        String output = defaultResources.getString(stringResourceId);

        // restore the shared asset configuration to the original locale
        configuration.locale = currentLocal;
        new Resources(assets, metrics, configuration);
        return output;
    }
}
