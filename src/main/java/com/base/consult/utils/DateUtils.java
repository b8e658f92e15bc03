/*
 * One shared instance holds a single parser for day/month/year text separated by slashes.
 * parseDateFromddMMyyyy turns such text into a Date, or gives null when the text cannot be parsed.
 */
package com.base.consult.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class DateUtils {

    private SimpleDateFormat mDateFormatDDmmYYYY;

    private static DateUtils mInstance;

    public static DateUtils getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new DateUtils();
        }
        return mInstance;
    }

    private DateUtils()
    {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing, and any text after a valid date is ignored.
        mDateFormatDDmmYYYY = new SimpleDateFormat("dd/MM/yyyy");
    }

    @Nullable
    public Date parseDateFromddMMyyyy(String date)
    {
        Date d;
        try {
            d = mDateFormatDDmmYYYY.parse(date);
        } catch (ParseException e) {
            d = null;
        }
        return d;
    }
}
