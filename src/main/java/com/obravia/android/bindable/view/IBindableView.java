package com.obravia.android.bindable.view;

/**
 * A view that shows one model.
 */
public interface IBindableView<T> {

    void bind(T model);
}
