package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The base of the native helpers. A native ad is shown in the app's {@link BaseNativeView}: its
 * root view goes into the container, the app's view fills it, and the network's render wires
 * clicks and reports the show. Wrapping helpers (banner, interstitial ... from a native ad) show
 * it the same way with their own view listener.
 */
public abstract class BaseNativeHelper extends BaseHelper {
    protected AdParam.Native mParam;
    protected IAdListener.NativeListener mNativeListener;
    protected final Map<AdNativeBean, NativeData> mNativeDataMap = new LinkedHashMap<>();
    protected BaseNativeViewRender mBaseNativeViewRender;
    /** The format that wraps this native ad (IAdListener.NativeListener.getAdFormat()). */
    protected int mWrappedFormat = 5;
    protected boolean isForcePreloadResReady;
    private List<AdNativeBean> mAdNativeBeanList;

    public static class NativeData {
        public IBaseNativeViewListener baseNativeViewListener;
        public int preLoadTotal;
        public BaseNativeView baseNativeView;
    }

    public BaseNativeHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(param);
        mParam = param;
        mNativeListener = listener;
        isForcePreloadResReady = param != null && param.isForcePreloadResReady();
        mWrappedFormat = listener != null ? listener.getAdFormat() : 5;
    }

    @Override
    protected void destroyAd() {
        releaseNativeViews();
        mAdNativeBeanList = null;
    }

    /** Takes the app's views of this ad off the screen. */
    public void releaseNativeViews() {
        List<NativeData> list;
        synchronized (mNativeDataMap) {
            list = new ArrayList<>(mNativeDataMap.values());
            mNativeDataMap.clear();
        }
        for (NativeData data : list) {
            if (data.baseNativeView != null) {
                data.baseNativeView.destroyNative();
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return mAdNativeBeanList != null && !mAdNativeBeanList.isEmpty();
    }

    public List<AdNativeBean> getAdNativeBeanList() {
        return mAdNativeBeanList;
    }

    public IAdListener.NativeListener getListener() {
        return mNativeListener;
    }

    @Override
    public void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> list) {
        mAdNativeBeanList = list;
        if (mParam != null && mParam.isPreloadRes() && !mParam.isSelfLoadImage() && list != null) {
            for (AdNativeBean bean : list) {
                preloadImages(bean == null ? null : bean.getContent());
            }
        }
        super.callbackNativeLoad(param, listener, list);
    }

    /** Fetches the ad's images into Glide's cache; each one fetched counts as ready. */
    private void preloadImages(AdNativeContentBean content) {
        if (content == null || content.getImgList() == null) {
            return;
        }
        final Context context = mContext.getApplicationContext();
        for (String url : new ArrayList<>(content.getImgList())) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ThreadHelper.postWorkThread(() -> {
                try {
                    Glide.with(context).downloadOnly().load(url).submit().get(30, TimeUnit.SECONDS);
                    synchronized (content) {
                        if (!content.getReadyImgList().contains(url)) {
                            content.getReadyImgList().add(url);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.iP(getPlacementId(), () -> "preload image failed: " + url + " " + e);
                }
            }, 0);
        }
    }

    @Override
    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener) {
        releaseNativeViews();
        super.callbackNativeClose(param, listener);
    }

    /** Shows the ad (the given bean, else the first) in the app's view for its network. */
    public void show(Activity activity, AdParam.Native param, ViewGroup container, AdNativeBean adNativeBean,
                     List adNativeBeanList, IBaseNativeViewListener listener) {
        AdNativeBean bean = adNativeBean;
        if (bean == null && adNativeBeanList != null && !adNativeBeanList.isEmpty()) {
            bean = (AdNativeBean) adNativeBeanList.get(0);
        }
        if (bean == null) {
            if (listener != null) {
                listener.onAdRenderFail(50015, CoreErrorCode.getErrorMessage(50015));
            }
            return;
        }
        BaseNativeView nativeView = param == null ? null : param.getCurrentBaseNativeView(bean.getAdProviderType());
        if (nativeView == null || container == null) {
            if (listener != null) {
                int code = nativeView == null ? 50007 : 50014;
                listener.onAdRenderFail(code, CoreErrorCode.getErrorMessage(code));
            }
            return;
        }
        prepare(activity, param, nativeView, container, bean, listener);
    }

    /** Shows a native-format ad with the param of the show (its views), reporting its events to the native listener. */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup container, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        startShow();
        mParam = param;
        if (mNativeListener != null && adEventListener != null) {
            mNativeListener.setAdEventListener(adEventListener);
        }
        if (checkShowLimitWithContainer(activity, mParam, mNativeListener, container, adNativeBean)) {
            return false;
        }
        final AdNativeBean shown = adNativeBean != null ? adNativeBean
                : (mAdNativeBeanList != null && !mAdNativeBeanList.isEmpty() ? mAdNativeBeanList.get(0) : null);
        show(activity, mParam, container, shown, mAdNativeBeanList, new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackNativeClick(mParam, mNativeListener);
            }

            @Override
            public void onAdClose() {
                runWhenCloseNotInvokedCallback(() -> callbackNativeClose(mParam, mNativeListener));
            }

            @Override
            public void onAdShow() {
                callbackNativeShow(mParam, mNativeListener, shown);
            }

            @Override
            public void onEventCallBack(int eventType) {
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                callbackRenderFail(mParam, mNativeListener, code, msg, shown);
            }
        });
        return true;
    }

    /**
     * Puts the app's view of the ad into the container and lets it fill itself. Subclasses then
     * build their render on it.
     */
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup container,
                        AdNativeBean adNativeBean, IBaseNativeViewListener listener) {
        NativeData data = new NativeData();
        data.baseNativeViewListener = listener;
        data.baseNativeView = nativeView;
        synchronized (mNativeDataMap) {
            mNativeDataMap.put(adNativeBean, data);
        }
        ViewGroup root = nativeView.getRootView();
        if (root != null && root.getParent() != container) {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            container.removeAllViews();
            container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        nativeView.showNative(param, adNativeBean, container, listener);
    }

    @Override
    public void pause() {
        super.pause();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.pause();
        }
        for (NativeData data : nativeData()) {
            if (data.baseNativeView != null) {
                data.baseNativeView.pause();
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.resume();
        }
        for (NativeData data : nativeData()) {
            if (data.baseNativeView != null) {
                data.baseNativeView.resume();
            }
        }
    }

    private List<NativeData> nativeData() {
        synchronized (mNativeDataMap) {
            return new ArrayList<>(mNativeDataMap.values());
        }
    }

    protected boolean meetNativeElement(AdParam.Native param, AdNativeBean bean, List<String> reasons) {
        return meetNativeElement(param, bean, reasons, false);
    }

    /**
     * Whether the ad has every element the app requires (param's INativeElementLimit); what it
     * lacks goes into reasons. Networks that draw their own image skip the image check.
     */
    protected boolean meetNativeElement(AdParam.Native param, AdNativeBean bean, List<String> reasons, boolean ignoreImage) {
        INativeElementLimit limit = param == null ? null : param.getNativeElementLimit();
        if (limit == null || limit.getNativeElementLimitList() == null || bean == null) {
            return true;
        }
        AdNativeContentBean content = bean.getContent();
        for (Integer element : limit.getNativeElementLimitList()) {
            if (element == null) {
                continue;
            }
            boolean has;
            switch (element) {
                case AdParam.NativeElementLimit.ICON:
                    has = content != null && !TextUtils.isEmpty(content.getIcon());
                    break;
                case AdParam.NativeElementLimit.TITLE:
                    has = content != null && !TextUtils.isEmpty(content.getTitle());
                    break;
                case AdParam.NativeElementLimit.DESC:
                    has = content != null && !TextUtils.isEmpty(content.getDescription());
                    break;
                case AdParam.NativeElementLimit.IMAGE:
                    has = ignoreImage || (content != null && content.getImgList() != null && !content.getImgList().isEmpty());
                    break;
                case AdParam.NativeElementLimit.VIDEO:
                    has = bean.getMode() == AdParam.NativeContentType.LARGE_VIDEO || bean.getMode() == AdParam.NativeContentType.VERTICAL_VIDEO;
                    break;
                case AdParam.NativeElementLimit.ACTION_IMAGE:
                    has = content != null && !TextUtils.isEmpty(content.getBtnPic());
                    break;
                default:
                    has = true;
                    break;
            }
            if (!has && reasons != null) {
                reasons.add(AdParam.NativeElementLimit.getDesc(element));
            }
        }
        return reasons == null || reasons.isEmpty();
    }
}
