package com.obravia.android.collections.observable;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Collection backed by the given list. The list is not copied: changes made through this
 * collection show in the list and the other way round.
 */
public class ArrayListObservable<T> extends ObservableCollection<T> {

    private final List<T> mList;

    public ArrayListObservable(@NonNull List<T> list) {
        mList = list;
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Moves the item at from to index to, shifting the items in between.
     */
    public void move(int from, int to) {
        mList.add(to, mList.remove(from));
    }
}
