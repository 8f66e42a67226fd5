/*
 * Cocos2dx engine module: initSDK runs the base init, configures the engine with the app channel
 * and debug flag, then initializes Cocos2dx, and the module asks for that init on the UI thread.
 */
package com.jalnoren.plugin.cocos2dx;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;

public class PluginCocos2dx extends AppModule {

    public PluginCocos2dx(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Cocos2dx;
    }

    @Override
    public void initSDK() {
        super.initSDK();

        // 初始化配置
        BBCocos2dxConfig.init(BBAppHelper.getChannel(),
                BBHelper.isDebug());
        // 初始化Cocos2dx
        BBCocos2dxConfig.initCocos2dx();
    }

    @Override
    public String desc() {
        return "Cocos2dx引擎组件";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    /**
     * Returning true requests that initSDK run on the UI thread.
     */
    @Override
    public boolean forceInitSDKOnUIThread() {
        return true;
    }
}
