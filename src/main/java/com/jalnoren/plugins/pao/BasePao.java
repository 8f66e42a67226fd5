package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Base of the Paos: each Pao is a static facade over the module registered under its name, and does
 * nothing when that module is absent.
 */
public class BasePao {

    protected static Object getPlugin(String moduleName) {
        return AppModuleManager.get().getModule(moduleName);
    }
}
