package com.obravia.android.orm.query.filter;

import java.util.List;

/**
 * Matches rows whose column equals one of the values: {@code column IN (?, ?)}. No values give
 * {@code column IN ()}, which matches nothing.
 */
public class InFilter extends Filter {

    private final String mColumn;
    private final String[] mValues;

    public InFilter(String column, List<String> values) {
        this(column, values.toArray(new String[values.size()]));
    }

    public InFilter(String column, String[] values) {
        mColumn = column;
        mValues = values;
    }

    @Override
    public String getSelection() {
        StringBuilder selection = new StringBuilder(mColumn).append(" IN (");
        for (int i = 0; i < mValues.length; i++) {
            selection.append(i == 0 ? "?" : ", ?");
        }
        return selection.append(")").toString();
    }

    @Override
    public String[] getSelectionArgs() {
        return mValues.clone();
    }
}
