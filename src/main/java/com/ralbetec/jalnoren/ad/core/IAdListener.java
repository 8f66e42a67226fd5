package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * AD监听器合集
 */
public class IAdListener {
    /**
     * 基础监听器，具体类型继承此类
     */
    public interface BaseListener {
        /**
         * 请求时
         *
         * @param adProviderType 广告提供商
         */
        void onRequest(AdProviderType adProviderType);

        /**
         * 请求失败
         *
         * @param adProviderType 广告提供商
         * @param errorCode      错误码
         * @param errorMsg       错误内容
         */
        void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg);

        /**
         * 全部失败
         *
         * @param errorCode 错误码
         * @param errorMsg  错误内容
         */
        void onFailAll(int errorCode, String errorMsg);

        /**
         * 某一个广告位失败回调
         *
         * @param type      广告提供商
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        void onFail(AdProviderType type, int errorCode, String errorMsg);

        /**
         * 渲染失败
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         * @param code           错误码
         * @param error          错误内容
         */
        void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String error);

        /**
         * 设置BaseAdEventListener
         *
         * @param baseAdEventListener 广告事件监听器
         */
        default void setAdEventListener(BaseAdEventListener baseAdEventListener) {
        }
    }

    /**
     * 开屏广告监听器
     */
    public interface SplashListener extends BaseListener {
        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 超时
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 跳过
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * 插屏广告监听器
     */
    public interface InterstitialListener extends BaseListener {

        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

    }

    /**
     * 全屏视频广告监听器
     */
    public interface FullVideoListener extends BaseListener {
        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         */
        void onLoad(AdProviderType adProviderType);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 视频缓存
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 跳过
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭广告播放
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * 激励视频广告监听器
     */
    public interface RewardVideoListener extends BaseListener {
        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭广告播放
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击跳过
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 观看完成
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onVideoComplete(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 视频缓存成功
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 发放奖励回调
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onReward(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * 横幅广告监听器
     */
    public interface BannerListener extends BaseListener {

        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭广告横幅
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * 浮动横幅广告监听器
     */
    public interface FloatingBannerListener extends BaseListener {

        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭广告横幅
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * Native广告监听器
     */
    public interface NativeListener extends BaseListener {
        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭广告
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 广告格式
         *
         * @return 广告格式
         */
        default int getAdFormat() {
            // Default format code for every native listener; an implementation can override this
            // to report a different value. The value is fixed here and does not depend on the
            // provider or the ad.
            return 5;
        }
    }

    /**
     * UI信息流广告监听器
     */
    public interface NativeExpressListener extends BaseListener {
        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param object         广告对象
         */
        void onLoad(AdProviderType adProviderType, Object object);

        /**
         * 渲染完成
         *
         * @param adProviderType 广告提供商
         * @param object         广告对象
         */
        void onRenderSuccess(AdProviderType adProviderType, Object object);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param object         广告对象
         */
        void onShow(AdProviderType adProviderType, Object object);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param object         广告对象
         */
        void onClick(AdProviderType adProviderType, Object object);

        /**
         * 关闭广告
         *
         * @param adProviderType 广告提供商
         * @param object         广告对象
         */
        void onClose(AdProviderType adProviderType, Object object);
    }

    /**
     * Video广告监听器
     */
    public interface VideoPatchListener extends BaseListener {
        /**
         * 加载
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 展现
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 点击
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 关闭广告
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * 跳过广告
         *
         * @param adProviderType 广告提供商
         * @param adInfo         广告信息
         */
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * C2S竞价监听器
     */
    public interface IBiddingListener extends BaseListener {
        /**
         * 竞价回调
         *
         * @param biddingResult 竞价结果
         */
        void onC2SBidResult(BiddingResult biddingResult);
    }

    /**
     * 全部广告监听器
     */
    public interface AllAdListener {
        /**
         * 请求中回调
         *
         * @param adParam  广告自定义参数
         * @param adUnit   请求的广告位
         */
        void onRequest(AdParam.Base adParam, AdPlacement.AdUnit adUnit);

        /**
         * 请求成功回调
         *
         * @param adParam        广告自定义参数
         * @param adUnit         请求的广告位
         * @param adBeans         请求回来的广告
         * @param duration       请求时长
         */
        void onLoad(AdParam.Base adParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adBeans, long duration);

        /**
         * 请求失败回调
         *
         * @param adParam        广告自定义参数
         * @param adUnit         请求的广告位
         * @param errorCode     错误码
         * @param errorMsg      错误信息
         */
        void onRequestFail(AdParam.Base adParam, AdPlacement.AdUnit adUnit, int errorCode, String errorMsg);

        /**
         * 渲染失败回调
         *
         * @param adParam        广告自定义参数
         * @param adUnit         广告位
         * @param errorCode     错误码
         * @param errorMsg      错误信息
         */
        void onRenderFail(AdParam.Base adParam, AdPlacement.AdUnit adUnit, int errorCode, String errorMsg);

        /**
         * 展现回调
         *
         * @param adParam        广告自定义参数
         * @param adUnit         展现的广告位
         */
        void onShow(AdParam.Base adParam, AdPlacement.AdUnit adUnit);

        /**
         * 点击回调
         *
         * @param adParam        广告自定义参数
         * @param adUnit         点击的广告位
         */
        void onClick(AdParam.Base adParam, AdPlacement.AdUnit adUnit);
    }
}
