/*
 * Holds one sample of a shown ad's title, description, images, source and placement as public
 * strings that stay null when the caller passes null.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

/** A sample of what a shown ad looked like, uploaded with the stats. */
public class MaterialInfoBean {
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public String adVertiserID;
    public String slotId;
    public String placementId;
    public String materialUrl;

    /**
     * All eight parameters are strings stored in this order, so swapping two arguments still
     * compiles.
     */
    public MaterialInfoBean(String title, String desc, String iconUrl, String imgUrl, String adVertiserID,
                            String slotId, String placementId, String materialUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.adVertiserID = adVertiserID;
        this.slotId = slotId;
        this.placementId = placementId;
        this.materialUrl = materialUrl;
    }
}
