/*
 * Gives every collection an iterator built only on size and getItem. The iterator keeps its own
 * position and rereads size on each hasNext.
 */
package com.obravia.android.collections.observable;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base of the collections: iterates over the items through {@link #size()} and
 * {@link #getItem(int)}.
 */
public abstract class ObservableCollection<T> implements IObservableCollection<T> {

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int mPosition = 0;

            @Override
            public boolean hasNext() {
                return mPosition < size();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Returns the item at the current position, then advances; with size 2 it yields
                // items 0 and 1, then throws.
                return getItem(mPosition++);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
