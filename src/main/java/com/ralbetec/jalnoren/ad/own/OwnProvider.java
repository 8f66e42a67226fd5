/*
 * Plugs the in-house ad source into the SDK core. It maps each ad request type to the helper class
 * that serves it, and starts and tears down BaseConfig. It also copies download records from an
 * old database into the current one once. The two-argument init only schedules that copy. The
 * five-argument init brackets BaseConfig.init with setIniting and setInited and then reports to
 * the optional callback.
 */
package com.ralbetec.jalnoren.ad.own;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.dao.OldDownloadDao;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnRewardVideoHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnVideoPatchHybridNativeHelper;

import java.util.List;

public class OwnProvider extends BaseAdProvider {

    @Override
    public String getVersion() {
        return "2.1.8.0";
    }

    @Override
    public void destroy(Context context) {
        BaseConfig.destroy(context);
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Nothing else is set up here: the migration is posted to a worker thread with a 5000 ms
        // delay, so init returns at once.
        migrationDb(context);
    }

    @Override
    public final void init(Context context, Activity activity, String platformId, String platformAppKey, IInitCallback callback) {
        try {
            // If BaseConfig.init throws, setInited is never reached and the catch reports onFail
            // instead of onSuccess.
            setIniting();

            BaseConfig.init(context);

            setInited(platformId);

            // The callback is optional; a null callback just means nobody is told about the
            // outcome.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (final Exception e) {
            LogUtil.e(() -> "OwnProvider init", e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Intentionally a no-op; this provider keeps no personalization state.
     */
    @Override
    public void updatePersonalData(boolean isPersonalData) {

    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Checks run top to bottom and the first instanceof match wins. Native requests get the
        // plain OwnNativeHelper, while every other format gets a hybrid wrapper around one. Any
        // parameter type not listed, or null, yields null.
        return param instanceof AdParam.Banner ? OwnBannerHybridNativeHelper.class
                : param instanceof AdParam.Splash ? OwnSplashHybridNativeHelper.class
                : param instanceof AdParam.Interstitial ? OwnInterstitialHybridNativeHelper.class
                : param instanceof AdParam.Native ? OwnNativeHelper.class
                : param instanceof AdParam.VideoPatch ? OwnVideoPatchHybridNativeHelper.class
                : param instanceof AdParam.RewardVideo ? OwnRewardVideoHybridNativeHelper.class
                : null;
    }

    /**
     * One-time copy of download records from the legacy store into DownloadDao. It runs on a
     * worker thread so that database work stays off the caller's thread.
     */
    private void migrationDb(Context context) {
        // The 5000 ms delay passed below keeps the copy away from the app's start-up work.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A boolean preference records that migration finished, so later inits skip it
                    // entirely.
                    final boolean hasMigration = SPUtil.getBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", false);
                    if (!hasMigration) {
                        // When the old database does not exist or holds no rows, nothing is
                        // copied, but the flag is still set below.
                        if (OldDownloadDao.exists(context)) {
                            List<AdDownloadBean> oldList = OldDownloadDao.queryAll(context);
                            if (oldList != null && !oldList.isEmpty()) {
                                for (AdDownloadBean adDownloadBean : oldList) {
                                    // Rows are inserted one at a time through the DownloadDao
                                    // singleton built on the current BaseDBHelper.
                                    DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(adDownloadBean);
                                }
                            }
                        }
                        // This is reached only if every step above succeeded. If any step throws,
                        // the flag stays false and the next init tries the whole copy again.
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", true);
                    }
                } catch (Exception e) {
                    // Failures are only printed; they do not reach any callback.
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

}
