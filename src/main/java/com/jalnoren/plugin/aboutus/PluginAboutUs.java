/*
 * App module for the parent center about-us component. After SDK init it sets up the about-us unit
 * with a callback that supplies no banner and reads contact entries from remote config under
 * "matrix_GP_PC_contact". A flag in shared preferences, set once a config request succeeds, turns
 * a missing contact config into an empty list instead of null. It also hooks activity lifecycle
 * events to pause or show the parent-center interstitial, but only for activities implementing
 * IParentCenterView.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长中心
 */
public class PluginAboutUs extends AppModule<Object> {
    private static final String TAG = "PluginAboutUs";
    /**
     * Preference key that holds whether a config request has ever succeeded; nothing here clears
     * it, so it persists across launches.
     */
    private static final String SP_IS_REQUEST = "about_us_is_request";

    public PluginAboutUs(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.PC_AboutUs;
    }

    @Override
    public String desc() {
        return "关于我们组件";
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        AboutUsInitializer.init();
        AboutUsRegistrar.init();
        AboutUsUnit.init(new AboutUsInitCallback() {
            @Override
            public ParentBannerBean getBannerData() {
                // No banner data is ever provided.
                return null;
            }

            @Override
            public List<ContactBean> getContactInfo() {
                // 已请求过但没有配置数据时返回空列表，否则返回获取到的配置
                List<ContactBean> list = ConfigManager.getInstance().getAllConfig("matrix_GP_PC_contact", ContactBean.class);
                // Without the flag, a null list is returned as null, so null only appears before
                // any successful request has been recorded.
                if (null == list && SpUtil.isContain(SP_IS_REQUEST)) {
                    return new ArrayList<>();
                }
                return list;
            }
        });
        // Only successful requests set the flag; a failure leaves any earlier value untouched.
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    SpUtil.putBoolean(SP_IS_REQUEST, true);
                }
            }
        });
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Other activities are ignored, so the interstitial is paused only on parent-center
        // screens.
        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "暂停家长中心");
            ParentCenterInsertPao.Companion.onPauseParentCenterInsert(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        LogUtil.d(TAG, "onActivityResumed");
        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "展示家长中心插屏");
            // If the interstitial has not loaded, nothing is shown on this resume.
            if (ParentCenterInsertPao.Companion.isParentCenterInsertLoad()) {
                ParentCenterInsertPao.Companion.showParentCenterInsert();
            }
        }
    }
}
