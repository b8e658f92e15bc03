package com.obravia.android.collections.observable;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.obravia.android.orm.base.BaseRepository;

/**
 * Collection over the rows of a cursor. Each row is read through the repository's
 * {@link BaseRepository#getObjectFromCursor(Cursor)}, so a repository can return its own
 * subclasses. Without a cursor the collection is empty. The owner closes it with {@link #close()}.
 */
public class CursorCollection<T> extends ObservableCollection<T> {

    @Nullable
    private final BaseRepository<? extends T> mRepository;

    @Nullable
    private final Cursor mCursor;

    public CursorCollection(@Nullable BaseRepository<? extends T> repository, @Nullable Cursor cursor) {
        mRepository = repository;
        mCursor = cursor;
    }

    @Override
    public int size() {
        return (mCursor != null && !mCursor.isClosed()) ? mCursor.getCount() : 0;
    }

    /**
     * Returns null when the position is out of range or there is no repository.
     */
    @Override
    @Nullable
    public T getItem(int position) {
        if (mRepository == null || position < 0 || position >= size() || !mCursor.moveToPosition(position)) {
            return null;
        }
        return mRepository.getObjectFromCursor(mCursor);
    }

    public void close() {
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }
}
