package com.jalnoren.plugin.adbase.wemedia;

import com.jalnoren.bean.WeMediaData;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.Map;

/**
 * A we-media click waits for the app's page (market tips) to answer: the ad SDK hands over what
 * to run on yes and on no, and {@link #weMediaNext} runs one of them when the page closes.
 */
public class WeMediaClickCallbackManager implements AdNativeContentBean.IWeMediaClickCallback {

    private static final WeMediaClickCallbackManager INSTANCE = new WeMediaClickCallbackManager();

    private Runnable pendingYes;
    private Runnable pendingNo;

    public static WeMediaClickCallbackManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean filterCallback() {
        return false;
    }

    @Override
    public void actionState(int state, Map<String, String> weMediaMap, Runnable yes, Runnable no) {
        pendingYes = yes;
        pendingNo = no;
    }

    /** The page of the clicked app closed: cancelled runs the "no" action, else the "yes" one. */
    public void weMediaNext(WeMediaData data) {
        if (data == null) {
            return;
        }
        Runnable next = data.isCancel() ? pendingNo : pendingYes;
        pendingYes = null;
        pendingNo = null;
        if (next != null) {
            next.run();
        }
    }
}
