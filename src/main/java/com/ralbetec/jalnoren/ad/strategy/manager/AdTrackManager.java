/*
 * Stamps a tracking record with its event type, logs it under its placement and passes it, with
 * optional material info, to AdStatManager.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.Const;

/** Records one tracking event (a request, fill, show, click ...) into the stats. */
public class AdTrackManager {
    private static final AdTrackManager INSTANCE = new AdTrackManager();

    public static AdTrackManager getInstance(Context context) {
        return INSTANCE;
    }

    public void addAdTrackInfo(int type, AdTrackInfo info) {
        addAdTrackInfo(type, info, null);
    }

    public void addAdTrackInfo(int type, AdTrackInfo info, MaterialInfoBean materialInfoBean) {
        if (info == null) {
            return;
        }
        // The record is changed and handed over under the AdStatManager class lock, the same one
        // AdEventManager takes. Another recorder using that lock therefore cannot change the type
        // set here before the record is stored.
        synchronized (AdStatManager.class) {
            info.setTrackingType(type);
            LogUtil.iP(info.getPlacementId(), "Track", () -> Const.TrackType.getTrackTypeDesc(type) + " " + info);
            AdStatManager.getInstance().addAdTrackingInfo(info, materialInfoBean);
        }
    }

    public void addAdTrackInfoForError(int type, AdTrackInfo info) {
        addAdTrackInfo(type, info, null);
    }
}
