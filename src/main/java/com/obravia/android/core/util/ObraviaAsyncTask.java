package com.obravia.android.core.util;

import android.os.AsyncTask;

/**
 * AsyncTask that can be run in parallel with other tasks instead of on the serial executor.
 */
public abstract class ObraviaAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Executes the task on the thread pool, so it does not wait for other tasks to finish.
     * @param params parameters handed to doInBackground
     */
    @SafeVarargs
    public final void executeByForce(Params... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
