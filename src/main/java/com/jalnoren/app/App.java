package com.jalnoren.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.bbmodule.system.route.handler.PlatformRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.BusinessRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.UtilRouteTable;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.cocos2dx.PluginCocos2dx;
import com.jalnoren.plugin.config.PluginConfig;
import com.jalnoren.plugin.aboutus.PluginAboutUs;
import com.jalnoren.plugin.album.PluginAlbum;
import com.jalnoren.plugin.bbadsystem.PluginBBAdSystem;
import com.jalnoren.plugin.box.PluginBox;
import com.jalnoren.plugin.googledownloadsound.PluginGoogleDownloadSound;
import com.jalnoren.plugin.imagecrop.PluginImageCrop;
import com.jalnoren.plugin.ninelogo.NineLogoModule;
import com.jalnoren.plugin.parentcenterinsert.PluginParentCenterInsert;
import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.plugin.remoteconfig.PluginRemoteConfig;
import com.jalnoren.plugin.rest.PluginRest;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.umengshare.PluginUmengShare;
import com.jalnoren.plugin.adbase.PluginAdBase;
import com.jalnoren.plugin.ump.PluginUmp;
import com.jalnoren.plugin.videool.PluginVideoOl;
import com.jalnoren.plugin.videoview.PluginVideoView;
import com.jalnoren.plugin.verify.PluginVerify;
import com.jalnoren.plugin.vibrate.PluginVibrate;
import com.jalnoren.plugin.gamepay.PluginGamePay;
import com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases;
import com.jalnoren.plugin.purchaseview.PluginPurchaseView;
import com.jalnoren.plugin.removeads.PluginRemoveAds;
import com.jalnoren.plugin.shop.PluginShop;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.pc.main.PluginParentCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application: keeps the app-wide state (current activities, screen and game config, meta-data)
 * and creates the app's modules at start.
 */
public class App extends Application {

    private static App instance;
    private static final PhoneConf phoneConf = new PhoneConf();
    private static final GameConf gameConf = new GameConf();

    /** The game screen, set by FrameworkActivity when it is created. */
    public Activity mainActivity;
    /** The activity in front, kept by the lifecycle callbacks. */
    public Activity curActivity;
    public boolean isScreenVertical;
    public boolean isLockGameBackPress;
    public String packName;
    public int versionCode;
    public String channel;
    public Bundle METADATA = new Bundle();

    private final List<Activity> activities = new ArrayList<>();
    private int startedActivities;

    public static App get() {
        return instance;
    }

    public static Bundle getMetaData() {
        return instance.METADATA;
    }

    public static PhoneConf getPhoneConf() {
        return phoneConf;
    }

    public static GameConf getGameConf() {
        return gameConf;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BBModuleManager.init(this);
        packName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                METADATA = info.metaData;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = METADATA.getString("CHANNEL", "");
        isScreenVertical = METADATA.getBoolean("IS_SCREEN_VERTICAL", false);
        isLockGameBackPress = METADATA.getBoolean("IS_LOCK_GAME_BACK_PRESS", false);
        gameConf.closeRotate = METADATA.getBoolean("IS_CLOSE_ROTATE", false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The game runs in landscape unless the app is vertical: width is the long side then.
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        phoneConf.width = isScreenVertical ? shortSide : longSide;
        phoneConf.height = isScreenVertical ? longSide : shortSide;
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        NetworkManager.init(channel, null);
        AppModuleManager.get().start(createModules());
        registerRoutes();
    }

    /**
     * The app's modules, in the order they are registered and started.
     */
    private List<BaseAppModule<?>> createModules() {
        return Arrays.asList(
                new PluginConfig(this),
                new PluginRemoteConfig(this),
                new PluginUmp(this),
                new PluginAdBase(this),
                new PluginCocos2dx(this),
                new PluginVibrate(this),
                new PluginVerify(this),
                new PluginAlbum(this),
                new PluginImageCrop(this),
                new PluginUmengShare(this),
                new PluginShutdown(this),
                new PluginRest(this),
                new PluginGoogleDownloadSound(this),
                new PluginBBAdSystem(this),
                new PluginBox(this),
                new PluginGooglePlayPurchases(this),
                new PluginRemoveAds(this),
                new PluginGamePay(this),
                new PluginPurchaseView(this),
                new PluginShop(this),
                new PluginRate(this),
                new PluginParentCenter(this),
                new PluginVideoOl(this),
                new PluginVideoView(this),
                new PluginAboutUs(this),
                new PluginParentCenterInsert(this),
                NineLogoModule.INSTANCE
        );
    }

    /**
     * The route tables and handlers that the game calls (route name, interface name, params).
     */
    private void registerRoutes() {
        BBRouteManager.register(new BusinessRouteTable("business"));
        BBRouteManager.register(new UtilRouteTable("util"));
        BBRouteManager.register(new PlatformRouteHandler("platform"));
    }

    public Activity getCurAct() {
        return curActivity;
    }

    public Activity getCurrentAct() {
        return curActivity;
    }

    /**
     * The live activity whose toString() is the given key.
     */
    public Activity getActivityByString(String key) {
        for (Activity activity : activities) {
            if (activity.toString().equals(key)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Starts the app again from its splash screen, closing what is open.
     */
    public void restart() {
        Intent intent = new Intent(this, SplashAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return getPackageName().equals(process.processName);
            }
        }
        return true;
    }

    /** Screen size in pixels, in the game's orientation. */
    public static class PhoneConf {
        int width;
        int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Game settings from the manifest meta-data. */
    public static class GameConf {
        boolean closeRotate;

        public boolean isCloseRotate() {
            return closeRotate;
        }
    }

    private class LifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            curActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                CrashExtraInfoManager.INSTANCE.onAppForeground();
                AppModuleManager.get().onAppForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
            AppModuleManager.get().onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppModuleManager.get().onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                CrashExtraInfoManager.INSTANCE.onAppBackground();
                AppModuleManager.get().onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (curActivity == activity) {
                curActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
            if (mainActivity == activity) {
                mainActivity = null;
            }
            AppModuleManager.get().onActivityDestroyed(activity);
        }
    }
}
