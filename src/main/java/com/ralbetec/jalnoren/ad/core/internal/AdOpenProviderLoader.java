package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;

/** Finds the opener of a partner app; this app ships none, so own ads open such apps by link. */
public class AdOpenProviderLoader {
    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType type) {
        return null;
    }
}
