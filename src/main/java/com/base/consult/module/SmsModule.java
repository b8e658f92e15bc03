/*
 * Turns internal navigation requests that carry "message" and "to" arguments into the system SMS
 * composer, prefilled with recipient and body. A private helper can instead send the text directly
 * through SmsHelper and report sent or failed to the navigation observable. All other module
 * behaviour comes from AbstractModule.
 */
package com.base.consult.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obravia.android.sms.SmsHelper;
import com.obravia.android.sms.SmsStatus;
import com.obravia.android.sms.SmsUtils;
import com.obravia.android.sms.interfaces.OnSmsSendCompleteListener;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriConstants;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SmsModule extends AbstractModule {

    /**
     * Created on the first direct send and reused afterwards.
     */
    private SmsHelper mSmsSender;

    public SmsModule(Context context) {
        super(context);
    }

    @Override
    public boolean onUriHit(@Nullable ConsultActivity act, String module, boolean rooted, boolean isNewFlow, List<String> paths, Map<String, String> args, Uri incoming, @Nullable INavigationObservable observable, boolean isExternal){

        // Requests marked external are always declined; args is dereferenced here, so it must be
        // non-null.
        if(!isExternal && args.containsKey("message") && args.containsKey("to") && act != null){
            String msg = args.get("message");
            String to = args.get("to");

            return openComposerForMessage(act, msg, to, observable);
        }

        return false;
    }


    private boolean openComposerForMessage(@NotNull Activity act, @NotNull String msg, @NotNull String to, @Nullable INavigationObservable obs){
        // For example, to "123" gives "smsto:123", addressing the composer to that number.
        String phoneUri = "smsto:" + to;
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse(phoneUri));
        // "sms_body" carries the prefilled message text for the messaging app.
        sendIntent.putExtra("sms_body", msg);
        sendIntent.putExtra("compose_mode", true);

        // If no app handles SENDTO, the exception is caught and false is returned.
        try{
            act.startActivity(sendIntent);
            return true;
        }catch(Exception e){
            return false;
        }
    }

    private boolean sendMessageToNumber(@NotNull String msg, @NotNull String to, @Nullable final INavigationObservable obs){
        // Without SMS capability this returns false without creating the helper. Otherwise it
        // returns true once the send is handed off, before the outcome is known; the result
        // arrives later through the listener.
        if(SmsUtils.isAbleToSendSMS(getContext())){
            // One helper for every send, as its receivers stay registered.
            if (mSmsSender == null) {
                mSmsSender = new SmsHelper(getContext());
            }
            mSmsSender.sendSms(getContext(), msg, to, new OnSmsSendCompleteListener() {
                @Override
                public void OnSmsSendComplete(SmsStatus status, int code) {
                    if(obs != null){
                        // Only SMS_SENT and SMS_FAILED reach the observable; other statuses and a
                        // null observable get no callback.
                        switch(status){
                            case SMS_SENT:
                                obs.onSuccess(true);
                                break;
                            case SMS_FAILED:
                                obs.onError(false);
                                break;
                        }
                    }
                }
            });

            return true;
        }
        return false;
    }

    @Override
    public String getModuleName() {
        return UriConstants.SMS_INDEX;
    }

}
