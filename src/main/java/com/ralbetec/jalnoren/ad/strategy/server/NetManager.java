/*
 * Talks to the ad server over Retrofit. getAds sends device and user parameters to fetch ad
 * placements, uploadStats posts an AdStatBean, and getUrl fires a report request whose result is
 * only logged. Results reach callers through the nested IGetPlacesCallback and IPostStatsCallback
 * interfaces, and a server reply counts as success only when its body reports isSuccess.
 * getInstance creates one shared instance lazily and hands it to NetManagerBridge at that moment,
 * so the bridge has no manager until getInstance has run once.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ReflectUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceLimit;
import com.ralbetec.jalnoren.ad.strategy.server.base.BBCallback;
import com.ralbetec.jalnoren.ad.strategy.server.base.CommonErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetManager implements NetManagerBridge.INetManager {
    private static final String TAG = "Send";
    /**
     * Set by the first getInstance call and never cleared.
     */
    private static NetManager mInstance;

    /**
     * Creates the instance under the class lock on the first call and registers it with
     * NetManagerBridge in the same step, so registration happens once. Later calls return the
     * stored instance.
     */
    public static NetManager getInstance() {
        synchronized (NetManager.class) {
            if (mInstance == null) {
                synchronized (NetManager.class) {
                    if (mInstance == null) {
                        mInstance = new NetManager();

                        NetManagerBridge.getInstance().setNetManager(mInstance);
                    }
                }
            }
            return mInstance;
        }
    }

    private NetManager() {
    }


    public long extractAndProcessNumbers(String str) {
        List<Integer> list = new ArrayList<>();
        try {
            // Matches a run of digits followed by at most three ".digits" groups. Only the first
            // match counts, so "build 3 v1.2" yields just 3.
            Pattern pattern = Pattern.compile("(\\d+)(?:\\.\\d+){0,3}");
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                String matchedString = matcher.group();

                if (!TextUtils.isEmpty(matchedString)) {
                    String[] split = matchedString.split("\\.");

                    if (split != null) {
                        for (String s : split) {
                            if (!TextUtils.isEmpty(s)) {
                                // A part too large for int throws here. Parts already added are
                                // kept and the remaining ones are dropped.
                                list.add(Integer.parseInt(s));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        long numbers = 0;
        // Parts after the first must stay below 100 to keep the slots apart: "1.2.150" gives
        // 1,035,000, the same as "1.3.50".
        int size = Math.min(list.size(), 4);
        for (int i = 0; i < size; i++) {
            int level = 1;
            switch (i) {
                case 0:
                    level = 1000000;
                    break;
                case 1:
                    level = 10000;
                    break;
                case 2:
                    level = 100;
                    break;
                default:
                    level = 1;
                    break;
            }
            numbers += (long) (list.get(i) * level);
        }

        return numbers;
    }



    /**
     * 获取广告配置
     *
     * @param sendReportSDKQuality 打点
     * @param listener 回调
     */
    public void getAds(IThirdAnalyticsEventRecorder sendReportSDKQuality, final IGetPlacesCallback listener) {
        // When a recorder is given, the device level and condition are first logged as an
        // analytics event. Every outcome goes to listener, which may be null: onSuccess receives
        // the parsed response, and onFail receives a message built by CommonErrorCode.
        if (sendReportSDKQuality != null) {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("Level", DeviceLimit.getPhoneLevel() + "");
            eventMap.put("Condition", DeviceLimit.getCondition() + "");
            sendReportSDKQuality.logEvent("AD_Devicelevel_0B9302022PA", eventMap);
        }
        // With an unsupported network library no request is sent. The listener gets code 9999, and
        // in debug builds a toast is also posted so that it runs on the main thread.
        if (!supportNetLib()) {
            LogUtil.i(TAG, () -> "Server getAds supportNetLib is false");
            if (listener != null) {
                listener.onFail(CommonErrorCode.getErrorMessage(9999, "supportNetLib is false"));
            }
            if (LogUtil.isDebug()) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure to show the toast is printed and ignored.
                        try {
                            Toast.makeText(UIUtil.getCurrentActivity(),"网络库版本过低",Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            return;
        }
        LogUtil.i(TAG, () -> "Server getAds");

        // Age falls back to "-1" and IsJointBusiness to "0" when no AdConfig is set.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("PhoneLevel", String.valueOf(DeviceLimit.getPhoneLevel()));
        paramsMap.put("CPUFreq", String.valueOf(DeviceLimit.getFormatCPUFreq()));
        paramsMap.put("TotalMemory", String.valueOf(DeviceLimit.getFormatTotalMemory()));
        paramsMap.put("ProcessCount", String.valueOf(DeviceLimit.getProcessCount()));
        AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
        paramsMap.put("Age", adConfig != null ? String.valueOf(adConfig.getAge()) : "-1");
        paramsMap.put("IsJointBusiness", adConfig != null && adConfig.isJointBusiness() ? "1" : "0");

        // The request is sent asynchronously, so getAds returns before either callback runs.
        NetApi.get().getPlaces(NetApi.getPlacesUrl(), paramsMap).enqueue(new BBCallback<AdPlacementResponse>() {

            @Override
            protected void onSuccess(Call<AdPlacementResponse> call, Response<AdPlacementResponse> response) {
                try {
                    // A body that reports failure becomes code 3000 carrying the server's result
                    // code. An exception here, such as the NullPointerException from a missing
                    // body, becomes code 3001 with the exception message.
                    if (response.body().isSuccess()) {
                        AdPlacementResponse placementResponseModel = response.body();

                        if (listener != null) {
                            listener.onSuccess(placementResponseModel);
                        }

                    } else {
                        if (listener != null) {
                            listener.onFail(CommonErrorCode.getErrorMessage(3000, response.body().getResultCode()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail(CommonErrorCode.getErrorMessage(3001, e.getMessage()));
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // A network-level failure keeps its own error code and message.
                LogUtil.e(TAG, () -> "Server onFail network error:" + message);
                if (listener != null) {
                    listener.onFail(CommonErrorCode.getErrorMessage(errorCode, message));
                }
            }
        });
    }

    @Override
    public void getUrl(String url) {
        // The report request is sent and its outcome is only logged. No status or body is checked,
        // and the caller is never told the result.
        NetApi.get().reportAd(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, () -> "下载上报Success");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e(TAG, () -> "下载上报Success");
            }
        });
    }

    /**
     * Probes the optional network library by reflection. It returns false only when the
     * NetworkManager class exists and getVersion returns null or throws. When the class is absent,
     * the result stays true.
     */
    public boolean supportNetLib() {
        boolean isFind = true;
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.ralbetec.jalnoren.bbnetwork.NetworkManager");
        } catch (Exception e) {
        }

        if (clazz != null) {
            Object ret = null;
            try {
                ret = ReflectUtil.invokeStaticMethod("com.ralbetec.jalnoren.bbnetwork.NetworkManager", "getVersion");
            } catch (Exception e) {
            }
            if (ret == null) {
                isFind = false;
            }
        }
        return isFind;
    }

    /**
     * 上传统计
     */
    public void uploadStats(AdStatBean bean, final IPostStatsCallback callback) {

        // Posts bean asynchronously. callback, which may be null, gets onSuccess only when the
        // body reports isSuccess. A failure flag, a missing body and a network error all lead to
        // the same argument-less onFail.
        LogUtil.i(TAG, () -> "Server postStats");

        NetApi.get().postStats(NetApi.getUploadStatsUrl(),bean).enqueue(new BBCallback<BaseResponseBean>() {
            @Override
            protected void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                try {
                    if(response.body().isSuccess()){
                        LogUtil.i(TAG,()->"uploadStats onSuccess");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }else{
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail();

                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String message) {
                LogUtil.e(TAG, () -> "Server onFail network error:" + message);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }


    /**
     * 上传统计回调接口
     */
    public interface IPostStatsCallback {
        void onSuccess();
        void onFail();
    }

    /**
     * 获取广告信息回调接口
     */
    public interface IGetPlacesCallback {
        void onSuccess(AdPlacementResponse responseModel);

        /**
         * Receives the text CommonErrorCode builds from a code and a detail, for example code
         * 9999, 3000 or 3001 from getAds.
         */
        void onFail(String message);
    }

}
