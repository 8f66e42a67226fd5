package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * Native mediation (see RewardVideoMediationManager): loads each unit through JalnoRenAd and routes
 * the network's events to the load listener while loading and to the event listener of the show.
 */
public class NativeMediationManager extends BaseMediationManager<AdParam.Native> {

    private ViewGroup mShowContainer;

    public NativeMediationManager(Context context) {
        super(AdParam.Native.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.Native adParam) {
        return JalnoRenAd.getInstance().isNativeLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        super.loadAd(context, adParam, loadListener);
        IAdListener.NativeListener listener = new IAdListener.NativeListener() {
            private NativeAdEventListener mAdEventListener;

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    loadListener.onLoad(adParam, bAdInfo.getAdNativeBeanListForLoad());
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                mAdEventListener = (NativeAdEventListener) listener;
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String message) {
            }

            @Override
            public void onFailAll(int code, String message) {
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String message) {
                if (loadListener != null) {
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                if (mAdEventListener != null) {
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }
        };
        JalnoRenAd.getInstance().loadNative(context, (AdParam.Native) adParam, listener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Native adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        IAdListener.NativeListener listener = JalnoRenAd.getInstance().getNativeListener(adParam);
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        return JalnoRenAd.getInstance().showNative(activity, adParam, mShowContainer, adEventListener, adNativeBean);
    }

    @Override
    protected void close(Context context, AdParam.Native adParam) {
        JalnoRenAd.getInstance().closeNative(context, adParam);
    }

    @Override
    protected void close(Context context, AdParam.Native adParam, AdNativeBean adNativeBean) {
        JalnoRenAd.getInstance().closeNative(context, adParam, adNativeBean);
    }

    @Override
    public void destroy(Context context, AdParam.Native adParam) {
        JalnoRenAd.getInstance().destroyNative(context, adParam);
    }

    /** The container of the next show. */
    public void setShowContainer(ViewGroup container) {
        mShowContainer = container;
    }
}
