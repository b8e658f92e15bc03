package com.obravia.android.orm.query.filter;

/**
 * Matches rows whose column is lower than the value: {@code column < ?}. The text value compares
 * as a number on a numeric column.
 */
public class LowerThanFilter extends CompareFilter {

    public LowerThanFilter(String column, String value) {
        super(column, "<", value);
    }
}
