package com.ralbetec.jalnoren.ad.core.bean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The whole placement config the server (or the bundled default) gives. */
public class AdAllPlacement {
    /** Minutes between two stat uploads. */
    private float batchSendInterval = 10f;
    private CopyOnWriteArrayList<AdPlacement> places = new CopyOnWriteArrayList<>();
    private List<ConfigSettingInfo> configInfos;

    public float getBatchSendInterval() {
        return batchSendInterval;
    }

    public CopyOnWriteArrayList<AdPlacement> getPlaces() {
        return places;
    }

    public List<ConfigSettingInfo> getConfigInfos() {
        return configInfos;
    }
}
