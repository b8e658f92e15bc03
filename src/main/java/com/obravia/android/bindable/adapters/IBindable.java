package com.obravia.android.bindable.adapters;

/**
 * A model that tells the adapters which kind of view shows it.
 */
public interface IBindable {

    int getViewType();
}
