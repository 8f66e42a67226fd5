/*
 * Routes results from native features back to the web front end and the game engine. parentCheck
 * shows a parent verification dialog and, for every outcome, posts a JSON bean holding the
 * callback name and a boolean on the RxBus topic "WEBVIEW_PARENT_VERIFY", then clears the shared
 * verify title. postNetStateToGame sends the current network type to the engine as a
 * "CommonCallback"/"NetState" call and can also register a listener that sends it again on each
 * network change. postWeMediaInfo forwards its raw string on the "WEMEDIA_CALLBACK" topic.
 */
package com.jalnoren.managers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.bean.WebViewParentCheckResultBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.VerifyPao;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * Describe: 通知前端
 */
public class GlobalPlatformCallbackManager {
    private static final String TAG = "GlobalPlatformCallbackManager";

    /**
     * Created lazily on the first get() call and reused afterwards.
     */
    private static GlobalPlatformCallbackManager INSTANCE;

    /**
     * 获取GlobalPlatformCallbackManager实例
     *
     * @return GlobalPlatformCallbackManager实例
     */
    public static GlobalPlatformCallbackManager get() {
        if (null == INSTANCE) {
            INSTANCE = new GlobalPlatformCallbackManager();
        }
        return INSTANCE;
    }

    /**
     * 发送验证结果给前端
     *
     * @param callbackName 回调函数名
     * @param result       验证结果
     */
    private void sendVerifyResult(String callbackName, boolean result) {
        // Null or empty names give the front end nothing to call, so nothing is posted.
        if (TextUtils.isEmpty(callbackName)) {
            LogUtil.e(TAG, "callbackName is null");
            return;
        }
        WebViewParentCheckResultBean bean = new WebViewParentCheckResultBean();
        bean.setCallMethodName(callbackName);
        bean.setResult(result);
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", new Gson().toJson(bean));
    }

    /**
     * 家长验证
     *
     * @param title        验证标题
     * @param callbackName 回调函数名
     */
    public void parentCheck(String title, String callbackName) {
        // An empty title leaves whatever global title is already set in place.
        if (!TextUtils.isEmpty(title)) {
            VerifyPao.setGlobalVerifyTitle(title);
        }
        // Every outcome resets the global title to "" so a custom title does not carry into later
        // verifications; cancel and failure both report false, so the front end cannot tell them
        // apart.
        VerifyPao.showVerify(1, 8415, "", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                sendVerifyResult(callbackName, true);
                VerifyPao.setGlobalVerifyTitle("");
            }

            @Override
            public void verifyCancel() {
                sendVerifyResult(callbackName, false);
                VerifyPao.setGlobalVerifyTitle("");
            }

            @Override
            public void verifyFailure(boolean isPassLock) {
                sendVerifyResult(callbackName, false);
                VerifyPao.setGlobalVerifyTitle("");
            }
        });
    }

    public void postNetStateToGame(boolean isInit) {
        LogUtil.i("EngineManager", "postNetStateToGame：" + isInit);
        //回调当前网络状态
        EngineCallbackManager.gameCallback("CommonCallback", "NetState", NetUtil.getNetworkType());

        //监听网络状态
        if (isInit) {
            // Each call with true adds another listener, so repeated init calls make one network
            // change report once per listener.
            NetChangeManager.getInstance().addListener(new NetChangeManager.NetWorkChangeListener() {
                @Override
                public void onNetChange(Context context, Intent intent, int netWorkState) {
                    LogUtil.i("EngineManager", "onNetChange");
                    EngineCallbackManager.gameCallback("CommonCallback", "NetState", NetUtil.getNetworkType());
                }
            });
        }
    }

    public void postWeMediaInfo(String data) {
        RxBus.get().post("WEMEDIA_CALLBACK",data);
    }
}
