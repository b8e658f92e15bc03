package com.base.consult.utils.retrofit;

import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.user.UserViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Basic structure for RetroFitQueue.
 * RetroFitQueue may contain several wrapped <code>RetrofitCall</code> items and executes them one after another
 * in the order they were added.
 *
 * <p/>
 * The onComplete method CAN be overriden if necessary to perform additional actions at the end of all calls.
 * Due to the nature of a chained retrofit queue the failure or success of items in the chain will affect
 * the success of the entire chain. A boolean value making a statement about this is therefore returned in the
 * onComplete method.
 *
 * <p/>
 * A failure of a single retrofit call does not interrupt the chain of retrofit calls; the remaining calls are
 * still executed, but the chain results in a false value in the onComplete method.
 *
 * <p/>
 */
public abstract class RetroFitQueue implements IRetrofitQueue {
    private static final String TAG = "base_api_queue";
    private List<RetrofitCall> mCalls;
    /**
     * Created by start(); adding calls while the chain runs makes the ArrayList iterator throw
     * ConcurrentModificationException on the next step.
     */
    private Iterator<RetrofitCall> mIt;

    private UserViewModel userViewModel;

    protected RetroFitQueue(@NonNull UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
    }

    /**
     * With no calls added, this reports success straight away. Calling it again restarts from the
     * first call.
     */
    public void start() {
        if (mCalls != null) {
            mIt = mCalls.iterator();
            callNext(true);
        } else {
            ServiceProvider.get(LoggingService.class).log(TAG, "Can't execute queue, no calls.");
            onInternalComplete(true);
        }
    }

    /**
     * successSoFar only moves from true to false, so one failed call makes the whole chain report
     * false. Each callback calls back in here, so synchronous callbacks deepen the stack by one
     * level per call.
     */
    private void callNext(final Boolean successSoFar) {
        if (mCalls != null) {
            if (mIt.hasNext()) {
                final RetrofitCall next = mIt.next();

                // Set just before execution so that the call's outcome drives this queue.
                next.setRetroFitObservable(new IRetroFitObservable() {
                    @Override
                    public void onComplete(@Nullable Object response) {
                        callNext(successSoFar);
                    }

                    @Override
                    public void onFailure() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " GENERAL FAILURE");

                        callNext(false);
                    }

                    @Override
                    public void on500() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " 500 FAILURE");

                        callNext(false);
                    }

                    @Override
                    public void onTimeOut() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " TIMEOUT FAILURE");

                        callNext(false);
                    }

                    @Override
                    public void on401() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " 401 FAILURE");
                        callNext(false);
                    }

                    @Override
                    public void on403() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " 403 FAILURE");

                        callNext(false);
                    }

                    @Override
                    public void on400() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " 400 FAILURE");

                        callNext(false);
                    }

                    @Override
                    public void onInvalidData() {
                        ServiceProvider.get(LoggingService.class).log(this, next.getClass().getName() + " INVALID DATA RESPONSE FAILURE");
                        callNext(false);
                    }
                });

                // Checked before every call: once logged out, the queue ends with true at once,
                // skipping the rest and dropping earlier failures.
                if (userViewModel.isLoggedIn()) {
                    next.executeCall();
                } else {
                    //Error free, just not executed.
                    onInternalComplete(true);
                }

            } else {
                onInternalComplete(successSoFar);
            }
        } else {
            onInternalComplete(true);
        }
    }

    /**
     * Returns this so adds can be chained; the list is created on the first add.
     */
    public RetroFitQueue add(RetrofitCall call) {
        if (mCalls == null) mCalls = new ArrayList<>();

        mCalls.add(call);
        return this;
    }

    /**
     * A failure posts InvalidDataEvent on GlobalBus before onComplete runs.
     */
    public void onInternalComplete(boolean success) {
        if (!success) {
            GlobalBus.getInstance().post(new InvalidDataEvent());
        }

        onComplete(success);
    }
}
