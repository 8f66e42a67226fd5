/*
 * Connects consent handling from UmpManager to the app's module and startup framework, and skips
 * most of it when LocaleHelper.checkCountry() returns false. initSDK initialises consent, then
 * registers a start step with StartProcessManager that shows the consent form when UmpManager says
 * it should be shown. The consent-update, privacy-option and background/foreground methods repeat
 * the same country guard: they log and return early (false for isPrivacySettingsButtonEnabled)
 * before delegating to the UmpManager singleton. canRequestAds and onHomePageCreate have no guard
 * and reach UmpManager or UmpHomePageHelper in every country.
 */
package com.jalnoren.plugin.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.helper.LocaleHelper;
import com.jalnoren.plugin.ump.manager.UmpHomePageHelper;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.plugins.interfaces.IUmp;
import com.jalnoren.utils.SoundUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

/**
 * 功能:谷歌UMP
 */
public class PluginUmp extends AppModule<IUmp> implements IUmp {

    public PluginUmp(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Ump";
    }

    @Override
    protected IUmp getModuleImpl() {
        // The module object itself is returned as the IUmp implementation.
        return this;
    }

    @Override
    public String desc() {
        return "谷歌UMP";
    }

    @Override
    public boolean canRequestAds() {
        // There is no country guard here, so the answer comes straight from UmpManager in every
        // country.
        return UmpManager.getInstance().canRequest();
    }

    @Override
    public void initSDK() {
        // Base initialisation runs before the guard, so it still happens where UMP is skipped.
        super.initSDK();
        if (!LocaleHelper.checkCountry()) {
            LogUtil.d("UmpManager", "不支持UMP功能的国家");
            return;
        }
        // Consent is initialised before the step is registered, so the step is only added once
        // initConsent has been called.
        UmpManager.getInstance().initConsent();
        //注册启动流程中的UMP展示
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return "UmpManager";
            }

            @Override
            public int getPriority() {
                return StartProcessPriority.GoogleUmp;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle savedInstanceState) {
                // The country is checked again when the step runs. The step returns true only when
                // the form was actually shown, and false otherwise.
                if (LocaleHelper.checkCountry()&&UmpManager.getInstance().shouldShowUmp()) {
                    UmpManager.getInstance().showUmp();
                    LogUtil.d("UmpManager", "展示UMP");
                    return true;
                }
                return false;
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    @Override
    public void requestConsentInfoUpdate() {
        if (!LocaleHelper.checkCountry()) {
            LogUtil.d("UmpManager", "不支持UMP功能的国家");
            return;
        }
        UmpManager.getInstance().requestConsentUpdate();
    }

    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        if (!LocaleHelper.checkCountry()) {
            LogUtil.d("UmpManager", "不支持UMP功能的国家");
            return false;
        }
        return UmpManager.getInstance().isPrivacyButtonEnabled();
    }

    @Override
    public void showPrivacyOptionsForm() {
        if (!LocaleHelper.checkCountry()) {
            LogUtil.d("UmpManager", "不支持UMP功能的国家");
            return;
        }
        UmpManager.getInstance().showPrivacyForm();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        if (!LocaleHelper.checkCountry()) {
            LogUtil.d("UmpManager", "不支持UMP功能的国家");
            return;
        }
        // Sound is paused here and resumed in onAppForeground under the same shouldManageSound
        // condition, so the two calls stay paired while that flag does not change.
        if (UmpManager.getInstance().shouldManageSound()) {
            SoundUtil.get().pause();
        }
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        if (!LocaleHelper.checkCountry()) {
            LogUtil.d("UmpManager", "不支持UMP功能的国家");
            return;
        }
        if (UmpManager.getInstance().shouldManageSound()) {
            SoundUtil.get().onResume();
        }
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        // Runs on every home page creation, with no country check.
        UmpHomePageHelper.init();
    }
}
