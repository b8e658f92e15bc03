package com.obravia.android.sms;

/**
 * Outcome of a sent SMS, as reported by SmsHelper.
 */
public enum SmsStatus {
    SMS_SENT,
    SMS_FAILED,
    SMS_DELIVERED
}
