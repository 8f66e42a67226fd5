package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** The base of the RewardVideo helpers. */
public abstract class BaseRewardVideoHelper extends BaseHelper {
    protected IAdListener.RewardVideoListener mListener;
    protected AdParam.RewardVideo mParam;

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /** Shows with the param of the show (the views of the facade that shows it). */
    public boolean show(Activity activity, AdParam.RewardVideo param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        startShow();
        mParam = param;
        if (mListener != null && adEventListener != null) {
            mListener.setAdEventListener(adEventListener);
        }
        return show(activity, adNativeBean);
    }

    /** Closes the ad the app no longer wants; the close is reported once. */
    public void close(Context context) {
        runWhenCloseNotInvokedCallback(() -> {
            if (mParam != null) {
                callbackRewardVideoClose(mParam, mListener, true);
            }
        });
    }

    public IAdListener.RewardVideoListener getListener() {
        return mListener;
    }
}
