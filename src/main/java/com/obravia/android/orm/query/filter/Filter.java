package com.obravia.android.orm.query.filter;

/**
 * A WHERE condition as a selection with {@code ?} placeholders and the arguments that fill them,
 * so it suits SQLite queries and ContentResolver queries alike.
 */
public abstract class Filter {

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();
}
