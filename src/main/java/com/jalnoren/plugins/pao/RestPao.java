/*
 * Shows the rest reminder through the Rest module. The call is ignored when that module is not
 * registered.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：休息提醒入口（"Rest"组件）
 */
public class RestPao extends BasePao {

    public static void showRest() {
        IRest rest = (IRest) getPlugin(AppModuleName.Rest);
        if (rest != null) {
            rest.showRest();
        }
    }

    public interface IRest {
        void showRest();
    }
}
