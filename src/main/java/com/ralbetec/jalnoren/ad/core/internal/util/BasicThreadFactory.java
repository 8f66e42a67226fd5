/*
 * A ThreadFactory, built through its Builder, that gives each new thread a name from a format
 * pattern and a running number, and sets its daemon flag.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Names the SDK's pool threads ("pattern-%d") and makes them daemons when asked. */
public class BasicThreadFactory implements ThreadFactory {
    private final String namingPattern;
    private final boolean daemon;
    /**
     * incrementAndGet makes the first number 1, so pattern "pool-%d" gives "pool-1", "pool-2".
     * Because the counter is atomic, numbers stay unique when threads are created at the same
     * time.
     */
    private final AtomicLong count = new AtomicLong();

    private BasicThreadFactory(Builder builder) {
        namingPattern = builder.namingPattern;
        daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Without a pattern the thread keeps the default name the platform gives it.
        if (namingPattern != null) {
            thread.setName(String.format(namingPattern, count.incrementAndGet()));
        }
        // The flag is false unless Builder.daemon(true) was called.
        thread.setDaemon(daemon);
        return thread;
    }

    public static class Builder {
        private String namingPattern;
        private boolean daemon;

        public Builder namingPattern(String namingPattern) {
            this.namingPattern = namingPattern;
            return this;
        }

        public Builder daemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public BasicThreadFactory build() {
            return new BasicThreadFactory(this);
        }
    }
}
