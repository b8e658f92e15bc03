/*
 * Runs one refresh of every registered module for a logged-in user and refuses to start another
 * while one is marked as running. Each module adds its work to a shared RetroFitQueue, which is
 * started only after all modules have been given it. The queue's completion callback posts an
 * InvalidDataEvent on the global bus when dataValid is false, forces a feed refresh and clears the
 * updating flag.
 */
package com.base.consult.data.updater;

import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.feed.FeedViewModel;

import java.util.List;

public class CoreUpdater {
    private UserViewModel mUserViewmodel;

    private ModuleManager moduleManager;
    /**
     * Volatile so isUpdating can read it without taking mLock; it is set under the lock and
     * cleared from the queue's completion callback.
     */
    private volatile Boolean mUpdating = false;
    private final Object mLock = new Object();
    private FeedViewModel mFeedviewmodel;

    public CoreUpdater(ModuleManager moduleManager, UserViewModel userViewModel, FeedViewModel feedViewModel) {
        this.moduleManager = moduleManager;
        this.mUserViewmodel = userViewModel;
        this.mFeedviewmodel = feedViewModel;
    }

    public void startUpdatingAllModules() {
        synchronized (mLock) {
            if (isUpdating() || !mUserViewmodel.isLoggedIn()) {
                return;
            }
            mUpdating = true;

            RetroFitQueue q = new RetroFitQueue(mUserViewmodel) {
                @Override
                public void onComplete(Boolean dataValid) {
                    if (!dataValid) {
                        GlobalBus.getInstance().post(new InvalidDataEvent());
                    }
                    mFeedviewmodel.forceRefreshFeed();
                    mUpdating = false;
                }
            };

            List<AbstractModule> modules = moduleManager.getModules();
            for (AbstractModule module : modules) {
                module.updateSync(q);
            }
            q.start();
        }
    }

    public boolean isUpdating() {
        return mUpdating;
    }
}
