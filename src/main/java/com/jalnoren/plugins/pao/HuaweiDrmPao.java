package com.jalnoren.plugins.pao;

/**
 * Entry to the Huawei DRM licence check of the "HuaweiDrm" module.
 */
public class HuaweiDrmPao extends BasePao {

    /** Runs the licence check; nothing happens when the module is absent. */
    public static void check() {
        IHuaweiDrm drm = (IHuaweiDrm) getPlugin("HuaweiDrm");
        if (drm != null) {
            drm.check();
        }
    }

    public interface IHuaweiDrm {
        void check();
    }
}
