/*
 * Shared helper that parses phone numbers with libphonenumber, reading numbers without a leading
 * "+" as numbers of region "BE". formatE164 gives the international E.164 form, and
 * getNationalNumber gives the national form with spaces, dashes and parentheses removed. Both
 * return their input unchanged when parsing fails.
 */
package com.base.consult.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.jetbrains.annotations.NotNull;

public class PhoneNumberFormatter {

    private static PhoneNumberFormatter mInstance;

    private PhoneNumberFormatter() {
    }

    public static PhoneNumberFormatter getInstance() {
        if (mInstance == null) {
            mInstance = new PhoneNumberFormatter();
        }
        return mInstance;
    }

    public String formatE164(String number) {
        String result = number;
        try {
            Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(number, "BE");
            result = PhoneNumberUtil.getInstance().format(phone, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
        }
        return result;
    }

    public String getNationalNumber(String e164) {
        String result = e164;
        try {
            Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(e164, "BE");
            result = PhoneNumberUtil.getInstance().format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            // The national format adds spacing and punctuation; clean removes them to leave a
            // compact string.
            result = clean(result);
        } catch (NumberParseException e) {
        }
        return result;
    }

    @NotNull
    private String clean(@NotNull String number) {
        return number.replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
    }

}
