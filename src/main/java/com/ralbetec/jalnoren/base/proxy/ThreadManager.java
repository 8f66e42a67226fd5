/*
 * Runs each task on one shared cached thread pool, which reuses idle threads and starts new ones
 * when none are free.
 */
package com.ralbetec.jalnoren.base.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class ThreadManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void run(Runnable task) {
        executor.execute(task);
    }
}
