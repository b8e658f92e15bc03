/*
 * Base for single-value comparisons; subclasses supply only the operator, and the value is always
 * a bound argument, never SQL text.
 */
package com.obravia.android.orm.query.filter;

/**
 * Compares a column with one value: {@code column <operator> ?}.
 */
abstract class CompareFilter extends Filter {

    private final String mColumn;
    private final String mOperator;
    private final String mValue;

    CompareFilter(String column, String operator, String value) {
        mColumn = column;
        mOperator = operator;
        mValue = value;
    }

    @Override
    public String getSelection() {
        // The column name goes into the SQL as given, unquoted.
        return mColumn + " " + mOperator + " ?";
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[]{mValue};
    }
}
