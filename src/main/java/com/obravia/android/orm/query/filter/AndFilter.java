/*
 * Joins two filters into one condition, wrapping each side in parentheses so an OR inside either
 * side stays grouped.
 */
package com.obravia.android.orm.query.filter;

/**
 * Matches rows that both filters match: {@code (first) AND (second)}.
 */
public class AndFilter extends Filter {

    private final Filter mFirst;
    private final Filter mSecond;

    public AndFilter(Filter first, Filter second) {
        mFirst = first;
        mSecond = second;
    }

    @Override
    public String getSelection() {
        return "(" + mFirst.getSelection() + ") AND (" + mSecond.getSelection() + ")";
    }

    @Override
    public String[] getSelectionArgs() {
        String[] first = mFirst.getSelectionArgs();
        String[] second = mSecond.getSelectionArgs();
        // The arguments follow the placeholder order: first's, then second's, e.g. ["a"] and ["b",
        // "c"] give ["a", "b", "c"].
        String[] args = new String[first.length + second.length];
        System.arraycopy(first, 0, args, 0, first.length);
        System.arraycopy(second, 0, args, first.length, second.length);
        return args;
    }
}
