package com.obravia.android.bindable.view;

/**
 * A list row that shows one model and is told its position.
 */
public interface IBindableListViewItem<T> {

    void bind(T model, int position);
}
