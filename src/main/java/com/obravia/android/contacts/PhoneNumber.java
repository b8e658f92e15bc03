package com.obravia.android.contacts;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * A phone number with its ContactsContract Phone type and label.
 */
public class PhoneNumber {

    /**
     * Numbers without a country prefix are read as Belgian.
     */
    private static final String DEFAULT_REGION = "BE";

    private final String mNumber;
    private final int mType;
    private final String mLabel;

    public PhoneNumber(String number, int type, String label) {
        mNumber = number;
        mType = type;
        mLabel = label;
    }

    public String getFormattedNumber() {
        return formatNumber(mNumber);
    }

    /**
     * The number without separators: digits, '+' and the other dialable characters.
     */
    public String getNormalizedNumber() {
        return PhoneNumberUtils.stripSeparators(mNumber);
    }

    /**
     * The label of the Phone type, or the custom label.
     */
    public CharSequence getLabel(Context context) {
        return Phone.getTypeLabel(context.getResources(), mType, mLabel);
    }

    /**
     * Formats for display: Belgian numbers in national format, e.g. "0470 12 34 56", others in
     * international format. Input that cannot be parsed is returned as given.
     */
    public static String formatNumber(String number) {
        final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            final Phonenumber.PhoneNumber phone = util.parse(number, DEFAULT_REGION);
            final PhoneNumberUtil.PhoneNumberFormat format = DEFAULT_REGION.equals(util.getRegionCodeForNumber(phone))
                    ? PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                    : PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
            return util.format(phone, format);
        } catch (NumberParseException e) {
            return number;
        }
    }
}
