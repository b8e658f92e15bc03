/*
 * Callback receiving an optional value on success or on error.
 */
package com.base.consult.navigation;

import org.jetbrains.annotations.Nullable;

public interface INavigationObservable<T> {

    void onSuccess(@Nullable T t);

    void onError(@Nullable T t);

}
