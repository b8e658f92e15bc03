package com.base.consult.utils.retrofit;

/**
 * RetroFitQueue reports true for an empty queue or a logged-out user.
 */
public interface IRetrofitQueue {
    /**
     * Called once the queue has finished executing its calls.
     * @param success a boolean value indicating if the chain executed successfully.
     */
    void onComplete(Boolean success);
}
