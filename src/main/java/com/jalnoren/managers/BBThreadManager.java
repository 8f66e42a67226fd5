package com.jalnoren.managers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's small background jobs on a shared pool of worker threads.
 */
public class BBThreadManager {

    private static final BBThreadManager INSTANCE = new BBThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BBThreadManager getInstance() {
        return INSTANCE;
    }

    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
