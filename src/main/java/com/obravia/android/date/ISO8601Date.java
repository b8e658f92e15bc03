package com.obravia.android.date;

import android.support.annotation.Nullable;

import com.obravia.android.orm.base.FieldSerializer;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Date;

/**
 * Date that the database stores as ISO-8601 text, e.g. "2016-03-01T09:30:00.000Z".
 */
public class ISO8601Date extends Date {

    public ISO8601Date(long milliseconds) {
        super(milliseconds);
    }

    /**
     * Writes dates in UTC and reads any ISO-8601 date time, with or without an offset.
     */
    public static class ISO8601DateSerializer implements FieldSerializer<ISO8601Date> {

        private static final DateTimeFormatter FORMAT = ISODateTimeFormat.dateTime().withZoneUTC();

        private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser();

        @Override
        public Class<ISO8601Date> getType() {
            return ISO8601Date.class;
        }

        @Override
        @Nullable
        public String serialize(@Nullable ISO8601Date value) {
            return value == null ? null : FORMAT.print(value.getTime());
        }

        @Override
        @Nullable
        public ISO8601Date deserialize(@Nullable String value) {
            return value == null ? null : new ISO8601Date(PARSER.parseMillis(value));
        }
    }
}
