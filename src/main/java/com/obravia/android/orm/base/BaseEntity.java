package com.obravia.android.orm.base;

/**
 * An object stored by a {@link BaseRepository}.
 */
public interface BaseEntity {

    /**
     * The key as text, e.g. "7" for a generated int key.
     */
    String getId();
}
