/*
 * Hosts the game engine as the app's main activity. onCreate registers the instance on App, shows
 * a loading overlay that an engine listener later hides, starts a cache-clearing task, and applies
 * orientation, DRM and key-chain setup. Fields set in onCreate are read later: the launch flag by
 * back-key interception, the cleanup task by onDestroy, and the layout helper by window attach and
 * detach. Screen size, ratio and orientation answers come from App configuration. The game surface
 * accessors tolerate a missing engine view, and receiver registration adds the non-exported flag
 * where the platform offers it.
 */
package com.jalnoren.plugin.main.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.app.KeyChainProxy;
import com.ralbetec.jalnoren.pc.core.common.AndroidBug5497Workaround;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

import java.util.Map;

public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {

    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";   //启动 Intent 中的跳转标记

    /**
     * 删除垃圾定时器
     */
    private TaskDisposable removeRubbishTask;

    /**
     * 启动 Intent 是否带有 IS_JUMP_ROTOR_PACKAGE 标记
     */
    private boolean jumpRotorLaunch = false;

    /**
     * Created in onCreate only for one specific package name, so it stays null for every other app
     * and the attach and detach hooks skip it.
     */
    private AndroidBug5497Workaround androidBug5497Workaround;

    @Override
    protected int getEngineType() {
        return 0;
    }

    @Override
    public void hideNavigation() {
        // Hides the system bars first. On fold devices a listener then hides them again whenever
        // the reported visibility is exactly SYSTEM_UI_FLAG_VISIBLE (no flags set). Other devices
        // rely on the calls from onResume and onWindowFocusChanged.
        setSystemUiInVisibilityHide();
        if (DeviceUtil.isFoldDevice()) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    setSystemUiInVisibilityHide();
                }
            });
        }
    }

    private void initExtras() {
    }

    /**
     * 音量键调节媒体音量
     */
    private void setVolumeStreamMusic() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void finish() {
        // Install cleanup runs here and again in onDestroy, so it happens both on an explicit
        // finish and when the activity is destroyed.
        destroyInstallUtil();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the instance is already visible on App while the base
        // class sets up. SchemeActivity checks this field to decide whether to start the splash
        // screen.
        App.get().mainActivity = this;
        super.onCreate(savedInstanceState);
        if (ApkUtil.isNotNormalStart()) {// 被恢复后 重启app
            App.get().restart();
        }
        if ("com.kid58.tiyong.characters".equals(App.get().packName)){
            androidBug5497Workaround = new AndroidBug5497Workaround();
        }
        // Any non-empty value of the extra sets the flag; the value itself is not kept. A launch
        // carrying it keeps the back key working even when the app locks it.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))) {
            jumpRotorLaunch = true;
        }
        // The overlay is shown only when the engine was not preloaded. The listener registered
        // below hides it when the game starts.
        if (!AppGlobal.preLoadEngine) {
            GoogleSplashGameLoadingManager.INSTANCE.showLoading();
        }
        /**
         * 启动时开始清除缓存
         */
        removeRubbishTask = BaseServiceManager.get().removeRubbish();

        applyCloseRotateOrientation();
        // The metadata lookup defaults to false, so the DRM check runs only when the key is
        // present and true.
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM",false)){
            HuaweiDrmPao.check();
        }
        initExtras();
        KeyChainProxy.frameInit();
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameStart() {
                GoogleSplashGameLoadingManager.INSTANCE.hideLoading();
            }

            @Override
            public void onGameLoaded() {
                GoogleSplashGameLoadingManager.INSTANCE.setGameLoad();
            }
        });
    }

    /**
     * 是否应用关闭自动旋转方向属性
     */
    private void applyCloseRotateOrientation() {
        // Only landscape games with the close-rotate option are pinned.
        // SCREEN_ORIENTATION_LANDSCAPE is fixed landscape and does not follow the sensor, so the
        // screen never flips to reverse landscape.
        if (!App.get().isScreenVertical && App.getGameConf().isCloseRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // The base handling always runs first, and its result is returned unless the back key is
        // consumed here. Example: a normal launch with isLockGameBackPress true returns true for
        // KEYCODE_BACK, while a launch carrying the jump extra falls through to the base result.
        boolean intercept = super.onInterceptKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !jumpRotorLaunch && App.get().isLockGameBackPress) {
            return true;
        }
        return intercept;
    }

    private void destroyInstallUtil() {
        InstallUtil.get().destory();
    }

    @Override
    protected void onDestroy() {
        destroyInstallUtil();
        try {
            // The null check covers removeRubbish returning null. Any exception from cancel is
            // logged, so super.onDestroy still runs.
            if (removeRubbishTask != null) {
                removeRubbishTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected float getGameRatio() {
        // 0f is returned when the metadata key is absent.
        return App.getMetaData().getFloat("MAX_RATATION", 0f);
    }

    @Override
    protected int getScreenWidth() {
        return App.getPhoneConf().getWidth();
    }

    @Override
    protected int getScreenHeight() {
        return App.getPhoneConf().getHeight();
    }

    @Override
    protected boolean isScreenVertical() {
        return App.get().isScreenVertical;
    }

    /**
     * 获取游戏surfaceview视图，
     *
     * @return 游戏sv
     */
    @Override
    public SurfaceView getGameSurfaceView() {
        try {
            // Any Throwable while reaching the engine view yields null, so callers must handle a
            // missing surface.
            return getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.clear();
        }
    }

    /**
     * 获取游戏左侧预留的空间
     *
     * @return 游戏左侧预留的空间
     */
    @Override
    public int getLeftPadding() {
        SurfaceView sv = getGameSurfaceView();
        try {
            // Returns 0 both when no surface exists and when reading its padding throws.
            return sv == null ? 0 : sv.getPaddingLeft();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置游戏的padding
     *
     * @param left   左侧留白
     * @param top    上方留白
     * @param right  右侧留白
     * @param bottom 下方留白
     */
    @Override
    public void setGamePadding(int left, int top, int right, int bottom) {
        SurfaceView sv = getGameSurfaceView();
        // Without a surface the padding request is dropped.
        if (sv != null) {
            try {
                sv.setPadding(left, top, right, bottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // The pause hook runs before super.onPause, while the resume hook in onResume runs after
        // super.onResume.
        if (ApkUtil.isInternationalApp()) {
            pauseInternationalApp();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bars are hidden again on every resume, as well as on each focus gain in
        // onWindowFocusChanged.
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            resumeInternationalApp();
        }
    }

    private void pauseInternationalApp() {
    }

    private void resumeInternationalApp() {
    }

    @Override
    public Map<String, Object> getHomePageShowParams(boolean isExitVip) {
        return null;
    }

    @Override
    public boolean showHomePage(boolean isExitVip, Bundle params) {
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only a focus gain hides the bars again; losing focus leaves them as they are.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The overload that takes a flags argument exists from API 26. From there on, each
        // receiver registered through this overload is marked RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // Same rule as the two-argument overload, applied to registrations that carry a permission
        // and a handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

}
