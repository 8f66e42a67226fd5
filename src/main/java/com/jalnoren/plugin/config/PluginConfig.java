/*
 * Online-config module. initSDK registers the config with the business helper and adds the game's
 * own keys. afterSDKInit requests the config data at once when the network is active; otherwise it
 * waits on network changes and requests the data the first time the network becomes active. It
 * registers itself automatically only in the main process.
 */
package com.jalnoren.plugin.config;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * 描述：在线参数
 */
public class PluginConfig extends BBAppModule {

    public static final String TAG = "ConfigManager";

    // 游戏自定义在线参数Key，以逗号分隔
    private static final String GLOBAL_CONFIG_KEYS = ""
            + "Matrix_Game_Purchase_VipIcon,"
            + "Matrix_Overseas_Reward_Config,"
            + "Matrix_GP_9Logo_bg,"
            + "Matrix_WelcomeScene_Push_Icon,"
            + "Matrix_Overseas_Recommend_Config,"
            //巴士盒子，入口 URL
            + "Matrix_Bus_Box_Url,"
            + "Matrix_GP_PC_activity,"
            + "Matrix_GP_PC_contact,"
            + "Matrix_InAppShop_Common,"
            //VIP解锁配置
            + "Matrix_VIP_GoodsUnlockConfig,"
            //评分
            + "Matrix_Show_Rate_Dialog,"
            + "Matrix_Home_Webcar_Icon_Overseas,"

    ;

    public PluginConfig(Context context) {
        super(context);
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // GLOBAL_CONFIG_KEYS is passed as one comma-separated string whose last key also ends with
        // a comma.
        AppBusinessHelper.registerConfig();
        //添加游戏自定义在线参数Key
        ConfigManager.addMatrixConfigKey(GLOBAL_CONFIG_KEYS);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Without an active network, the request is deferred to a change listener instead of being
        // made now.
        if (!NetUtil.isNetActive()) {
            NetChangeManager.getInstance().addListener(new NetChangeManager.NetWorkChangeListener() {
                @Override
                public void onNetChange(Context context, Intent intent, int state) {
                    Log.d(TAG, "onNetChange() called with: context = [" + context + "], intent = [" + intent + "], state = [" + state + "]");

                    // Events that leave the network inactive are ignored, and the listener stays
                    // registered.
                    if (NetUtil.isNetActive()) {
                        ConfigManager.getInstance().requestData();
                        // The listener removes itself after the first request, so later network
                        // changes do not request again.
                        NetChangeManager.getInstance().removeListener(this);
                    }
                }
            });
        } else {
            ConfigManager.getInstance().requestData();
        }
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }

    @Override
    protected boolean autoRegister() {
        // Other processes return false and skip automatic registration.
        return BBHelper.isMainProcess();
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BBConfig";
    }
}
