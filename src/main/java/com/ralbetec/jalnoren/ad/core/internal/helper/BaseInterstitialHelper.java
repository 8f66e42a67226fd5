package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** The base of the Interstitial helpers. */
public abstract class BaseInterstitialHelper extends BaseHelper {
    protected IAdListener.InterstitialListener mListener;
    protected AdParam.Interstitial mParam;

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /** Shows with the param of the show (the views of the facade that shows it). */
    public boolean show(Activity activity, AdParam.Interstitial param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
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
                callbackInterstitialClose(mParam, mListener, true);
            }
        });
    }

    public IAdListener.InterstitialListener getListener() {
        return mListener;
    }
}
