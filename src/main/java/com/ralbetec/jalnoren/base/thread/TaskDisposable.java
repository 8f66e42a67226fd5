package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.Future;

/**
 * A handle on a scheduled background task.
 */
public class TaskDisposable {

    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(false);
    }
}
