package com.obravia.android.orm.query.filter;

/**
 * Matches rows whose column is higher than the value: {@code column > ?}. The text value compares
 * as a number on a numeric column.
 */
public class HigherThanFilter extends CompareFilter {

    public HigherThanFilter(String column, String value) {
        super(column, ">", value);
    }
}
