package com.obravia.android.sms.interfaces;

import com.obravia.android.sms.SmsStatus;

public interface OnSmsSendCompleteListener {

    /**
     * @param status outcome of the SMS
     * @param id id of the send the outcome belongs to, 0 when unknown
     */
    void OnSmsSendComplete(SmsStatus status, int id);
}
