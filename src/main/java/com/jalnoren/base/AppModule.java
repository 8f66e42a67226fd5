package com.jalnoren.base;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * Base of the app's plugin modules.
 */
public abstract class AppModule<T> extends BaseAppModule<T> {

    public AppModule(Context context) {
        super(context);
    }
}
