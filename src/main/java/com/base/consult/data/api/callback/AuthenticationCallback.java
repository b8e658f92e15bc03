/*
 * Turns a Retrofit success or failure into calls on the ICprCallback hooks that subclasses
 * implement, then passes the same outcome to an optional IRetroFitObservable. success sends null
 * bodies straight through, and checks other bodies with validateAnnotations unless the request
 * type is PUT. failure sorts errors into timeouts, other network errors and HTTP status codes 400,
 * 401, 403, 410 and 500. For each outcome the subclass hook runs first and the observable second.
 * Some outcomes also post an event on GlobalBus.
 */
package com.base.consult.data.api.callback;

import com.base.consult.data.api.IApiResponse;
import com.base.consult.data.error.ErrorLogger;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.event.UnAuthorizedEvent;
import com.base.consult.utils.retrofit.IRetroFitObservable;

import java.net.SocketTimeoutException;

import org.jetbrains.annotations.Nullable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class AuthenticationCallback<T extends IApiResponse> implements Callback<T>, ICprCallback<T> {

    public enum RequestType {
        UNSPECIFIED,
        GET,
        POST,
        PUT
    }

    /**
     * May be null, so every forward to it is guarded by a null check.
     */
    private IRetroFitObservable<T> mObservable;
    private RequestType mRequestType;
    /**
     * Defaults to true and changes only through the boolean constructor.
     */
    private boolean logError = true;

    protected AuthenticationCallback(@Nullable IRetroFitObservable<T> observable, RequestType requestType) {
        mObservable = observable;
        mRequestType = requestType;
    }

    protected AuthenticationCallback(@Nullable IRetroFitObservable<T> observable) {
        this(observable, RequestType.UNSPECIFIED);
    }

    protected AuthenticationCallback(@Nullable IRetroFitObservable<T> observable, boolean logError) {
        this(observable, RequestType.UNSPECIFIED);
        this.logError = logError;
    }

    @Override
    public void success(T data, Response response) {

        // A null body skips validation and still counts as success: onSuccess and onComplete both
        // get null, so implementations must handle a null body.
        if (data == null) {
            onSuccess(data, response);

            if(mObservable != null) {
                mObservable.onComplete(data);
            }
            return;
        }

        //check data validation
        if (mRequestType != RequestType.PUT && (data == null || !data.validateAnnotations())) {
            // For invalid data the URL is logged, an InvalidDataEvent is posted, and then the hook
            // and the observable run, in that order.
            ErrorLogger.getInstance().onInvalidData(response.getUrl());
            onInvalidData();
            onInvalidDataReceived();

            if(mObservable != null) {
                mObservable.onInvalidData();
            }
        } else {
            onSuccess(data, response);

            if(mObservable != null) {
                mObservable.onComplete(data);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if(retrofitError != null) {
            //check if error is unknown host or similar network error
            if(retrofitError.isNetworkError()) {
                //check if error is timeout error
                if(retrofitError.getCause() instanceof SocketTimeoutException) {
                    onTimeOut();

                    if(mObservable != null) {
                        mObservable.onTimeOut();
                    }
                } else {
                    onUnknownError();

                    if(mObservable != null) {
                        mObservable.onFailure();
                    }
                }
            } else {
                // A non-network error with a response is routed by status code. For example, 401
                // calls on401, posts UnAuthorizedEvent, then calls the observable's on401. A code
                // with no branch, such as 404, falls to onUnknownError.
                if(retrofitError.getResponse() != null) {
                    //check response code
                    if(retrofitError.getResponse().getStatus() == 500) {
                        on500();

                        if(mObservable != null) {
                            mObservable.on500();
                        }
                    } else if (retrofitError.getResponse().getStatus() == 400) {
                        on400();

                        if(mObservable != null) {
                            mObservable.on400();
                        }
                    } else if (retrofitError.getResponse().getStatus() == 401) {
                        on401();
                        onUnAuthAction();

                        if(mObservable != null) {
                            mObservable.on401();
                        }

                    } else if (retrofitError.getResponse().getStatus() == 403) {
                        on403(retrofitError);

                        if(mObservable != null) {
                            mObservable.on403();
                        }
                    } else if(retrofitError.getResponse().getStatus() == 410) {
                        // For 410 the bus gets ApiDepricatedEvent, but the observable only sees a
                        // generic onFailure.
                        showDepricatedDialog();

                        if(mObservable != null) {
                            mObservable.onFailure();
                        }
                    } else {
                        onUnknownError();

                        if(mObservable != null) {
                            mObservable.onFailure();
                        }
                    }
                } else {
                    // A non-network error that has no response, or a null error, is reported as
                    // unknown.
                    onUnknownError();

                    if(mObservable != null) {
                        mObservable.onFailure();
                    }
                }
            }
        } else {
            onUnknownError();

            if(mObservable != null) {
                mObservable.onFailure();
            }
        }
    }

    private void onUnAuthAction() {
        // Any exception from posting is swallowed, so the 401 path still reaches the observable.
        try {
            GlobalBus.getInstance().post(new UnAuthorizedEvent());
        } catch (Exception ex) {

        }
    }

    private void showDepricatedDialog() {
        GlobalBus.getInstance().post(new ApiDepricatedEvent());
    }

    private void onInvalidData() {
        GlobalBus.getInstance().post(new InvalidDataEvent());
    }

}
