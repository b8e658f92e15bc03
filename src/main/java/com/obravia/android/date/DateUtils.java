package com.obravia.android.date;

import android.support.annotation.NonNull;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Date;

public class DateUtils {

    /**
     * Counts calendar days in the default time zone, ignoring the time of day: from today at noon
     * to the day after tomorrow at midnight is 2. Negative when to lies before from.
     */
    public static int getDaysBetween(@NonNull Date from, @NonNull Date to) {
        return Days.daysBetween(new LocalDate(from), new LocalDate(to)).getDays();
    }
}
