/*
 * Registers ironSource as an ad provider. It picks the helper class for rewarded video requests
 * and for original-hybrid interstitial requests. It starts the SDK in demand-only mode with a
 * 30-second timeout. It also routes impression revenue to callbacks kept in a static map keyed by
 * instance id: helpers register with addShowRevenueCallback, and the impression listener installed
 * during init looks the callback up by the impression's instance id.
 */
package com.ralbetec.jalnoren.ad.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceRewardVideoHelper;

import java.util.HashMap;
import java.util.Map;

public class IronSourceProvider extends BaseAdProvider {
    public interface IShowRevenue{
        void callback(double revenue);
    }
    /**
     * Static, so it is shared by every provider instance; entries stay until
     * removeShowRevenueCallback is called.
     */
    private static Map<String, IShowRevenue> showRevenueMap = new HashMap<>();

    public static void addShowRevenueCallback(String instanceId, IShowRevenue callback){
        // A null callback is ignored; a second callback for the same instance id replaces the
        // first.
        if(callback != null) {
            showRevenueMap.put(instanceId, callback);
        }
    }
    public static void removeShowRevenueCallback(String instanceId, IShowRevenue callback){
        // Removal is by instance id alone; the callback only guards against null and is not
        // compared with the stored one.
        if(callback != null){
            showRevenueMap.remove(instanceId);
        }
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if(adParam instanceof AdParam.RewardVideo) {
            return IronSourceRewardVideoHelper.class;
        }
        // Interstitials of any other hybrid type, and all other ad types, get null.
        if(adParam instanceof AdParam.Interstitial && adParam.getHybridType() == AdParam.Base.HYBRID_TYPE_ORGIN) {
            return IronSourceInterstitialHelper.class;
        }
        return null;
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Skips a second start for the same app id; an empty id leads to no init call at all.
        if(isInited(adConfig.getIronSourceAppId())){
            return;
        }
        if(!TextUtils.isEmpty(adConfig.getIronSourceAppId())){
            init(context, adConfig.getIronSourceAppId(), "");
        }
    }

    @Override
    public void init(Context context, Activity activity, String appId, String appName,
                     BaseAdProvider.IInitCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setInited(appId);
                if(callback != null){
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    callback.onFail();
                }
            }
        };
        //如果超时 则 callback 初始化 失败
        ThreadHelper.postWorkHandleThread(runnable, 30 * 1000);
        try {
            setIniting();
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    Double revenue = impressionData.getRevenue();
                    String instanceId = impressionData.getInstanceId();
                    // The containsKey check guards the get, so an impression for an instance with
                    // no registered callback is dropped; for example, instance "5" with revenue
                    // 0.02 calls the callback for "5" with 0.02.
                    if (revenue != null && instanceId != null && showRevenueMap.containsKey(instanceId)) {
                        showRevenueMap.get(instanceId).callback(revenue);
                    }
                }
            });
            // These meta data values and the withheld consent are set before the demand-only init
            // call below.
            IronSource.setMetaData("is_deviceid_optout", "true");
            IronSource.setMetaData("is_child_directed","true");
            IronSource.setMetaData("do_not_sell","true");
            IronSource.setConsent(false);
            IronSource.initISDemandOnly(context, appId);
            ThreadHelper.removeWorkHandleThread(runnable);
            setInited(appId);
            if(callback != null){
                callback.onSuccess();
            }
        } catch (Exception e){
            LogUtil.e(() -> "IronSourceProvider init", e);
            ThreadHelper.removeWorkHandleThread(runnable);
            // On an exception the timeout is cancelled, and status 4 with the stack trace message
            // is recorded before onFail.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if(callback != null){
                callback.onFail();
            }
        }
    }

    @Override
    public String getVersion() {
        return "8.2.1";
    }

    @Override
    public void updatePersonalData(boolean isPersonalData) {

    }
}
