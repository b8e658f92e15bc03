package com.obravia.android.orm.query.filter;

/**
 * Matches rows whose column holds a value: {@code column IS NOT NULL}.
 */
public class IsNotNullFilter extends Filter {

    private final String mColumn;

    public IsNotNullFilter(String column) {
        mColumn = column;
    }

    @Override
    public String getSelection() {
        return mColumn + " IS NOT NULL";
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
}
