/*
 * Loads AdMob native ads through an AdLoader, turns each returned NativeAd into an AdNativeBean,
 * and reports request, load, click, close and show events through the callback methods inherited
 * from BaseNativeHelper. During load, each ad is added to mList and to a bean list that belongs to
 * that load. Once the loader stops loading, the first bean is checked against the requested
 * elements, and only then does the load callback fire. Click, close and impression events go to
 * the view listener stored in mNativeDataMap when one exists, and otherwise to the listener passed
 * to load. prepare builds the renderer for a bean, and destroyAd releases every NativeAd kept in
 * mList.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ralbetec.jalnoren.ad.admob.helper.render.AdmobNativeViewRender;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Business：Admob 原生广告实现
 * Description：
 */
public class AdmobNativeHelper extends BaseNativeHelper {

    /**
     * Kept as a field so the per-ad callback can ask whether more ads are still pending. It is
     * replaced on each call to load.
     */
    private AdLoader adLoader;
    /**
     * Holds every NativeAd returned for the current load so destroyAd can release them. It is
     * emptied at the start of each load without calling destroy on the ads it held.
     */
    private volatile List<NativeAd> mList = new ArrayList<>();

    public AdmobNativeHelper(Context context) {
        super(context);
    }

    /**
     * 非视频广告模式为 1，视频广告模式为 4
     *
     * @param hasVideo 是不是视频广告
     * @return 返回广告模式
     */
    private int alterMode(boolean hasVideo) {
        return hasVideo ? 4 : 1;
    }

    /**
     * True when any entry in the map carries a view listener. A null or empty map counts as not
     * hybrid, so events then go to the load listener instead.
     */
    private boolean isHybrid(Map<AdNativeBean, NativeData> map) {

        if (map == null || map.isEmpty()) {
            return false;
        }

        Iterator<AdNativeBean> it = map.keySet().iterator();
        while (it.hasNext()){

            AdNativeBean key = it.next();
            NativeData data = map.get(key);
            if(data != null && data.baseNativeViewListener != null){
                return true;
            }
        }

        return false;
    }

    /**
     * Lets the base class release its own state first. It then calls destroy on each non-null
     * NativeAd and empties the list, so a later destroy finds nothing to release.
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mList != null && !mList.isEmpty()) {
            for (NativeAd ad : mList) {
                if (ad != null) {
                    ad.destroy();
                }
            }
            mList.clear();
        }
    }

    //加载 NativeAd

    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        final String adId = param.getAdUnitId();
        // An empty ad unit id fails with code 50001 and returns before callbackRequest, so no
        // request event is reported for it.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        mList.clear();
        // Collects the beans for this one load. Every per-ad callback of this loader appends to
        // the same list, which is handed over only once loading ends.
        final List<AdNativeBean> ads = new ArrayList<>();
        // The builder registers a per-ad callback, an AdListener for lifecycle events, and
        // options. With these options the SDK downloads image assets instead of returning only
        // their URLs, and videos start muted according to mParam.isMute().
        adLoader = new AdLoader.Builder(context, adId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // A null ad adds nothing but still reaches the isLoading check below, so
                        // the final callback can still fire.
                        if (nativeAd != null) {
                            mList.add(nativeAd);
                            AdNativeBean adNativeBean = new AdNativeBean();
                            adNativeBean.setAdId(adId);
                            adNativeBean.setAdProviderType(AdProviderType.ADMOB);
                            MediaContent mediaContent = nativeAd.getMediaContent();
                            adNativeBean.setMode(alterMode(mediaContent != null && mediaContent.hasVideoContent()));
                            // 广告内容描述
                            String title = nativeAd.getHeadline();
                            String desc = nativeAd.getBody();
                            String advertiser = nativeAd.getAdvertiser();
                            // 广告大图
                            List<String> imgUrlList = new ArrayList<>();
                            List<NativeAd.Image> imagesList = nativeAd.getImages();
                            if (imagesList != null && !imagesList.isEmpty()) {
                                for (NativeAd.Image image : imagesList) {
                                    if (image != null) {
                                        Uri uri = image.getUri();
                                        if (uri != null) {
                                            imgUrlList.add(uri.toString());
                                        }
                                    }
                                }
                            }
                            String callToAction = nativeAd.getCallToAction();

                            // A missing icon or icon URI becomes an empty string rather than null.
                            // The NativeAd itself is passed into the bean along with its text and
                            // image fields.
                            adNativeBean.setContentBean(title, desc, advertiser, nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null ?
                                    nativeAd.getIcon().getUri().toString() : "", imgUrlList, callToAction, 0, 0, nativeAd);

                            if (mediaContent != null) {
                                // getDuration is in seconds and is stored as whole milliseconds,
                                // so a 15.5 second video gives 15500. The value is set whenever
                                // media content exists, even when it has no video.
                                adNativeBean.getContent().setVideoTime((int) (mediaContent.getDuration() * 1000));
                            }
                            ads.add(adNativeBean);
                            //收益回调
                            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue value) {
                                    if (value == null) return;
                                    //预估价值，单位微美元
                                    long revenueMicros = value.getValueMicros();
                                    //单次展示收益（美元）
                                    if (getAdUnit() != null) {
                                        // AdValue reports micros, so dividing by 1,000,000 gives
                                        // the revenue of one impression in dollars; for example,
                                        // 250000 micros becomes 0.25.
                                        getAdUnit().setShowRevenue(revenueMicros / 1000000F);
                                    }
                                }
                            });
                        }
                        // With loadAds this callback runs once per returned ad. The result is
                        // therefore reported only after the loader has stopped loading, when ads
                        // holds all of them.
                        if (!adLoader.isLoading()) {
                            // 最后成功失败回调，统一要素校验回调成功后再回调各个广告加载成功
                            final List<String> rejectedReasons = new ArrayList<>();

                            // Only the first bean is checked against the requested elements; if it
                            // fails, the whole load is reported as failure code 50012 with the
                            // collected reasons. When ads is empty, the check is skipped and the
                            // load callback runs with the empty list.
                            if (!ads.isEmpty() && !meetNativeElement(param, ads.get(0), rejectedReasons)) {
                                callbackRequestFail(param, listener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(rejectedReasons)));
                                LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + AdmobNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + ads.get(0));
                            } else {
                                // 回调广告加载成功
                                callbackNativeLoad(param, listener, ads);
                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // In hybrid mode the click goes to the first non-null NativeData in map
                        // iteration order. The loop stops there even if that entry has no view
                        // listener. Otherwise the listener passed to load is called.
                        if (isHybrid(mNativeDataMap)) {
                            Iterator<AdNativeBean> iterator = mNativeDataMap.keySet().iterator();
                            while (iterator.hasNext()){
                                AdNativeBean adNativeBean = iterator.next();
                                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                if(nativeData != null){
                                    if (nativeData.baseNativeViewListener != null) {
                                        nativeData.baseNativeViewListener.onAdClick();
                                    }
                                    break;
                                }
                            }
                        } else {
                            callbackNativeClick(param, listener);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Same routing as onAdClicked, delivering a close event.
                        if (isHybrid(mNativeDataMap)) {
                            Iterator<AdNativeBean> iterator = mNativeDataMap.keySet().iterator();
                            while (iterator.hasNext()){
                                AdNativeBean adNativeBean = iterator.next();
                                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                if(nativeData != null){
                                    if (nativeData.baseNativeViewListener != null) {
                                        nativeData.baseNativeViewListener.onAdClose();
                                    }
                                    break;
                                }
                            }
                        } else {
                            callbackNativeClose(param, listener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A null error is reported with Integer.MIN_VALUE and an empty message;
                        // otherwise the SDK code and a message built by AdmobUtil are passed on.
                        // This call uses the mParam field rather than the param argument.
                        callbackRequestFail(mParam, listener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE, loadAdError != null ? AdmobUtil.handleErrorMessage(loadAdError.getCode(),loadAdError.getMessage()) : "");
                    }

                    @Override
                    public void onAdImpression() {
                        // Same routing as onAdClicked, delivering a show event when an impression
                        // is recorded.
                        if (isHybrid(mNativeDataMap)) {
                            Iterator<AdNativeBean> iterator = mNativeDataMap.keySet().iterator();
                            while (iterator.hasNext()){
                                AdNativeBean adNativeBean = iterator.next();
                                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                if(nativeData != null){
                                    if (nativeData.baseNativeViewListener != null) {
                                        nativeData.baseNativeViewListener.onAdShow();
                                    }
                                    break;
                                }
                            }
                        } else {
                            callbackNativeShow(param, listener);
                        }
                    }

                    // Successful loads are handled per ad in onNativeAdLoaded, so this method and
                    // onAdOpened do nothing.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setReturnUrlsForImageAssets(false)
                        //视频控制器
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(mParam.isMute()).build())
                        .build())
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // A count above 1 requests that many ads in one loadAds call, which is why the isLoading
        // check above waits for the last one. A count of 1 or less uses a single loadAd.
        if (param.getCount() > 1) {
            LogUtil.eP(getPlacementId(), () -> "AdMob 原生广告使用加载多条的 loadAds 接口应当废弃");
            adLoader.loadAds(adRequest, param.getCount());
        } else {
            adLoader.loadAd(adRequest);
        }
    }
    /**
     * Each call builds a fresh AdmobNativeViewRender for the given param and replaces the previous
     * one in mBaseNativeViewRender. It then passes the activity, view, bean, parent, view listener
     * and mWrappedFormat to that renderer.
     */
    @Override
    public void prepare(Activity activity, final AdParam.Native param, BaseNativeView nativeView, ViewGroup parent, final AdNativeBean adNativeBean, final IBaseNativeViewListener baseNativeViewListener) {
        super.prepare(activity, param, nativeView, parent, adNativeBean, baseNativeViewListener);
        mBaseNativeViewRender = new AdmobNativeViewRender(param);
        ((AdmobNativeViewRender) mBaseNativeViewRender).prepare(activity, nativeView, adNativeBean, parent, baseNativeViewListener, mWrappedFormat);
    }
}
