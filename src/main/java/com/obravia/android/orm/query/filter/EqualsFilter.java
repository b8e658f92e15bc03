package com.obravia.android.orm.query.filter;

/**
 * Matches rows whose column equals the value: {@code column = ?}.
 */
public class EqualsFilter extends CompareFilter {

    public EqualsFilter(String column, String value) {
        super(column, "=", value);
    }
}
