/*
 * A cached pool creates a new thread whenever none is idle and reuses idle ones, so jobs never
 * wait in a queue, but many jobs at once mean many threads.
 */
package com.cyrador.merchant.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for short background jobs (image compression before upload and the like).
 */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void runThread(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }
}
