package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * Base of the base-service modules, whose implementation is the module itself.
 */
public abstract class BBAppModule extends BaseAppModule<Object> {

    public BBAppModule(Context context) {
        super(context);
    }
}
