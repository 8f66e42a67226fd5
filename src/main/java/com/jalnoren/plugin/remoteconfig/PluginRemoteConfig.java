/*
 * Exposes remote config values from the RemoteConfigManager singleton as an app module, and keeps
 * named listeners that are told when a fetch finishes. initSDK, in the main process, loads local
 * config, starts a fetch and installs one fetch listener. That listener fans each result out
 * through BBThreadManager to every callback in callbackMap. Callers add and remove entries by name
 * at any time, so callbackMap is the state shared between callers and notification runs.
 */
package com.jalnoren.plugin.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.BBThreadManager;
import com.jalnoren.plugins.interfaces.IFireBaseRemoteConfig;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRemoteConfig extends BaseAppModule<IFireBaseRemoteConfig> implements IFireBaseRemoteConfig {

    public PluginRemoteConfig(Context context) {
        super(context);
    }

    @Override
    protected boolean autoRegister() {
        // The module registers itself only when BBHelper reports the main process.
        return BBHelper.isMainProcess();
    }

    @Override
    protected IFireBaseRemoteConfig getModuleImpl() {
        // The module is its own implementation, so this instance is what gets handed out.
        return this;
    }

    @Override
    public Boolean getBooleanConfig(String key) {
        // Each getter delegates to RemoteConfigManager on every call; nothing is cached here.
        return RemoteConfigManager.getInstance().getBoolean(key);
    }

    /**
     * Concurrent map created up front; it is read on BBThreadManager threads and
     * written by callers.
     */
    Map<String, FirebaseRemoteConfigCallback> callbackMap = new ConcurrentHashMap<>();


    /**
     * 添加远程配置拉取的回调
     *
     * @param className 回调的唯一标示，不允许 null，重名的话后面的会覆盖掉前面的
     * @param callback  回调
     */
    @Override
    public void addRemoteConfigCallback(final String className, final FirebaseRemoteConfigCallback callback) {
        // The name is the map key, and ConcurrentHashMap rejects null keys and values, so empty
        // names and null callbacks are dropped silently.
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (callback == null) {
            return;
        }

        if (callbackMap == null) {
            callbackMap = new ConcurrentHashMap<>();
        }
        // A second registration under the same name replaces the first, so only the latest
        // callback for a name is notified.
        callbackMap.put(className, callback);

        // If config is already ready, the new callback gets one immediate true through
        // BBThreadManager. It also stays in the map for later fetch results.
        if (RemoteConfigManager.getInstance().isReady()) {
            BBThreadManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(true);
                }
            });
        }
    }

    /**
     * 通过类名移除回调
     *
     * @param className 类名
     */
    @Override
    public void removeRemoteConfigCallback(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (callbackMap == null) {
            return;
        }
        // Removing a name that was never added does nothing.
        callbackMap.remove(className);
    }

    @Override
    public Long getLongConfig(String key) {
        return RemoteConfigManager.getInstance().getLong(key);
    }

    @Override
    public Double getDoubleConfig(String key) {
        return RemoteConfigManager.getInstance().getDouble(key);
    }

    @Override
    public String getStringConfig(String key) {
        return RemoteConfigManager.getInstance().getString(key);
    }


    @Override
    public void initSDK() {
        super.initSDK();
        // Any exception during setup is printed and swallowed, so initSDK itself never throws from
        // here.
        try {
            if (App.get().isMainProcess()){
                // Local values load first, so the getters have data before the remote fetch is
                // started.
                RemoteConfigManager.getInstance().loadLocalConfig();
                RemoteConfigManager.getInstance().fetchRemoteConfig();
                RemoteConfigManager.getInstance().setFetchCallback(new ConfigFetchCallback() {

                    @Override
                    public void onFetchComplete(boolean isSuccessful) {
                        BBThreadManager.getInstance().run(new Runnable() {
                            @Override
                            public void run() {
                                // A failing callback is caught on its own, so it cannot stop the
                                // rest. Iterating a ConcurrentHashMap tolerates adds and removes
                                // during the loop.
                                if (callbackMap != null && callbackMap.size() > 0) {
                                    for (FirebaseRemoteConfigCallback callback : callbackMap.values()) {
                                        try {
                                            callback.onCallback(isSuccessful);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getModuleName() {
        return AppModuleName.RemoteConfig;
    }

    @Override
    public String desc() {
        return "Firebase RemoteConfig 组件";
    }

}
