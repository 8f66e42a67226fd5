/*
 * Shows a full-screen logo view during app start-up and reports the "NineLogo" step as finished to
 * StartProcessManager. launch returns false and shows nothing when BBPayHelper reports paid or the
 * module is disabled. Otherwise it either adds the view on top of the calling activity, when the
 * engine is preloaded, or opens this activity with the bundle as extras.
 * App.get().isScreenVertical picks NineLogoVerticalMainView or SixLogoMainView. Each view gets a
 * runnable to run when it is done, and each path's runnable ends in markDone.
 */
package com.jalnoren.plugin.ninelogo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.ninelogo.NineLogoModule;
import com.jalnoren.plugin.ninelogo.view.NineLogoVerticalMainView;
import com.jalnoren.plugin.ninelogo.view.SixLogoMainView;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * 9 logo 界面
 */
public class NineLogoActivity extends BaseAppActivity {

    /**
     * Used when no new activity is opened, so there is nothing to finish. The view's done callback
     * calls markDone directly with the caller's activity and bundle.
     */
    private static void addLogoView(Activity activity, Bundle bundle) {
        Runnable runnable = () -> StartProcessManager.getInstance().markDone("NineLogo", activity, bundle);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        if (App.get().isScreenVertical) {
            activity.addContentView(new NineLogoVerticalMainView(activity, runnable), params);
        } else {
            activity.addContentView(new SixLogoMainView(activity, runnable), params);
        }
    }

    /**
     * A false result means nothing was shown and the caller should go on at once. A true result
     * means the screen is showing or opening, and its end comes later through markDone.
     */
    public static boolean launch(Activity activity, Bundle bundle) {
        if (BBPayHelper.isPaid()) {
            return false;
        }
        if (NineLogoModule.INSTANCE.isDisabled()) {
            return false;
        }

        // 引擎已预加载时直接叠加到当前界面，否则打开新的界面
        if (AppGlobal.preLoadEngine) {
            addLogoView(activity, bundle);
        } else {
            Intent intent = new Intent(activity, NineLogoActivity.class);
            // finish reads these extras back through getIntent().getExtras(), so markDone gets the
            // same bundle the overlay path would pass.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
        return true;
    }

    @Override
    protected View initContentView() {
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "进入9Logo");

        // Finishing from the view goes through the overridden finish below, which reports the
        // step.
        Runnable runnable = this::finish;

        if (App.get().isScreenVertical) {
            return new NineLogoVerticalMainView(this, runnable);
        }
        return new SixLogoMainView(this, runnable);
    }

    @Override
    public void finish() {
        // Reported before super.finish, so every finish of this activity marks the step done, not
        // only the one started from the view's callback.
        StartProcessManager.getInstance().markDone("NineLogo", this, getIntent().getExtras());
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标记 NineLogo 流程开始
        StartProcessManager.getInstance().markStart("NineLogo");
    }
}
