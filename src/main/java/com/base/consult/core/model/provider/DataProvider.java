/*
 * Refreshes app data by queuing remote update calls on a RetroFitQueue and reporting start and
 * completion to an optional RefreshCallback. refreshFullFeedData queues user, consult and
 * data-guard updates and hands the queue to the ModuleManager; refreshConsultFeedData queues only
 * user and consult. Both signal onStart before starting the queue. When the queue reports
 * completion, they delay the report so it comes no sooner than two seconds after the refresh
 * began. An unsuccessful queue posts an InvalidDataEvent on the GlobalBus before onCompleted runs.
 */
package com.base.consult.core.model.provider;

import android.support.annotation.Nullable;

import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.module.ModuleManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.utils.retrofit.RetrofitCall;
import com.base.consult.view.consult.ConsultViewModel;

public class DataProvider {

    protected UserViewModel mUserViewmodel;
    protected ConsultViewModel mConsultViewmodel;
    protected DataGuardViewmodel mDataGuardViewmodel;


    protected ModuleManager mModuleManager;

    /**
     * All four collaborators are stored as given, and the refresh methods call into them, so they
     * must be non-null when used.
     */
    public DataProvider(UserViewModel userViewModel, ConsultViewModel consultViewmodel, DataGuardViewmodel dataGuardViewmodel, ModuleManager moduleManager) {
        mUserViewmodel = userViewModel;
        mConsultViewmodel = consultViewmodel;
        mDataGuardViewmodel = dataGuardViewmodel;
        mModuleManager = moduleManager;
    }

    /**
     * Each call builds a fresh queue. startCall is captured first so the delay below measures the
     * whole refresh, including queue setup.
     */
    public void refreshFullFeedData(@Nullable final RefreshCallback callback) {
        final long startCall = System.currentTimeMillis();
        RetroFitQueue queue = new RetroFitQueue(mUserViewmodel) {
            @Override
            public void onInternalComplete(boolean successfully) {
                onComplete(successfully);
            }

            @Override
            public void onComplete(final Boolean successfully) {
                long endCall = System.currentTimeMillis();
                final long diff = endCall - startCall;
                // Pads short refreshes to two seconds: if the queue finishes after 500 ms, diff is
                // 500 and the task sleeps 1500 ms before reporting; at 2000 ms or later it reports
                // at once.
                if (diff < 2000) {
                    ObraviaAsyncTask<Void, Void, Void> waitTask = new ObraviaAsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                long time = 2000 - diff;
                                // Sleeps in doInBackground, off the calling thread. An
                                // interruption is only logged, and completion still follows.
                                Thread.sleep(time);
                            } catch (InterruptedException e) {
                                ServiceProvider.get(LoggingService.class).log(this, e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void o) {
                            // Runs after the sleep. onCompleted fires whether or not the refresh
                            // succeeded; on failure the invalid-data event is posted first.
                            if (!successfully) {
                                GlobalBus.getInstance().post(new InvalidDataEvent());
                            }
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }
                    };
                    waitTask.executeByForce();
                } else {
                    if (!successfully) {
                        GlobalBus.getInstance().post(new InvalidDataEvent());
                    }
                    if (callback != null) {
                        callback.onCompleted();
                    }
                }
            }
        };

        // user
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                // The observable handed in by the queue is passed on to the view model.
                mUserViewmodel.updateUserInfo(callback);
            }
        });

        // consult
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mConsultViewmodel.updateConsultCardsAsync(callback, "");
            }
        });

        // data guard
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mDataGuardViewmodel.updateDataGuardAsync(callback, "");

            }
        });

        //modules
        mModuleManager.triggerSync(queue);

        // The queue goes to mModuleManager before onStart and start, so any calls it queues become
        // part of this refresh.
        if (callback != null) {
            callback.onStart();
        }
        // Starting last ensures every call is added before the queue runs.
        queue.start();
    }

    /**
     * Same flow and two-second padding as refreshFullFeedData, but only the user and consult
     * updates are queued and the module manager is not involved.
     */
    public void refreshConsultFeedData(@Nullable final RefreshCallback callback) {
        final long startCall = System.currentTimeMillis();
        RetroFitQueue queue = new RetroFitQueue(mUserViewmodel) {
            @Override
            public void onInternalComplete(boolean successfully) {
                onComplete(successfully);
            }

            @Override
            public void onComplete(final Boolean successfully) {
                long endCall = System.currentTimeMillis();
                final long diff = endCall - startCall;
                // For example, a 2300 ms refresh skips the wait task and calls onCompleted
                // directly from onComplete.
                if (diff < 2000) {
                    ObraviaAsyncTask<Void, Void, Void> waitTask = new ObraviaAsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                long time = 2000 - diff;
                                Thread.sleep(time);
                            } catch (InterruptedException e) {
                                ServiceProvider.get(LoggingService.class).log(this, e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void o) {
                            if (!successfully) {
                                GlobalBus.getInstance().post(new InvalidDataEvent());
                            }
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }
                    };
                    waitTask.executeByForce();
                } else {
                    if (!successfully) {
                        GlobalBus.getInstance().post(new InvalidDataEvent());
                    }
                    if (callback != null) {
                        callback.onCompleted();
                    }
                }
            }
        };

        // user
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mUserViewmodel.updateUserInfo(callback);
            }
        });

        // consult
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mConsultViewmodel.updateConsultCardsAsync(callback, "");
            }
        });

        // onStart comes before queue.start, so a caller can show progress before any completion
        // arrives.
        if (callback != null) {
            callback.onStart();
        }
        queue.start();
    }


    /**
     * Implemented by callers of both refresh methods. onCompleted is called regardless of success.
     */
    public interface RefreshCallback {

        void onStart();

        void onCompleted();

    }


}
