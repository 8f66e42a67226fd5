/*
 * Holds the parameters used to request an ad. Base carries the fields every ad type shares, and
 * each nested subclass (reward video, native, interstitial, full video, splash, banner, native
 * express, video patch, floating banner) adds the fields of its own format. A Base can keep a
 * parent link and a list of copies. The setters for the default native view, the skip view, their
 * per-provider maps, the element limit and the width and height maps store the value and then push
 * it into every copy through ReferenceTypeCallback; each copy's setter pushes it on to that copy's
 * own copies. Width and height can be overridden per provider and hybrid type through the maps,
 * which getSpecialWidth and getSpecialHeight read back. Splash, banner and video patch params hold
 * their container only through a soft reference, and two small classes of int constants describe
 * native content forms and native element kinds.
 */
package com.ralbetec.jalnoren.ad.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * description：广告加载参数类
 * <br>
 */
public class AdParam {


    /**
     * Shared parameter holder. equals and hashCode look only at the exact runtime class plus
     * provider type, hybrid type, adUnitId, placementId and appId. Two params that differ only in
     * scene, size or timeout therefore compare equal and collide in hash-based collections.
     */
    public static class Base implements Cloneable {

        /**
         * Values for triggerType. TRIGGER_TYPE_NONE is the default, and isTriggeredByShake checks
         * only for TRIGGER_TYPE_SHAKE.
         */
        public static final int TRIGGER_TYPE_NONE = 0;
        public static final int TRIGGER_TYPE_SHAKE = 1;

        /**
         * 自媒体广告参数
         */
        protected WeMediaAdParam weMediaAdParam;
        /**
         * 是否限制三方广告
         */
        protected boolean limitThirdAd;
        /**
         * 广告平台类型：{@link AdProviderType}
         */
        protected AdProviderType adProviderType;
        /**
         * 各个厂商对应的adUnitId
         */
        protected String adUnitId;
        /**
         * 模版渲染广告的模版id
         */
        protected List<String> templateIdList = new ArrayList<>();
        /**
         * 广告位id
         */
        protected String placementId = "";
        /**
         * 广告场景
         */
        protected String scene = "";
        /**
         * 各个厂商对应的appId
         */
        protected String appId;
        /**
         * 各个厂商对应的appKey
         */
        protected String appKey;
        /**
         * 原生广告类型
         */
        protected int hybridType = HYBRID_TYPE_ORGIN;
        /**
         * 宽度，默认0
         */
        protected int width;
        /**
         * 高度，默认0
         */
        protected int height;
        /**
         * 数量
         */
        protected int count = 1;
        /**
         * 是否预加载下一个广告
         */
        protected boolean preLoadNext;
        /**
         * 预加载下一个广告时是否接口优先
         */
        protected boolean preLoadNextApiPriority;
        /**
         * 是否对资源进行预加载
         */
        protected boolean preloadRes = false;
        /**
         * 预加载资源时，是否强制回调资源已准备好
         */
        protected boolean forcePreloadResReady = false;
        /**
         * 是否自行加载图片
         */
        protected boolean selfLoadImage = false;
        /**
         * 是否预加载web
         */
        protected boolean preLoadWeb = false;
        /**
         * Native类型的元素限制：{@link INativeElementLimit}
         */
        protected INativeElementLimit nativeElementLimit;
        /**
         * 各广告平台/混合广告类型对应的宽度
         */
        protected Map<Pair<AdProviderType, Integer>, Integer> widthMap = new HashMap<>();
        /**
         * 各广告平台/混合广告类型对应的高度
         */
        protected Map<Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>();
        /**
         * 可自定义跳过按钮的View
         */
        protected IBaseSkipView baseSkipView;
        /**
         * 默认的原生自定义view
         */
        private BaseNativeView defaultBaseNativeView;
        /**
         * 对应厂商的可自定义跳过按钮的View
         */
        protected Map<AdProviderType, IBaseSkipView> baseSkipViewMap = new HashMap<>();
        /**
         * 对应厂商的原生自定义view
         */
        private Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();

        /**
         * 复制的参数列表，设置引用类型参数时会同步给其中的参数
         */
        private List<Base> destParamList = Collections.synchronizedList(new ArrayList<>());
        /**
         * 父参数
         */
        private Base parentParam = null;

        /**
         * 是否使用独立c2s功能
         */
        protected boolean independentC2S = false;


        /**
         * 是否展示logo
         */
        private boolean showLogo = false;

        /**
         * 是否自动关闭
         */
        protected boolean autoClose;
        /**
         * 是否在广告准备好后再显示跳过按钮
         */
        protected boolean showSkipViewOnReady;
        /**
         * 横屏竖屏：横屏true，竖屏false
         */
        protected boolean landscape = true;
        /**
         * 本地背景色
         */
        private int ownBackgroundColor = Color.BLACK;
        /**
         * 本地数据
         */
        protected String ownData;
        /**
         * 超时时间，默认5秒
         */
        protected int timeOut = 5000;

        /**
         * 提供给Oppo设置的Splash底部视图区域
         */
        protected View ubixSplashBottomViewAreaForOppo;

        /**
         * 跳过按钮的View
         */
        private View skipView;
        /**
         * 是否是自定义跳过按钮
         */
        private boolean customSkipView;
        /**
         * 是否静音
         */
        private boolean isMute = true;
        /**
         * 视图渲染超时
         */
        protected int showTimeout = 6000;

        /**
         * 华为native广告，是否填充父容器
         */
        private boolean isHuaweiNativeMatchParent = false;

        /**
         * 华为native广告，是否支持全屏点击
         */
        private boolean isHuaweiNativeFullScreenClick = false;

        /**
         * 是否禁用自身的音视频自动播放，默认false
         */
        protected boolean disableOwnAudioAutoPlay = false;


        /**
         * 竞价底价，默认0
         */
        private float reservePrice = 0;

        /**
         * 触发类型
         */
        private int triggerType = TRIGGER_TYPE_NONE;

        /**
         * Values for hybridType, which defaults to HYBRID_TYPE_ORGIN. The pair of provider type
         * and hybrid type is also the key of widthMap and heightMap, and the hybrid type is part
         * of getUniqueKey.
         */
        public static final int HYBRID_TYPE_ORGIN = 0;
        public static final int HYBRID_TYPE_NATIVE = 1;
        public static final int HYBRID_TYPE_NATIVE_EXPRESS = 2;
        public static final int HYBRID_TYPE_NATIVE_FLOW_EXPRESS = 3;

        /**
         * 获取原生广告类型的中文名称
         */
        public static String getHybridTypeName(int type) {
            // Starts from the label for type 0. HYBRID_TYPE_NATIVE_FLOW_EXPRESS (3) and any
            // unlisted value fall through the switch and get the same label as HYBRID_TYPE_ORGIN.
            String hybridTypeName = "标准";
            switch (type) {
                case Base.HYBRID_TYPE_ORGIN:
                    hybridTypeName = "标准";
                    break;
                case Base.HYBRID_TYPE_NATIVE:
                    hybridTypeName = "自渲染";
                    break;
                case Base.HYBRID_TYPE_NATIVE_EXPRESS:
                    hybridTypeName = "模板渲染";
                    break;
            }
            return hybridTypeName;
        }

        /**
         * 获得目标打印信息
         */
        private String printChildParam() {
            // Concatenates the toString of each direct copy, each followed by a comma. A null or
            // empty list yields an empty string, and printParam uses that to decide whether to add
            // a nested block.
            StringBuilder logStrBuilder = new StringBuilder();
            if (destParamList != null && !destParamList.isEmpty()) {
                for (Base param : destParamList) {
                    logStrBuilder.append(param.toString());
                    logStrBuilder.append(",");
                }
            }

            return logStrBuilder.toString();
        }

        /**
         * 获得目标打印信息
         */
        private String printParam() {
            // Builds a multi-line dump in this order: the parent's text if a parent is set, this
            // object's text, then each copy followed by that copy's own copies. Only two levels
            // below this object appear, because the nested part comes from printChildParam, which
            // does not recurse.
            StringBuilder logStrBuilder = new StringBuilder();

            if (parentParam != null) {
                logStrBuilder.append("\nparent:" + parentParam.toString());
            }

            logStrBuilder.append("\nself:" + this.toString());


            if (destParamList != null && !destParamList.isEmpty()) {
                logStrBuilder.append("\nchild:");
                for (Base param : destParamList) {
                    logStrBuilder.append(param.toString());
                    logStrBuilder.append(":");
                    // A copy that has no copies of its own adds nothing here, so its entry ends
                    // right after the colon and a newline.
                    if (!TextUtils.isEmpty(param.printChildParam())) {
                        logStrBuilder.append("\n");
                        logStrBuilder.append(param.printChildParam());
                        logStrBuilder.append("\n");
                    }

                    logStrBuilder.append("\n");
                }
            }

            return logStrBuilder.toString();
        }

        /**
         * 设置目标自定义对象
         *
         * @param callback
         */
        private void setDestParamList(ReferenceTypeCallback callback) {
            // Applies the callback to every copy. Iterating a Collections.synchronizedList
            // requires holding the list's lock, so the list is first copied while locked, and the
            // callbacks run after the lock is released. This keeps the lock short even though each
            // callback may recurse into the copy's own list. Any exception is printed and
            // swallowed. It does not reach the caller, and because the catch sits outside the
            // loop, the copies after the failing one are not updated.
            try {
                if (destParamList != null && !destParamList.isEmpty()) {
                    List<Base> list = new ArrayList<>();

                    synchronized (destParamList) {
                        // 同步获取数据
                        list.addAll(destParamList);
                    }

                    for (Base param : list) {
                        // Null entries are skipped. A null callback makes the call do nothing
                        // beyond taking the snapshot.
                        if (param != null && callback != null) {
                            callback.set(param);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * demo使用，切换为演示id
         */
        public void enableUseDemoId() {
            // Asks AdIdManager for replacement ids for this provider and hybrid type. Element 0
            // becomes appId and element 1 becomes adUnitId. A null result leaves both unchanged.
            String[] ids = AdIdManager.enableUseDemoId(appId, adUnitId, hybridType, this, adProviderType);
            if (ids != null) {
                appId = ids[0];
                adUnitId = ids[1];
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone makes a shallow copy. The clone shares destParamList, parentParam,
            // templateIdList, the width, height and view maps, and all view objects with this
            // instance. A clone that is meant to track its own copies needs its own list passed
            // through setDestParamList(List).
            return super.clone();
        }

        @Override
        public boolean equals(Object o) {
            // scene is left out of the comparison. Because getClass is used rather than
            // instanceof, a Splash never equals a Banner with the same ids.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Base base = (Base) o;
            return adProviderType == base.adProviderType && hybridType == base.hybridType
                    && Objects.equals(adUnitId, base.adUnitId)
                    && Objects.equals(placementId, base.placementId)
                    && Objects.equals(appId, base.appId);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, which keeps the two consistent.
            return Objects.hash(adProviderType, placementId, adUnitId, appId, hybridType);
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getPlacementId() {
            return placementId;
        }

        public int getWidth() {
            return width;
        }

        /**
         * 获取当前广告平台/混合广告类型对应的宽度
         */
        public int getSpecialWidth() {
            // Looks up the override for the current provider and hybrid type and falls back to
            // width. Example: with width 0 and widthMap holding (P, 2) mapped to 320, a param with
            // provider P and hybridType 2 returns 320, and with hybridType 1 it returns 0. The
            // lookup key is a fresh Pair, which matches a stored key because Pair compares its
            // members with equals.
            int specialWidth = width;
            Pair<AdProviderType, Integer> pair = new Pair<>(adProviderType, hybridType);
            if (widthMap.containsKey(pair)) {
                specialWidth = widthMap.get(pair);
            }

            return specialWidth;
        }

        public int getHeight() {
            return height;
        }

        /**
         * 获取当前广告平台/混合广告类型对应的高度
         */
        public int getSpecialHeight() {
            // Same lookup as getSpecialWidth, run against heightMap and falling back to height.
            int specialHeight = height;
            Pair<AdProviderType, Integer> pair = new Pair<>(adProviderType, hybridType);
            if (heightMap.containsKey(pair)) {
                specialHeight = heightMap.get(pair);
            }

            return specialHeight;
        }

        public int getCount() {
            return count;
        }

        public boolean isLandscape() {
            return landscape;
        }

        public String getOwnData() {
            return ownData;
        }

        /**
         * adUnitId, placementId, appId, provider and hybrid type all feed equals and hashCode.
         * Changing any of them while the param is a key in a hash map or a member of a hash set
         * leaves it in the wrong bucket.
         */
        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getScene() {
            return scene;
        }

        /**
         * scene is part of getUniqueKey but not of equals or hashCode.
         */
        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOwnData(String ownData) {
            this.ownData = ownData;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            // Also decides which widthMap and heightMap entries getSpecialWidth and
            // getSpecialHeight use.
            this.hybridType = hybridType;
        }

        public void setLandscape(boolean landscape) {
            this.landscape = landscape;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getShowTimeout() {
            return showTimeout;
        }

        /**
         * Defaults to 6000 and is separate from timeOut, which defaults to 5000.
         */
        public void setShowTimeout(int showTimeout) {
            this.showTimeout = showTimeout;
        }

        public boolean isPreLoadNext() {
            return preLoadNext;
        }

        public void setPreLoadNext(boolean preLoadNext) {
            this.preLoadNext = preLoadNext;
        }

        public boolean isLimitThirdAd() {
            return limitThirdAd;
        }

        public void setLimitThirdAd(boolean limitThirdAd) {
            this.limitThirdAd = limitThirdAd;
        }

        /**
         * 获取超时时间
         */
        public int getTimeOut() {
            // Each read logs the value under the placement id before returning it; the message is
            // handed to LogUtil as a lambda.
            LogUtil.iP(getPlacementId(), () -> "AdParam getTimeOut:" + timeOut);

            return timeOut;
        }

        /**
         * The value is stored as given, with no check for zero or negative numbers.
         */
        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public View getSkipView() {
            return skipView;
        }

        /**
         * A plain store. Unlike setBaseSkipView, this setter does not reach the copies in
         * destParamList.
         */
        public void setSkipView(View skipView) {
            this.skipView = skipView;
        }

        public boolean isCustomSkipView() {
            return customSkipView;
        }

        public void setCustomSkipView(boolean customSkipView) {
            this.customSkipView = customSkipView;
        }

        public float getReservePrice() {
            return reservePrice;
        }

        /**
         * Defaults to 0 until set. toString does not print it.
         */
        public void setReservePrice(float reservePrice) {
            this.reservePrice = reservePrice;
        }

        public boolean isHuaweiNativeFullScreenClick() {
            return isHuaweiNativeFullScreenClick;
        }

        public void setHuaweiNativeFullScreenClick(boolean huaweiNativeFullScreenClick) {
            isHuaweiNativeFullScreenClick = huaweiNativeFullScreenClick;
        }

        public boolean isHuaweiNativeMatchParent() {
            return isHuaweiNativeMatchParent;
        }

        public void setHuaweiNativeMatchParent(boolean huaweiNativeMatchParent) {
            isHuaweiNativeMatchParent = huaweiNativeMatchParent;
        }

        public WeMediaAdParam getWeMediaAdParam() {
            return weMediaAdParam;
        }

        /**
         * 唯一键：由广告位、场景、参数类型、广告平台、混合广告类型和adUnitId组成
         */
        public String getUniqueKey() {
            // Joins six parts with underscores, using an empty string for a null provider; a null
            // adUnitId is appended as the text null. Example: placementId p1, an empty scene, a
            // Splash, no provider, hybridType 0 and no adUnitId give p1__Splash__0_null. Unlike
            // equals, the key includes scene and the class's simple name but leaves out appId.
            return getPlacementId() + "_" + getScene() + "_" + getClass().getSimpleName() + "_" + (getAdProviderType() != null ? getAdProviderType().name() : "") + "_" + getHybridType() + "_" + getAdUnitId();
        }

        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) {
            this.weMediaAdParam = weMediaAdParam;
        }

        public boolean isForcePreloadResReady() {
            return forcePreloadResReady;
        }

        public void setForcePreloadResReady(boolean forcePreloadResReady) {
            this.forcePreloadResReady = forcePreloadResReady;
        }

        public boolean isPreLoadWeb() {
            return preLoadWeb;
        }

        public void setPreLoadWeb(boolean preLoadWeb) {
            this.preLoadWeb = preLoadWeb;
        }

        /**
         * This getter and isPreLoadNextApiPriority return the same flag.
         */
        public boolean getPreLoadNextApiPriority() {
            return preLoadNextApiPriority;
        }

        public boolean isPreLoadNextApiPriority() {
            return preLoadNextApiPriority;
        }

        public void setPreLoadNextApiPriority(boolean preLoadNextApiPriority) {
            this.preLoadNextApiPriority = preLoadNextApiPriority;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        public boolean isShowSkipViewOnReady() {
            return showSkipViewOnReady;
        }

        public void setShowSkipViewOnReady(boolean showSkipViewOnReady) {
            this.showSkipViewOnReady = showSkipViewOnReady;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public void setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
        }

        public boolean isIndependentC2S() {
            return independentC2S;
        }

        public void setIndependentC2S(boolean independentC2S) {
            this.independentC2S = independentC2S;
        }

        public boolean isPriceC2SMode() {
            // Passes the runtime subclass along with the provider type and hybrid type, so the
            // answer can differ between ad types that share a provider.
            return AdBusinessUtils.isPriceC2SMode(this.getClass(), adProviderType, hybridType);
        }

        public BaseNativeView getDefaultBaseNativeView() {
            return defaultBaseNativeView;
        }

        /**
         * Like the other propagating setters, this stores the value and then calls the same setter
         * on every copy. That call repeats the step for each copy's own copies, so every param
         * reachable through destParamList ends up holding the same object.
         */
        public void setDefaultBaseNativeView(BaseNativeView defaultBaseNativeView) {
            this.defaultBaseNativeView = defaultBaseNativeView;
            setDestParamList(param -> param.setDefaultBaseNativeView(defaultBaseNativeView));
        }

        public IBaseSkipView getBaseSkipView() {
            return baseSkipView;
        }

        /**
         * Propagates to the copies. By contrast, setSkipView and setCustomSkipView stay local to
         * this param.
         */
        public void setBaseSkipView(IBaseSkipView baseSkipView) {
            this.baseSkipView = baseSkipView;
            setDestParamList(param -> param.setBaseSkipView(baseSkipView));
        }

        public Map<AdProviderType, IBaseSkipView> getBaseSkipViewMap() {
            return baseSkipViewMap;
        }

        /**
         * The map is handed on by reference rather than copied, so later put calls on it are
         * visible to every copy without another setter call.
         */
        public void setBaseSkipViewMap(Map<AdProviderType, IBaseSkipView> baseSkipViewMap) {
            this.baseSkipViewMap = baseSkipViewMap;
            setDestParamList(param -> param.setBaseSkipViewMap(baseSkipViewMap));
        }

        public BaseNativeView getCurrentBaseNativeView(AdProviderType adProviderType) {
            // A null provider or a null map skips the lookup. A provider with no entry also falls
            // back to the default view, which may itself be null.
            BaseNativeView baseNativeView = (adProviderType == null || getBaseNativeViewMap() == null) ? null : getBaseNativeViewMap().get(adProviderType);
            if (baseNativeView == null) {
                baseNativeView = getDefaultBaseNativeView();
            }
            return baseNativeView;
        }

        public Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() {
            return baseNativeViewMap;
        }

        /**
         * Propagates the same map instance to every copy, as setBaseSkipViewMap does.
         */
        public void setBaseNativeViewMap(Map<AdProviderType, BaseNativeView> baseNativeViewMap) {
            this.baseNativeViewMap = baseNativeViewMap;
            setDestParamList(param -> param.setBaseNativeViewMap(baseNativeViewMap));
        }

        public boolean isDisableOwnAudioAutoPlay() {
            return disableOwnAudioAutoPlay;
        }

        public void setDisableOwnAudioAutoPlay(boolean disableOwnAudioAutoPlay) {
            this.disableOwnAudioAutoPlay = disableOwnAudioAutoPlay;
        }

        public INativeElementLimit getNativeElementLimit() {
            return nativeElementLimit;
        }

        /**
         * Propagates to the copies, so the element limit stays the same across all of them.
         */
        public void setNativeElementLimit(INativeElementLimit nativeElementLimit) {
            this.nativeElementLimit = nativeElementLimit;
            setDestParamList(param -> param.setNativeElementLimit(nativeElementLimit));
        }

        public Base getParentParam() {
            return parentParam;
        }

        /**
         * Only stores the link. It neither adds this param to the parent's destParamList nor
         * propagates anything.
         */
        public void setParentParam(Base parentParam) {
            this.parentParam = parentParam;
        }

        public List<Base> getDestParamList() {
            return destParamList;
        }

        /**
         * Replaces the list that the reference-type setters propagate to. A null list turns
         * propagation off, because setDestParamList(callback) and the print helpers both check for
         * null.
         */
        public void setDestParamList(List<Base> destParamList) {
            this.destParamList = destParamList;
        }

        public boolean isMute() {
            return isMute;
        }

        public void setMute(boolean mute) {
            isMute = mute;
        }

        public int getOwnBackgroundColor() {
            return ownBackgroundColor;
        }

        public void setOwnBackgroundColor(int ownBackgroundColor) {
            this.ownBackgroundColor = ownBackgroundColor;
        }

        /**
         * This getter and isPreloadRes return the same flag.
         */
        public boolean getPreloadRes() {
            return preloadRes;
        }

        public boolean isPreloadRes() {
            return preloadRes;
        }

        public void setPreloadRes(boolean preloadRes) {
            this.preloadRes = preloadRes;
        }

        public boolean isSelfLoadImage() {
            return selfLoadImage;
        }

        public void setSelfLoadImage(boolean selfLoadImage) {
            this.selfLoadImage = selfLoadImage;
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getWidthMap() {
            return widthMap;
        }

        /**
         * Each copy receives this same map instance, so getSpecialWidth on a copy consults the
         * same overrides.
         */
        public void setWidthMap(Map<Pair<AdProviderType, Integer>, Integer> widthMap) {
            this.widthMap = widthMap;
            setDestParamList(param -> param.setWidthMap(widthMap));
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getHeightMap() {
            return heightMap;
        }

        public void setHeightMap(Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
            this.heightMap = heightMap;
            setDestParamList(param -> param.setHeightMap(heightMap));
        }

        public List<String> getTemplateIdList() {
            return templateIdList;
        }

        /**
         * Unlike the map setters, this one does not reach the copies in destParamList.
         */
        public void setTemplateIdList(List<String> templateIdList) {
            this.templateIdList = templateIdList;
        }

        public View getUbixSplashBottomViewAreaForOppo() {
            return ubixSplashBottomViewAreaForOppo;
        }

        public void setUbixSplashBottomViewAreaForOppo(View ubixSplashBottomViewAreaForOppo) {
            this.ubixSplashBottomViewAreaForOppo = ubixSplashBottomViewAreaForOppo;
        }

        public int getTriggerType() {
            return triggerType;
        }

        /**
         * True only when triggerType equals TRIGGER_TYPE_SHAKE; TRIGGER_TYPE_NONE and any other
         * value give false.
         */
        public boolean isTriggeredByShake() {
            return triggerType == TRIGGER_TYPE_SHAKE;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        @Override
        public String toString() {
            // Lists the Base fields for logging, calling toString on the nested views and maps.
            // triggerType and reservePrice are not included.
            return "Base{" +
                    "weMediaAdParam=" + weMediaAdParam +
                    ", limitThirdAd=" + limitThirdAd +
                    ", adProviderType=" + adProviderType +
                    ", adUnitId='" + adUnitId + '\'' +
                    ", templateIdList=" + templateIdList +
                    ", placementId='" + placementId + '\'' +
                    ", scene='" + scene + '\'' +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", hybridType=" + hybridType +
                    ", width=" + width +
                    ", height=" + height +
                    ", count=" + count +
                    ", preloadRes=" + preloadRes +
                    ", forcePreloadResReady=" + forcePreloadResReady +
                    ", selfLoadImage=" + selfLoadImage +
                    ", nativeElementLimit=" + nativeElementLimit +
                    ", widthMap=" + widthMap +
                    ", heightMap=" + heightMap +
                    ", baseSkipView=" + baseSkipView +
                    ", defaultBaseNativeView=" + defaultBaseNativeView +
                    ", baseNativeViewMap=" + baseNativeViewMap +
                    ", independentC2S=" + independentC2S +
                    ", showLogo=" + showLogo +
                    ", autoClose=" + autoClose +
                    ", showSkipViewOnReady=" + showSkipViewOnReady +
                    ", landscape=" + landscape +
                    ", preLoadNext=" + preLoadNext +
                    ", preLoadNextApiPriority=" + preLoadNextApiPriority +
                    ", ownData='" + ownData + '\'' +
                    ", timeOut=" + timeOut +
                    ", skipView=" + skipView +
                    ", customSkipView=" + customSkipView +
                    ", isMute=" + isMute +
                    ", showTimeout=" + showTimeout +
                    ", isHuaweiNativeMatchParent=" + isHuaweiNativeMatchParent +
                    ", isHuaweiNativeFullScreenClick=" + isHuaweiNativeFullScreenClick +
                    ", disableOwnAudioAutoPlay=" + disableOwnAudioAutoPlay +
                    '}';
        }
    }

    /**
     * 激励视频广告类型
     */
    public static class RewardVideo extends Base {
        /**
         * 奖励名称
         */
        private String rewardName;
        /**
         * 奖励数量，默认-1
         */
        private int rewardAmount = -1;
        /**
         * 用户id
         */
        private String userId;


        @Override
        public Object clone() throws CloneNotSupportedException {
            // RewardVideo adds only String and int fields. Strings are immutable, so the inherited
            // shallow clone separates them fully from the original.
            return super.clone();
        }

        public String getRewardName() {
            return rewardName;
        }

        /**
         * Returns -1 until setRewardAmount is called.
         */
        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getUserId() {
            return userId;
        }


        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Puts the reward fields first and wraps the full Base dump under baseParam.
            return "RewardVideo{" +
                    "rewardName='" + rewardName + '\'' +
                    ", rewardAmount=" + rewardAmount +
                    ", userId='" + userId + '\'' +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 原生类型广告类型
     */
    public static class Native extends Base {
        /**
         * 原生广告形式：区分大图，小图、大视频、小视频等形式，其值为{@link NativeContentType}
         */
        protected int adFormat;


        @Override
        public Object clone() throws CloneNotSupportedException {
            // Native adds only the int adFormat, which the shallow clone copies by value.
            return super.clone();
        }

        /**
         * Holds one of the NativeContentType constants. It is 0 (UNKNOWN) until set, and the
         * setter does not check the value against those constants.
         */
        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        @Override
        public String toString() {
            return "Native{" +
                    "adFormat=" + adFormat +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 插屏广告类型
     */
    public static class Interstitial extends Base {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            // Interstitial has no fields of its own, so its text is the Base dump wrapped in the
            // type name.
            return "Interstitial{" +
                    "baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 全屏视频广告类型
     */
    public static class FullVideo extends Base {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            // FullVideo has no fields of its own, so its text is the Base dump wrapped in the type
            // name.
            return "FullVideo{" +
                    "baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 开屏广告
     */
    public static class Splash extends Base {
        /**
         * @deprecated 不再使用
         * 加载超时时间，默认0
         */
        @Deprecated
        protected int loadTimeOut = 0;

        /**
         * 广告容器
         */
        private SoftReference<ViewGroup> containerSoftReference;

        /**
         * 是否在广告准备好后再显示广告
         */
        private boolean showAfterLoaded;

        /**
         * The clone shares containerSoftReference with this instance. Both see the same container
         * until one of them calls setContainer, which replaces only its own reference.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Returns null when no container was set or the soft reference has been cleared. This
         * class holds no strong reference to the container, so the caller has to keep one for the
         * container to survive memory pressure.
         */
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }

            return null;
        }

        public void setContainer(ViewGroup container) {
            // Wraps the container in a new SoftReference on each call. Passing null stores a
            // reference to null, which getContainer reports as null.
            containerSoftReference = new SoftReference<>(container);
        }


        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        /**
         * 是否在广告准备好后再显示广告
         *
         * @param showAfterLoaded
         */
        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        /**
         * Deprecated accessors for loadTimeOut, which defaults to 0. It is separate from the Base
         * timeOut read by getTimeOut.
         */
        @Deprecated
        public int getLoadTimeOut() {
            return loadTimeOut;
        }

        @Deprecated
        public void setLoadTimeOut(int loadTimeOut) {
            this.loadTimeOut = loadTimeOut;
        }

        @Override
        public String toString() {
            // Prints several Base fields first, with the size maps formatted through
            // StringUtil.objectToString, and then appends the full Base dump, so those fields
            // appear twice.
            return "Splash{" +
                    "timeOut=" + timeOut +
                    ", loadTimeOut=" + loadTimeOut +
                    ", showTimeout=" + showTimeout +
                    ", showAfterLoaded=" + showAfterLoaded +
                    ", adProviderType=" + adProviderType +
                    ", adUnitId='" + adUnitId + '\'' +
                    ", placementId='" + placementId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", hybridType=" + hybridType +
                    ", width=" + width +
                    ", height=" + height +
                    ", widthMap=" + StringUtil.objectToString(widthMap) +
                    ", heightMap=" + StringUtil.objectToString(heightMap) +
                    ", count=" + count +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 横幅广告
     */
    public static class Banner extends Base {

        /**
         * 广告容器
         */
        private SoftReference<ViewGroup> containerSoftReference;

        /**
         * 加载成功后是否直接展示
         */
        private boolean showAfterLoaded;

        /**
         * 是否刷新
         */
        private boolean isRefresh;
        /**
         * 刷新时间间隔
         */
        private int refreshInterval;


        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Same soft-reference lookup as in Splash: returns null if the container was never set or
         * has already been cleared.
         */
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }

            return null;
        }

        public void setContainer(ViewGroup container) {
            containerSoftReference = new SoftReference<>(container);
        }

        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        /**
         * refreshInterval stays 0 until set. This class stores it alongside isRefresh without
         * checking either value.
         */
        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        @Override
        public String toString() {
            // Prints the SoftReference object itself rather than the container it points to.
            return "Banner{" +
                    "containerSoftReference=" + containerSoftReference +
                    ", showAfterLoaded=" + showAfterLoaded +
                    ", isRefresh=" + isRefresh +
                    ", refreshInterval=" + refreshInterval +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 原生模板类型广告类型
     */
    public static class NativeExpress extends Base {
        /**
         * 原生模板广告形式：区分大图，小图、大视频、小视频等形式，其值为{@link NativeContentType}
         */
        protected int adFormat;


        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Holds one of the NativeContentType constants. It is 0 (UNKNOWN) until set, and the value
         * is copied by value in clone.
         */
        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        @Override
        public String toString() {
            return "NativeExpress{" +
                    "adFormat=" + adFormat +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 视频贴片广告类型
     */
    public static class VideoPatch extends Base {
        /**
         * 视频贴片图片广告容器
         */
        private SoftReference<ViewGroup> containerSoftReference;
        /**
         * Display time for image creatives in milliseconds; 5000 by default.
         */
        private int picShowTime = 5 * 1000;//图片时的展示时间：5s
        private boolean picIsSkip;
        /**
         * Display time for video creatives in milliseconds; 15000 by default.
         */
        private int videoShowTime = 15 * 1000;
        private boolean videoIsSkip;
        /**
         * Stays 0 until setSkipShowTime is called. Unlike the two show times, it has no nonzero
         * default.
         */
        private int skipShowTime;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // The clone shares containerSoftReference with this instance until one of them calls
            // setContainer.
            return super.clone();
        }

        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }

            return null;
        }

        public void setContainer(ViewGroup container) {
            containerSoftReference = new SoftReference<>(container);
        }

        public int getPicShowTime() {
            return picShowTime;
        }

        public void setPicShowTime(int picShowTime) {
            this.picShowTime = picShowTime;
        }

        public int getVideoShowTime() {
            return videoShowTime;
        }

        public void setVideoShowTime(int videoShowTime) {
            this.videoShowTime = videoShowTime;
        }

        public int getSkipShowTime() {
            return skipShowTime;
        }

        public void setSkipShowTime(int skipShowTime) {
            this.skipShowTime = skipShowTime;
        }

        public boolean isPicIsSkip() {
            return picIsSkip;
        }

        public void setPicIsSkip(boolean picIsSkip) {
            this.picIsSkip = picIsSkip;
        }

        public boolean isVideoIsSkip() {
            return videoIsSkip;
        }

        public void setVideoIsSkip(boolean videoIsSkip) {
            this.videoIsSkip = videoIsSkip;
        }

        @Override
        public String toString() {
            // Prints the SoftReference object rather than the container, followed by the timing
            // fields and the Base dump.
            return "VideoPatch{" +
                    "containerSoftReference=" + containerSoftReference +
                    ", picShowTime=" + picShowTime +
                    ", picIsSkip=" + picIsSkip +
                    ", videoShowTime=" + videoShowTime +
                    ", videoIsSkip=" + videoIsSkip +
                    ", skipShowTime=" + skipShowTime +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * 浮窗广告类型
     */
    public static class FloatingBanner extends Base {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            // Has no fields of its own and prints only the Base dump.
            return "FloatingBanner{" +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * Int constants for native ad formats, which are stored in Native.adFormat and
     * NativeExpress.adFormat. An instance wraps a single int that getValue returns unchanged; the
     * constructor does not check it against the constants.
     */
    public static class NativeContentType {
        //大图
        public static final int LARGE_IMG = 1;
        //小图
        public static final int SMALL_IMG = 2;
        //组图
        public static final int GROUP_IMG = 3;
        //大视频
        public static final int LARGE_VIDEO = 4;
        //竖版视频
        public static final int VERTICAL_VIDEO = 5;
        //竖图
        public static final int VERTICAL_IMG = 6;
        //音频广告
        public static final int GROUP_AUDIO = 7;

        //应用内H5
        public static final int IN_APP_H5 = 8;
        //未知
        public static final int UNKNOWN = 0;

        private final int mValue;

        public NativeContentType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Marker annotation retained only in source (RetentionPolicy.SOURCE). It is absent from
         * compiled classes, cannot be read by reflection, and has no members.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface NativeModeTypeDefault {
        }

    }

    /**
     * Int constants from 0 to 5 naming native ad elements, with a wrapper for a single value and
     * getDesc for a display label.
     */
    public static class NativeElementLimit {
        /**
         * icon
         */
        public static final int ICON = 0;
        /**
         * 标题
         */
        public static final int TITLE = 1;
        /**
         * 文字描述
         */
        public static final int DESC = 2;
        /**
         * 大图
         */
        public static final int IMAGE = 3;
        /**
         * 视频
         */
        public static final int VIDEO = 4;
        /**
         * 动作图片
         */
        public static final int ACTION_IMAGE = 5;

        private final int mValue;
        public NativeElementLimit(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
        /**
         * Source-only marker like the one in NativeContentType; it has no members and is not
         * visible at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface NativeModeTypeDefault {
        }

        /**
         * Maps each of the six constants to a label. Any other value, for example 6 or -1, leaves
         * desc at its initial empty string.
         */
        public static String getDesc(int nativeElementLimit) {
            String desc = "";
            switch (nativeElementLimit){
                case ICON:
                    desc = "icon";
                    break;
                case TITLE:
                    desc = "标题";
                    break;
                case DESC:
                    desc = "描述";
                    break;
                case IMAGE:
                    desc = "大图";
                    break;
                case VIDEO:
                    desc = "视频";
                    break;
                case ACTION_IMAGE:
                    desc = "动作图片";
                    break;
            }

            return desc;
        }
    }

    /**
     * Lets setDestParamList(callback) apply one setter to each copy. The propagating setters pass
     * lambdas such as param -> param.setWidthMap(widthMap), and each such call may propagate
     * further.
     */
    interface ReferenceTypeCallback {
        void set(Base param);
    }
}
