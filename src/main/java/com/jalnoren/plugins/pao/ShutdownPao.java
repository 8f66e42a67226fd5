/*
 * Passes the game-exit analytics event to the Shutdown module. It forwards the type and three
 * string values unchanged, and records nothing when the module is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：退出游戏入口（"Shutdown"组件）
 */
public class ShutdownPao extends BasePao {

    /** Records the game's exit event with up to three values. */
    public static void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        // The module is looked up per call. A missing module means the event is simply lost, with
        // no error.
        IShutdown shutdown = (IShutdown) getPlugin(AppModuleName.Shutdown);
        if (shutdown != null) {
            shutdown.setExitGameAnalysis(type, var1, var2, var3);
        }
    }

    public interface IShutdown {
        void setExitGameAnalysis(int type, String var1, String var2, String var3);
    }
}
