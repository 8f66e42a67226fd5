/*
 * Acts both as the rating module and as its own IRate implementation. AppModule lifecycle hooks
 * set up the rate logic, and each IRate call is forwarded to a helper. Showing dialogs and the
 * general show check go to the RateDialogManager singleton. The window-links and welcome-page
 * checks go to RateWindowManager, and in-app rating and feedback each build a new RateDialog.
 */
package com.jalnoren.plugin.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.rate.manager.RateDialog;
import com.jalnoren.plugin.rate.manager.RateDialogManager;
import com.jalnoren.plugin.rate.manager.RateInitializer;
import com.jalnoren.plugin.rate.manager.RateWindowManager;
import com.jalnoren.plugins.interfaces.IRate;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * @Des: 评分组件
 */
public class PluginRate extends AppModule<IRate> implements IRate {

    public PluginRate(Context obj) {
        super(obj);
    }

    @Override
    public String getModuleName() {
        return "Rate";
    }

    @Override
    protected IRate getModuleImpl() {
        // Returning this means the module object itself serves as the IRate implementation.
        return this;
    }

    @Override
    public String desc() {
        return "评分组件";
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The callback is registered only in the main process; elsewhere nothing is added, so
        // initConfig is never triggered from here. The lambda ignores the config it receives and
        // just re-runs initConfig.
        if (BBHelper.isMainProcess()) {
            ConfigManager.getInstance().addRequestCallback(config -> RateDialogManager.getInstance().initConfig());
        }
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        super.onHomePageCreate(activity, bundle);
        // Runs each time the home page is created, after the base class hook has handled the
        // event.
        RateInitializer.init();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
    }

    @Override
    public void showRateDialog(String source) {
        RateDialogManager.getInstance().showRateDialog(source);
    }

    @Override
    public void showRateDialogInWindowLinks(String source) {
        RateDialogManager.getInstance().showRateDialogInWindowLinks(source);
    }

    @Override
    public void showRateDialog(String source, String title, String content) {
        RateDialogManager.getInstance().showRateDialog(source, title, content);
    }

    @Override
    public void googleRateInApp(String source, String from) {
        // Uses whatever activity App holds as curActivity at the moment of the call, rather than
        // one passed in by the caller.
        new RateDialog().showGoogleRate(source, from, App.get().curActivity);
    }

    @Override
    public void postFeedback(String source, String subject, String content) {
        // Each feedback post builds its own RateDialog, so no dialog state carries over between
        // calls.
        new RateDialog().postFeedback(source, subject, content);
    }

    @Override
    public boolean canShowRateDialog() {
        return RateDialogManager.getInstance().canShowRateDialog();
    }

    @Override
    public boolean canShowRateDialogInWindowLinks() {
        return RateWindowManager.getInstance().canShowInWindowLinks();
    }

    @Override
    public boolean canShowRateInWelcomePage() {
        return RateWindowManager.getInstance().canShowInWelcomePage();
    }
}
