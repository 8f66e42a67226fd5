/*
 * Loads one InMobi native ad and turns it into an AdNativeBean for the shared native flow. load
 * checks and parses the ad unit id, then creates an InMobiNative. Its listener builds a bean from
 * the title, description, icon URL and call-to-action text, checks it against the elements
 * required by param, and reports either failure 50012 or the loaded list. Impression and click
 * events go to the first stored per-view listener when any entry in mNativeDataMap has one, and to
 * the plain native callbacks otherwise. prepare hands rendering to InmobiNativeViewRender, and
 * destroyAd releases the native ad.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.inmobi.helper.render.InmobiNativeViewRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inmobi 原生
 */
public class InmobiNativeHelper extends BaseNativeHelper {

    /**
     * The native ad from the latest load; it is replaced on every load and destroyed by destroyAd.
     */
    private InMobiNative nativeAd;

    public InmobiNativeHelper(Context proxyAdapter) {
        super(proxyAdapter);
    }

    /**
     * The base cleanup runs first, then the SDK object is destroyed and the reference dropped.
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
    }

    /**
     * There is no bidding or reuse path here: every call that passes validation creates and loads
     * a new InMobiNative. An empty id fails with 50001 before the request callback, and a
     * non-numeric id fails with 50015 after it.
     */
    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        String adId = param.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        long boardId;
        try {
            boardId = Long.parseLong(adId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }

        nativeAd = new InMobiNative(context, boardId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                // A null native object in the success callback is reported as request failure
                // 50005.
                if (inMobiNative == null) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                List<AdNativeBean> nativeBeans = new ArrayList<>();
                AdNativeBean bean = new AdNativeBean();
                bean.setAdId(adId);
                bean.setAdProviderType(AdProviderType.INMOBI);
                bean.setMode(4);
                String title = inMobiNative.getAdTitle();
                String desc = inMobiNative.getAdDescription();
                String icon = inMobiNative.getAdIconUrl();
                String btnName = inMobiNative.getAdCtaText();
                // No image URLs are passed, so the list stays empty. The InMobi object itself goes
                // in as the last argument of setContentBean.
                ArrayList<String> imgs = new ArrayList<>();
                bean.setContentBean(title, desc, "", icon, imgs, btnName, 0, 0, inMobiNative);
                bean.getContent().setDownloadApp(inMobiNative.isAppDownload());
                nativeBeans.add(bean);
                List<String> msgList = new ArrayList<>();
                //判断广告是否符合指定条件
                if (!nativeBeans.isEmpty() && !meetNativeElement(param, nativeBeans.get(0), msgList, true)) {
                    callbackRequestFail(param, listener, 50012
                            , CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(msgList)));
                    LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + InmobiNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + nativeBeans.get(0));
                    return;
                }
                callbackNativeLoad(param, listener, nativeBeans);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus adRequestStatus) {
                // The failure code is the ordinal of the status enum, or Integer.MIN_VALUE with an
                // empty message when no status is given.
                callbackRequestFail(param, listener
                        , null != adRequestStatus ? adRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE
                        , null != adRequestStatus ? adRequestStatus.getMessage() : "");
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                // Hybrid means some stored entry has a view listener; in that case that listener
                // is told instead of callbackNativeShow being called.
                if (isHybrid(mNativeDataMap)) {
                    // only the first entry with a view listener is notified
                    for (NativeData data : mNativeDataMap.values()) {
                        if (data == null) {
                            continue;
                        }
                        if (data.baseNativeViewListener != null) {
                            data.baseNativeViewListener.onAdShow();
                            break;
                        }
                    }
                } else {
                    callbackNativeShow(param, listener);
                }
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                // Clicks are routed the same way as impressions: to a per-view listener in hybrid
                // mode, and to callbackNativeClick otherwise.
                if (isHybrid(mNativeDataMap)) {
                    // only the first entry with a view listener is notified
                    for (NativeData data : mNativeDataMap.values()) {
                        if (data == null) {
                            continue;
                        }
                        if (data.baseNativeViewListener != null) {
                            data.baseNativeViewListener.onAdClick();
                            break;
                        }
                    }
                } else {
                    callbackNativeClick(param, listener);
                }
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                //使用首次展示回调
                callbackNativeShow(param, listener);
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                // Closing the full-screen view is reported as the native close event.
                callbackNativeClose(param, listener);
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

            }
        });
        // Every video handler is left empty, so video progress and audio changes are not reported.
        nativeAd.setVideoEventListener(new VideoEventListener() {
            @Override
            public void onVideoCompleted(InMobiNative inMobiNative) {

            }

            @Override
            public void onVideoSkipped(InMobiNative inMobiNative) {

            }

            @Override
            public void onAudioStateChanged(InMobiNative inMobiNative, boolean muted) {

            }
        });
        nativeAd.load();
    }

    /**
     * Returns false for a null or empty map. It returns true as soon as any non-null entry carries
     * a view listener, in the map's iteration order.
     */
    private boolean isHybrid(Map<AdNativeBean, NativeData> map) {
        if (map == null || map.isEmpty()) {
            return false;
        }
        for (AdNativeBean bean : map.keySet()) {
            NativeData data = map.get(bean);
            if (data == null) {
                continue;
            }
            if (data.baseNativeViewListener != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the base prepare first, then creates a new renderer on each call and has it bind the
     * bean to the given containers. The cast always matches because the field was assigned on the
     * line before.
     */
    @Override
    public void prepare(Activity context, AdParam.Native param, BaseNativeView adContainer, ViewGroup renderContainer
            , AdNativeBean nativeBean, IBaseNativeViewListener adViewListener) {
        super.prepare(context, param, adContainer, renderContainer, nativeBean, adViewListener);
        mBaseNativeViewRender = new InmobiNativeViewRender(param);
        ((InmobiNativeViewRender) mBaseNativeViewRender).prepare(context, adContainer, nativeBean, renderContainer, adViewListener, mWrappedFormat);
    }
}
