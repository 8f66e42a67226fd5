/*
 * Keeps an insertion-ordered registry of app modules, keyed by name. start registers the modules
 * that ask for it, runs initSDK on all of them and then afterSDKInit on all of them. The lifecycle
 * methods then walk a copy of the registry in registration order and call each module's callback.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of the app's modules: registers them by name, starts them, and relays the app's
 * lifecycle to them.
 */
public class AppModuleManager {

    private static final String TAG = "AppModuleManager";
    private static final AppModuleManager INSTANCE = new AppModuleManager();

    /**
     * Registering a name that is already present replaces that module but keeps the name's first
     * position in the order.
     */
    private final Map<String, BaseAppModule<?>> modules = new LinkedHashMap<>();

    public static AppModuleManager get() {
        return INSTANCE;
    }

    /**
     * Registers the modules that ask for it, then runs initSDK on each of them and afterSDKInit on
     * each of them, in list order.
     */
    public void start(List<? extends BaseAppModule<?>> list) {
        // Only modules from this call are initialized. If two modules in the list share a name,
        // both are initialized, but getModule returns the later one.
        List<BaseAppModule<?>> started = new ArrayList<>();
        for (BaseAppModule<?> module : list) {
            if (module.isAutoRegister()) {
                modules.put(module.getModuleName(), module);
                started.add(module);
            }
        }
        for (BaseAppModule<?> module : started) {
            initSDK(module);
        }
        for (BaseAppModule<?> module : started) {
            // An exception from one module's afterSDKInit is logged and does not stop the others.
            // initSDK is guarded the same way.
            try {
                module.afterSDKInit();
            } catch (Exception e) {
                LogUtil.e(TAG, module.getModuleName() + " afterSDKInit: " + e);
            }
        }
    }

    private void initSDK(BaseAppModule<?> module) {
        Runnable init = () -> {
            try {
                module.initSDK();
            } catch (Exception e) {
                LogUtil.e(TAG, module.getModuleName() + " initSDK: " + e);
            }
        };
        // When start runs off the main thread, a module that forces the UI thread has its initSDK
        // posted and run later. That can happen after afterSDKInit has already run. Every other
        // module initializes inline on the caller's thread.
        if (module.forceInitSDKOnUIThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(init);
        } else {
            init.run();
        }
    }

    /** The implementation of the module registered under the name, or null. */
    public Object getModule(String name) {
        BaseAppModule<?> module = modules.get(name);
        // Returns the module's implementation rather than the module itself, and null for an
        // unknown name.
        return module == null ? null : module.getImpl();
    }

    public List<BaseAppModule<?>> getModules() {
        return new ArrayList<>(modules.values());
    }

    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        // The loop walks a copy, so a module registered during a callback does not disturb it.
        // These callbacks are not guarded, so an exception skips the modules after the one that
        // threw.
        for (BaseAppModule<?> module : getModules()) {
            // Both overloads are called, the one with arguments first.
            module.onHomePageCreate(activity, savedInstanceState);
            module.onHomePageCreate();
        }
    }

    public void onHomePageResume(Activity activity) {
        for (BaseAppModule<?> module : getModules()) {
            module.onHomePageResume(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        for (BaseAppModule<?> module : getModules()) {
            module.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        for (BaseAppModule<?> module : getModules()) {
            module.onActivityPaused(activity);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        for (BaseAppModule<?> module : getModules()) {
            module.onActivityDestroyed(activity);
        }
    }

    public void onAppBackground() {
        for (BaseAppModule<?> module : getModules()) {
            module.onAppBackground();
        }
    }

    public void onAppForeground() {
        for (BaseAppModule<?> module : getModules()) {
            module.onAppForeground();
        }
    }
}
