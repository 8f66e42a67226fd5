package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A module of the app. The app creates each module with its context; AppModuleManager registers it
 * under {@link #getModuleName()} (when {@link #autoRegister()} says so), starts it with
 * {@link #initSDK()} then {@link #afterSDKInit()}, and relays the app's lifecycle to it. Callers reach
 * a module's functions through {@link #getModuleImpl()}.
 */
public abstract class BaseAppModule<T> {

    protected Context context;

    public BaseAppModule(Context context) {
        this.context = context;
    }

    public abstract String getModuleName();

    public abstract String desc();

    protected abstract T getModuleImpl();

    /** The object that callers of this module get from the registry. */
    public final T getImpl() {
        return getModuleImpl();
    }

    /** Whether the module registers itself (and so starts) in this process. */
    protected boolean autoRegister() {
        return true;
    }

    public final boolean isAutoRegister() {
        return autoRegister();
    }

    /** Returning true asks for initSDK on the UI thread. */
    public boolean forceInitSDKOnUIThread() {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public void initSDK() {
    }

    public void afterSDKInit() {
    }

    /** The game's home page was created. */
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
    }

    /** The game's home page was created (for modules that need no activity). */
    public void onHomePageCreate() {
    }

    public void onHomePageResume(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /** The last visible activity of the app was stopped. */
    public void onAppBackground() {
    }

    /** The first activity of the app became visible again. */
    public void onAppForeground() {
    }
}
