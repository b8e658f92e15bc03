package com.obravia.android.orm.query;

import android.database.Cursor;

/**
 * The rows a {@link Query} selected. The caller closes the cursor.
 */
public class QueryResult {

    private final Cursor mCursor;

    public QueryResult(Cursor cursor) {
        mCursor = cursor;
    }

    public Cursor getCursor() {
        return mCursor;
    }
}
