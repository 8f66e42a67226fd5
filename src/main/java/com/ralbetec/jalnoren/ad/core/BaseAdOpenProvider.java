package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** Opens a partner app through its own SDK. */
public abstract class BaseAdOpenProvider {
    public abstract void open(Context context, BaseAdOpenParam param);
}
