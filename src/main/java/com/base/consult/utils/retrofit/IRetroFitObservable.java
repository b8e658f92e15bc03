package com.base.consult.utils.retrofit;

import org.jetbrains.annotations.Nullable;

/**
 * Assuming everything goes well, the request will hit the onComplete-handler. Otherwise, one of the failure handlers will be called.
 */
public interface IRetroFitObservable<T> {
    /**
     * A null response still means success; only the other callbacks mark failure.
     */
    void onComplete(@Nullable T response);

    void onFailure();

    void on500();

    void onTimeOut();

    void on401();

    void on403();

    void on400();

    void onInvalidData();
}
