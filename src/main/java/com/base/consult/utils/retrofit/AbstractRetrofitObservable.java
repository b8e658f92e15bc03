package com.base.consult.utils.retrofit;

import org.jetbrains.annotations.Nullable;

/**
 * Observable being notified whether an API request was successful or not.
 * This is an abstract implementation that just wraps around all possible states passing these
 * events to the enclosing IRetroFitObservable provided in the constructor.
 */
public abstract class AbstractRetrofitObservable<T> implements IRetroFitObservable<T> {
    /**
     * Every callback below forwards unchanged to this observable, so subclasses override only the
     * events they want to intercept.
     */
    private IRetroFitObservable<T> mObservable;
    
    /**
     * No null check is made: a null observable throws NullPointerException on the first callback.
     */
    public AbstractRetrofitObservable(IRetroFitObservable<T> observable) {
        mObservable = observable;
    }
    
    @Override
    public void onComplete(@org.jetbrains.annotations.Nullable T response) {
        // The response is passed through as is, including null.
        mObservable.onComplete(response);
    }
    
    @Override
    public void onFailure() {
        mObservable.onFailure();
    }
    
    @Override
    public void on500() {
        mObservable.on500();
    }
    
    @Override
    public void onTimeOut() {
        mObservable.onTimeOut();
    }
    
    @Override
    public void on401() {
        mObservable.on401();
    }
    
    @Override
    public void on403() {
        mObservable.on403();
    }
    
    @Override
    public void on400() {
        mObservable.on400();
    }
    
    @Override
    public void onInvalidData() {
        mObservable.onInvalidData();
    }
}
