package com.obravia.android.orm.util;

/**
 * Sort direction of an {@link OrderBy}.
 */
public enum Order {
    ASC,
    DESC
}
