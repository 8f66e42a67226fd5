package com.jalnoren.plugin.bbadsystem;

import android.content.Context;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 自有广告系统：opens the ads' web pages in the app's own web page screen. The recommendation ads and
 * their data come from a recommendation service that this app does not have, so nothing is shown,
 * asked for or kept for them.
 */
public class PluginBBAdSystem extends AppModule<BBAdSystemPao.IBBAdSystem> implements BBAdSystemPao.IBBAdSystem {

    private static final String TAG = "PluginBBAdSystem";

    public PluginBBAdSystem(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_AdManager;
    }

    @Override
    public String desc() {
        return "自有广告系统";
    }

    @Override
    protected BBAdSystemPao.IBBAdSystem getModuleImpl() {
        return this;
    }

    @Override
    public boolean showRecommendAd(String type) {
        LogUtil.d(TAG, "no recommendation " + type);
        return false;
    }

    @Override
    public void openAdWebView(String title, String url, String packageName, String adId, String openType,
                              boolean isLandscape, boolean isShowTitle, boolean isOwnAd) {
        BaseUnifyWebViewActivity.toActivity(App.get().getCurAct(), !isLandscape, url, title, isOwnAd, isShowTitle);
    }

    @Override
    public void requestAdList(String type) {
        LogUtil.d(TAG, "no recommendation list " + type);
    }

    @Override
    public String getADData(String kind) {
        return "";
    }

    @Override
    public String getDefaultData(String kind) {
        return "";
    }
}
