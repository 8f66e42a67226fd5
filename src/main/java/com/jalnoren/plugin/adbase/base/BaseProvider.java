package com.jalnoren.plugin.adbase.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.base.ConstTag;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ad placement's ad object: loads it through {@link #request()} and, after a failed load,
 * loads again after the next of {@link #getRetryIntervals()}.
 * The constructor runs while the helper objects are still being built, so it must not call
 * {@link #getTag()}.
 */
public abstract class BaseProvider<B extends BBaseAd<?, ?>> {

    public final int mPlacementId;
    private B bAd;
    private int retryCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayLoad = this::load;

    public BaseProvider(int placementId) {
        mPlacementId = placementId;
    }

    public int getMPlacementId() {
        return mPlacementId;
    }

    public B getBAd() {
        return bAd;
    }

    public void setBAd(B bAd) {
        this.bAd = bAd;
    }

    public abstract String getTag();

    /** Builds the ad object when needed and loads it. */
    protected abstract void request();

    public void load() {
        if (isLoading()) {
            showLog("load 加载中");
            return;
        }
        request();
    }

    public boolean isLoading() {
        return bAd != null && bAd.isLoading();
    }

    /** Loads again after the next retry interval; nothing when the intervals are used up. */
    public void startDelayLoad() {
        List<Long> intervals = getRetryIntervals();
        if (intervals.isEmpty() || (retryCount >= intervals.size() && !otherRetryLogic())) {
            showLog("startDelayLoad 重试次数已用完");
            return;
        }
        long delay = intervals.get(Math.min(retryCount, intervals.size() - 1));
        retryCount++;
        showLog("startDelayLoad " + delay + "ms");
        handler.removeCallbacks(delayLoad);
        handler.postDelayed(delayLoad, delay);
    }

    /** The load succeeded: no pending retry, the next failure starts from the first interval. */
    public void cleanDelayLoad() {
        stopDelayLoad();
        retryCount = 0;
    }

    public void stopDelayLoad() {
        handler.removeCallbacks(delayLoad);
    }

    public void retryLoad() {
        cleanDelayLoad();
        load();
    }

    public List<Long> getRetryIntervals() {
        return new ArrayList<>(Arrays.asList(10_000L, 20_000L, 30_000L, 60_000L, 120_000L));
    }

    /** Whether to retry once the intervals are used up. */
    public boolean otherRetryLogic() {
        return false;
    }

    public boolean isCanShow() {
        return true;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void showLog(String msg) {
        ConstTag.log("BBAd", msg, getTag());
    }
}
