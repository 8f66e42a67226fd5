/*
 * Facade over the consent module registered under AppModuleName.UMP. It asks whether ads may be
 * requested and opens the privacy options form.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IUmp;

/**
 * 描述：谷歌UMP入口；组件不存在时不能请求广告
 */
public class UmpPao extends BasePao {

    public static boolean canRequestAds() {
        IUmp ump = (IUmp) getPlugin(AppModuleName.UMP);
        if (ump != null) {
            return ump.canRequestAds();
        }
        // No consent module means ads are never allowed, so any ad loading gated on this stays
        // off.
        return false;
    }

    public static void showPrivacyOptionsForm() {
        IUmp ump = (IUmp) getPlugin(AppModuleName.UMP);
        if (ump != null) {
            ump.showPrivacyOptionsForm();
        }
    }
}
