/*
 * Adds the whole placement config as data to the common reply envelope, whose success check is
 * inherited.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The placement config reply. */
public class AdPlacementResponse extends BaseResponseBean {
    private AdAllPlacement data;

    public AdAllPlacement getData() {
        return data;
    }
}
