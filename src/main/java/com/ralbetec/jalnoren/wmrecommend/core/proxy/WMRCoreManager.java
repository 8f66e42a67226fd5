/*
 * Acts as the public entry point of the core SDK and forwards each call to the implementation
 * returned by WMRCoreHelper.getWeMediaRecommendImpl. Before forwarding, most methods call isError,
 * which blocks the call when that implementation is absent or init has not completed, so init must
 * succeed first. Blocked calls simply return, except getData, which reports failure to its
 * callback, and getConfig, which returns null. loadResourceInfoFromAssets and getSDKVersion work
 * without initialization.
 */
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRProcessUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataLoader;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;

import java.util.List;

/**
 * Description:
 * Core SDK的对外接口
 *
 */
public class WMRCoreManager implements IWMRCore {
    /**
     * Single shared instance, which getInstance exposes through the IWMRCore interface.
     */
    public static WMRCoreManager instance = new WMRCoreManager();
    /**
     * Set only by an init that reaches the main-process implementation, and nothing in this class
     * clears it.
     */
    public boolean isInit;

    public static IWMRCore getInstance() {
        return instance;
    }

    @Override
    public void init(WMRConfig config) {
        if (getImpl() == null) {
            WMRLog.e("WMR_CORE", "Core SDK不存在");
            return;
        }

        // Init is skipped in any process other than the main one, so isInit stays false there and
        // every guarded call in that process is rejected.
        if (!WMRProcessUtil.isMainProcess(BBModuleManager.getContext())) {
            WMRLog.t("WMR_CORE", "非主进程不初始化");
            return;
        }

        getImpl().init(config);
        isInit = true;
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> placeIds) {
        if (isError()) {
            return;
        }

        getImpl().setRequestPlacesInfo(placeIds);
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {
        // Not guarded by isError, so default data can be loaded from assets before init.
        DefaultDataLoader.load(placeConfig);
    }

    @Override
    public void getData(final PlaceConfig placeConfig, final IGetDataCallback iGetDataCallback) {
        if (isError()) {
            if (iGetDataCallback != null) {
                // Code 10000 is reported both when the implementation is missing and when init has
                // not run. Without a callback the failure is only logged.
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }

        getImpl().getData(placeConfig, iGetDataCallback);

    }

    @Override
    public void prepareCacheData(List<Integer> placeIds) {
        if (isError()) {
            return;
        }

        getImpl().prepareCacheData(placeIds);

    }

    @Override
    public void exposureApp(String idStr) {
        if (isError()) {
            return;
        }

        getImpl().exposureApp(idStr);
    }

    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback) {
        if (isError()) {
            return;
        }

        getImpl().clickApp(recommendsData, iClickActionCallback);
    }

    @Override
    public void clickApp(String jump) {
        if (isError()) {
            return;
        }

        getImpl().clickApp(jump);
    }

    @Override
    public void intoBackground() {
        if (isError()) {
            return;
        }

        getImpl().intoBackground();
    }

    @Override
    public void fromBackground() {
        if (isError()) {
            return;
        }

        getImpl().fromBackground();
    }

    @Override
    public void updateBlackList(RecommendsBean newAdList) {
        if (isError()) {
            return;
        }

        getImpl().updateBlackList(newAdList);
    }

    @Override
    public void exit(IWMRExitListener listener) {
        if (isError()) {
            return;
        }

        getImpl().exit(listener);
    }

    @Override
    public WMRConfig getConfig() {
        if (isError()) {
            // Callers must handle null, which is returned whenever isError blocks the call.
            return null;
        }

        return getImpl().getConfig();
    }

    @Override
    public String getSDKVersion() {
        return "2.1.2";
    }

    /**
     * Looked up again on every call, so the result always matches what WMRCoreHelper returns at
     * that moment.
     */
    public IWMRCore getImpl() {
        return WMRCoreHelper.getWeMediaRecommendImpl();
    }

    /**
     * 检查接口异常
     *
     * @return 接口不可用的话返回true
     */
    public boolean isError() {
        // The missing-implementation check comes first, so with no implementation and isInit true
        // this still logs and returns true.
        if (getImpl() == null) {
            WMRLog.e("WMR_CORE", "Core SDK不存在");
            return true;
        } else if (isInit) {
            return false;
        } else {
            WMRLog.e("WMR_CORE", "Core SDK未初始化");
            return true;
        }
    }
}
