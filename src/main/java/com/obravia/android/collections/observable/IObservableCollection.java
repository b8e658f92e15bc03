package com.obravia.android.collections.observable;

/**
 * Read-only, indexed view on a collection of items, as the bindable adapters consume it.
 */
public interface IObservableCollection<T> extends Iterable<T> {

    int size();

    T getItem(int position);
}
