package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A splash load with a deadline: whichever comes first of the result and the deadline is
 * reported, the other is dropped.
 */
public abstract class SplashLoadListener implements LoadListener {
    private final AtomicBoolean mFinished = new AtomicBoolean(false);
    private Runnable mTimeoutRunnable;

    /** The load did not finish in time. */
    public abstract void onTimeout(String reason);

    @Override
    public void onAutoRefreshLoad() {
    }

    public void startCountDown(int timeoutMs) {
        mTimeoutRunnable = () -> {
            if (finish()) {
                onTimeout("load timeout " + timeoutMs + "ms");
            }
        };
        ThreadHelper.postUiThread(mTimeoutRunnable, timeoutMs);
    }

    /** Marks the load as answered; true the first time only. */
    boolean finish() {
        if (mTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mTimeoutRunnable);
        }
        return mFinished.compareAndSet(false, true);
    }
}
