/*
 * Input filter that accepts an edit only if the whole resulting text is digits, optionally
 * followed by one dot or comma and at most two more digits.
 */
package com.base.consult.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    Pattern mPattern;

    public DecimalDigitsInputFilter(){
        mPattern = Pattern.compile("([0-9]+)*((\\.|,)[0-9]{0,2}){0,1}");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would be after the edit, because the pattern must judge the
        // complete value and not just the typed characters.
        StringBuffer stringBuffer = new StringBuffer(dest);

        if (source.equals("")) { // for backspace
            stringBuffer.delete(dstart, dend);
        }else{
            stringBuffer.replace(dstart, dend, source.subSequence(start, end).toString());
        }

        final String finalString = stringBuffer.toString();

        Matcher matcher = mPattern.matcher(finalString);
        // Example: with "12,3", typing "4" gives "12,34" and passes; typing "5" after that gives
        // "12,345" and is rejected. Returning "" drops the edit and null keeps it; an empty result
        // matches, so clearing the field is allowed.
        if(!matcher.matches())
            return "";
        return null;
    }
}
