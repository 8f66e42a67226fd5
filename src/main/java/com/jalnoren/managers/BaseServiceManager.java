package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background upkeep of the app's files.
 */
public class BaseServiceManager {

    private static final BaseServiceManager INSTANCE = new BaseServiceManager();
    /** Cache files older than this are rubbish. */
    private static final long RUBBISH_AGE_MS = TimeUnit.DAYS.toMillis(7);
    private static final long DELAY_SECONDS = 10;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static BaseServiceManager get() {
        return INSTANCE;
    }

    /**
     * Deletes the cache files older than a week, a little after start so it does not slow the
     * start; cancel the returned task to skip it.
     */
    public TaskDisposable removeRubbish() {
        File cacheDir = BBHelper.getAppContext().getCacheDir();
        return new TaskDisposable(executor.schedule(
                () -> deleteOlderThan(cacheDir, System.currentTimeMillis() - RUBBISH_AGE_MS),
                DELAY_SECONDS, TimeUnit.SECONDS));
    }

    static void deleteOlderThan(File dir, long time) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOlderThan(file, time);
            } else if (file.lastModified() < time) {
                file.delete();
            }
        }
    }
}
