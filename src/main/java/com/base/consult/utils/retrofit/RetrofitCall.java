/*
 * Stores the observable set beforehand and hands it to onCall when executeCall runs, so
 * setRetroFitObservable must come first.
 */
package com.base.consult.utils.retrofit;

public abstract class RetrofitCall implements IRetroFitCall {
    private IRetroFitObservable mRetroFitObservable;
    
    public void setRetroFitObservable(IRetroFitObservable obs) {
        mRetroFitObservable = obs;
    }
    
    public void executeCall() {
        onCall(mRetroFitObservable);
    }
    
    public IRetroFitObservable getRetroFitObservable() {
        return mRetroFitObservable;
    }
}
