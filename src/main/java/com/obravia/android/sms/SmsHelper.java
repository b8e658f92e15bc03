/*
 * Sends text messages through the default SmsManager and reports sent and delivered results to
 * listeners. The constructor registers two broadcast receivers, one per result action; each send
 * wraps that action in a PendingIntent carrying an integer id, and the receivers hand the id and a
 * status to fireSmsSendComplete. Per-send listeners live in mSingleListeners keyed by id, while
 * the general listener from setSmsSendCompleteListener hears every result.
 */
package com.obravia.android.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.telephony.SmsManager;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.sms.interfaces.OnSmsSendCompleteListener;

import java.util.HashMap;

public class SmsHelper {
	
	private static final String TAG = "obravia_smshelper";
	
	/**
	 * Action shared by every sent broadcast; only an instance registers a receiver for it, so
	 * results are reported only while some SmsHelper has been constructed.
	 */
	private static final String SENT = "SMS_SENT";
	
	private static final String DELIVERED = "SMS_DELIVERED";
	
	/**
	 * Extra that carries the send id from the PendingIntent back to the receivers.
	 */
	private static final String KEY_SMS_ID = "smsId";
	
	private OnSmsSendCompleteListener mSmsSendCompleteListener;
	
	/**
	 * Next id to hand out; it starts at 1, so id 0, which the receivers use when the extra is
	 * missing, never maps to a listener added by the listener overload.
	 */
	private int mLastId = 1;
	
	/**
	 * Maps each id to the listener given with it; entries are never removed here, so a listener
	 * keeps its id for all later sends.
	 */
	private HashMap<Integer, OnSmsSendCompleteListener> mSingleListeners = new HashMap<>();
	
	public SmsHelper(@NonNull Context context) {
		context.registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
            	int smsId = 0;
            	// Broadcasts from the static sendSms carry no id, so they arrive as 0 and reach
            	// only the general listener.
            	if(intent.hasExtra(KEY_SMS_ID)) {
            		smsId = intent.getExtras().getInt(KEY_SMS_ID);
            	}

                // Result codes not listed here are ignored and fire nothing.
                switch (getResultCode()) {
                	case Activity.RESULT_OK: {
                		fireSmsSendComplete(SmsStatus.SMS_SENT, smsId);
                		break;
                	}
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    {
                    	fireSmsSendComplete(SmsStatus.SMS_FAILED, smsId);
                        break;
                    }
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    {
                    	fireSmsSendComplete(SmsStatus.SMS_FAILED, smsId);
                        break;
                    }
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    {
                    	fireSmsSendComplete(SmsStatus.SMS_FAILED, smsId);
                        break;
                    }
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    {
                    	fireSmsSendComplete(SmsStatus.SMS_FAILED, smsId);
                        break;
                    }
                }
            }
        }, new IntentFilter(SENT));
		
		context.registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
            	int smsId = 0;
            	if(intent.hasExtra(KEY_SMS_ID)) {
            		smsId = intent.getExtras().getInt(KEY_SMS_ID);
            	}
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                    {
                    	fireSmsSendComplete(SmsStatus.SMS_DELIVERED, smsId);
                        break;
                    }
                    // A cancelled delivery report is passed on as a failure.
                    case Activity.RESULT_CANCELED:
                    {
                    	fireSmsSendComplete(SmsStatus.SMS_FAILED, smsId);
                        break;
                    }                        
                }
            }
        }, new IntentFilter(DELIVERED));        
	}
	
	public void setSmsSendCompleteListener(@Nullable OnSmsSendCompleteListener listener) {
		mSmsSendCompleteListener = listener;
	}
	
	public static void sendSms(@NonNull Context context, @Nullable String msg, @Nullable String phoneNumber) {
		ServiceProvider.get(LoggingService.class).log(TAG, msg + " to " + phoneNumber);
		if(msg != null && phoneNumber != null) {
			SmsManager manager = SmsManager.getDefault();
	    	// Request code 0 and an intent with no extras, so these results reach the receivers
	    	// with id 0.
	    	PendingIntent pendingIntentSent = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);
	    	PendingIntent pendingIntentDelivered = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);
	    	
	    	manager.sendTextMessage(phoneNumber, null, msg, pendingIntentSent, pendingIntentDelivered);
		}
	}
	
	@RequiresPermission(android.Manifest.permission.SEND_SMS)
	public void sendSms(@NonNull Context context, @Nullable String msg, @Nullable String phoneNumber, @NonNull OnSmsSendCompleteListener listener) {
		ServiceProvider.get(LoggingService.class).log(TAG, msg + " to " + phoneNumber);
		// The counter supplies a fresh id, but if the listener (compared with equals) is already
		// mapped its old id is used instead, so results for all its messages carry the same id.
		int uId = mLastId++;
		// reuse the id already registered for this listener
		if(mSingleListeners.containsValue(listener)) {
			for(int key : mSingleListeners.keySet()) {
				OnSmsSendCompleteListener tmpListener = mSingleListeners.get(key);
				if(tmpListener.equals(listener)) {
					uId = key;
					break;
				}
			}
		} else {
			mSingleListeners.put(uId, listener);
		}
		
		// A null message or number sends nothing, though the listener stays registered under its
		// id.
		if(msg != null && phoneNumber != null) {
			SmsManager manager = SmsManager.getDefault();
			Intent sent = new Intent(SENT);
			Intent delivered = new Intent(DELIVERED);
			sent.putExtra(KEY_SMS_ID, uId);
			delivered.putExtra(KEY_SMS_ID, uId);
	    	// The id also serves as request code, so each id gets its own PendingIntent;
	    	// PendingIntents matched by action alone would be reused with flag 0 and keep the
	    	// first id in their extras.
	    	PendingIntent pendingIntentSent = PendingIntent.getBroadcast(context, uId, sent, 0);
	    	PendingIntent pendingIntentDelivered = PendingIntent.getBroadcast(context, uId, delivered, 0);
	    	
	    	manager.sendTextMessage(phoneNumber, null, msg, pendingIntentSent, pendingIntentDelivered);
		}
	}
	
	/**
	 * Sends with a caller-chosen id and registers no listener; results go to whatever listener
	 * already holds that id, plus the general one.
	 */
	public void sendSms(@NonNull Context context, @Nullable String msg, String phoneNumber, int uId) {			
		if(msg != null && phoneNumber != null) {
			SmsManager manager = SmsManager.getDefault();
			Intent sent = new Intent(SENT);
			Intent delivered = new Intent(DELIVERED);
			sent.putExtra(KEY_SMS_ID, uId);
			delivered.putExtra(KEY_SMS_ID, uId);
	    	PendingIntent pendingIntentSent = PendingIntent.getBroadcast(context, uId, sent, 0);
	    	PendingIntent pendingIntentDelivered = PendingIntent.getBroadcast(context, uId, delivered, 0);
	    	
	    	manager.sendTextMessage(phoneNumber, null, msg, pendingIntentSent, pendingIntentDelivered);
		}
	}
	
	/**
	 * The per-id listener is told first, then the general listener, both with the same status and
	 * id.
	 */
	private void fireSmsSendComplete(SmsStatus status, int uId) {
		if(mSingleListeners.containsKey(uId)) {
			mSingleListeners.get(uId).OnSmsSendComplete(status, uId);
		}
		if(mSmsSendCompleteListener != null) {
			mSmsSendCompleteListener.OnSmsSendComplete(status, uId);
		}
	}
}
