package com.jalnoren.plugin.shutdown;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 退出游戏：records the game's exit event in the app's analytics, its type and values as one label
 * ("type_var1_var2_var3", empty values left out).
 */
public class PluginShutdown extends AppModule<ShutdownPao.IShutdown> implements ShutdownPao.IShutdown {

    static final String EVENT_EXIT_GAME = "ExitGame";

    public PluginShutdown(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Shutdown;
    }

    @Override
    public String desc() {
        return "退出游戏";
    }

    @Override
    protected ShutdownPao.IShutdown getModuleImpl() {
        return this;
    }

    @Override
    public void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        StringBuilder label = new StringBuilder().append(type);
        for (String value : new String[]{var1, var2, var3}) {
            if (!TextUtils.isEmpty(value)) {
                label.append('_').append(value);
            }
        }
        AnalysisManager.recordEvent(EVENT_EXIT_GAME, label.toString());
    }
}
