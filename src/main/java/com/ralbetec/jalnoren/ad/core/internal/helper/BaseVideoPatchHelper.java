package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** The base of the VideoPatch helpers: the ad shows in the container of the param. */
public abstract class BaseVideoPatchHelper extends BaseHelper {
    protected IAdListener.VideoPatchListener mListener;
    protected AdParam.VideoPatch mParam;

    public BaseVideoPatchHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean);

    /** Shows with the param of the show (the views of the facade that shows it). */
    public boolean show(Activity activity, AdParam.VideoPatch param, ViewGroup container, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        startShow();
        mParam = param;
        if (mListener != null && adEventListener != null) {
            mListener.setAdEventListener(adEventListener);
        }
        return show(activity, container, adNativeBean);
    }

    /** Closes the ad the app no longer wants; the close is reported once. */
    public void close(Context context) {
        runWhenCloseNotInvokedCallback(() -> {
            if (mParam != null) {
                callbackVideoPatchClose(mParam, mListener, true);
            }
        });
    }

    public IAdListener.VideoPatchListener getListener() {
        return mListener;
    }
}
