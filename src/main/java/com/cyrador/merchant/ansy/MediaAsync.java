/*
 * Subclasses are ordinary AsyncTasks. The static THREAD_POOL_EXECUTOR here hides AsyncTask's field
 * of the same name, so a reference through MediaAsync reaches this pool, which can be passed to
 * executeOnExecutor.
 */
package com.cyrador.merchant.ansy;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTask for loading media (the photo grids). THREAD_POOL_EXECUTOR here is a pool of its own
 * whose queue has no bound, so a long grid that starts a task per row never has one rejected.
 */
public abstract class MediaAsync<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2 to 4 threads: one CPU gives 2, and eight CPUs give 4.
     */
    private static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT, 4));

    public static final Executor THREAD_POOL_EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even core threads die after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;
    }
}
