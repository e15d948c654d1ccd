/*
 * Runs tasks on fixed-size thread pools, one pool per requested size, each created on first use
 * and kept for the life of the process. A Task does its work in doInBackground and then calls
 * onSuccess or onFail on the same pool thread, so UI work in those callbacks needs its own switch
 * to the main thread.
 */
package com.bradaza.gcsdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fixed thread pools by size, and the task type they run.
 */
public class GCThreadUtil {
    /**
     * Keyed by pool size and only touched inside the synchronized executeByFixed, since HashMap
     * itself is not thread-safe.
     */
    private static final Map<Integer, ExecutorService> FIXED_POOLS = new HashMap<>();

    /**
     * Two calls with size 3 share one three-thread pool; a size of zero or less makes
     * newFixedThreadPool throw IllegalArgumentException.
     */
    public static synchronized <T> void executeByFixed(int size, Task<T> task) {
        ExecutorService pool = FIXED_POOLS.get(size);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(size);
            FIXED_POOLS.put(size, pool);
        }
        pool.execute(task);
    }

    /** Work for a pool thread; its outcome goes to onSuccess or onFail on that thread. */
    public abstract static class Task<T> implements Runnable {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        public abstract void onCancel();

        @Override
        public void run() {
            T result;
            try {
                result = doInBackground();
            } catch (Throwable t) {
                onFail(t);
                return;
            }
            // onSuccess runs outside the try, so an exception it throws does not reach onFail.
            onSuccess(result);
        }
    }
}
