package com.jalnoren.plugin.adbase.base;

import android.app.Activity;

import com.jalnoren.base.ConstTag;
import com.jalnoren.plugin.adbase.AdBaseManager;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;

/**
 * The app's side of one ad placement: the gates before loading and showing, on top of the
 * placement's {@link BaseProvider}.
 */
public abstract class BaseHelper<B extends BBaseAd<?, ?>, P extends BaseProvider<B>> {

    private final P provider;

    public BaseHelper(P provider) {
        this.provider = provider;
    }

    public P getProvider() {
        return provider;
    }

    public abstract String getTag();

    public void showLog(String msg) {
        ConstTag.log("BBAd", msg, getTag());
    }

    public boolean isLoaded() {
        return isLoaded(false);
    }

    /** @param isShowToast whether a refusal is reported (the caller is about to show) */
    public boolean isLoaded(boolean isShowToast) {
        if (!isCanLoad(isShowToast)) {
            return false;
        }
        B ad = provider.getBAd();
        return ad != null && ad.isLoaded();
    }

    public boolean isCanLoad() {
        return isCanLoad(false);
    }

    public boolean isCanLoad(boolean track) {
        return AdBaseManager.INSTANCE.isAdCanLoad(provider.getMPlacementId(), track);
    }

    public void load() {
        if (!isCanLoad()) {
            showLog("load 不满足加载条件");
            return;
        }
        provider.load();
    }

    public void onPause(Activity activity) {
        provider.onPause(activity);
    }

    public void onResume(Activity activity) {
        provider.onResume(activity);
    }

    public void onDestroy(Activity activity) {
        provider.stopDelayLoad();
    }
}
