package com.base.consult.utils.retrofit;

/**
 *
 * A basic interface to specify calls to be made.
 *
 * @see IRetroFitObservable to be notified about the state of the API request.
 */
public interface IRetroFitCall {
    /**
     * Implementations must end with one callback on observable; otherwise a RetroFitQueue never
     * advances.
     */
    void onCall(IRetroFitObservable observable);
}
