/*
 * An app module for the parent-center interstitial that serves as its own IParentCenterInsert
 * implementation. Loading, showing, lifecycle and audio calls are forwarded to the
 * ParentCenterInsertManager singleton.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IParentCenterInsert;

/**
 * Describe:家长中心插屏实现类
 */
public class PluginParentCenterInsert extends AppModule<IParentCenterInsert>
        implements IParentCenterInsert {

    public PluginParentCenterInsert(Context context) {
        super(context);
    }

    @Override
    protected IParentCenterInsert getModuleImpl() {
        // The module hands itself out as the implementation, so callers of the interface reach the
        // methods below.
        return this;
    }

    public static final String TAG = "【ParentCenterInsert】:";

    @Override
    public String getModuleName() {
        return AppModuleName.ParentCenterInsert;
    }


    /**
     * 是否加载插屏
     */
    @Override
    public boolean isParentCenterInsertLoad() {
        return ParentCenterInsertManager.getInstance()
                .isLoaded();
    }

    /**
     * 加载插屏
     */
    @Override
    public void loadParentCenterInsert() {
        ParentCenterInsertManager.getInstance()
                .load();
    }

    /**
     * 显示插屏
     */
    @Override
    public boolean showParentCenterInsert() {
        // The interstitial is shown on the app's current activity. When no activity is available,
        // the call returns false without asking the manager; otherwise it returns the manager's
        // result.
        Activity activity = App.get()
                .getCurrentAct();
        if (activity == null) {
            return false;
        }
        return ParentCenterInsertManager.getInstance().show(activity);
    }

    @Override
    public void onResumeParentCenterInsert(Activity activity) {
        ParentCenterInsertManager.getInstance()
                .onResume(activity);
    }

    @Override
    public void onPauseParentCenterInsert(Activity activity) {
        ParentCenterInsertManager.getInstance()
                .onPause(activity);
    }

    @Override
    public void parentCenterInsertReleaseAudio() {
        ParentCenterInsertManager.getInstance()
                .releaseAudio();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the base module's handling runs here; the manager is not notified of destroyed
        // activities.
        super.onActivityDestroyed(activity);
    }

    @Override
    public String desc() {
        return "家长中心插屏组件";
    }
}
