package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the provider of a network: its class is looked up by name, so a network whose module is
 * not in the app has none (null). One provider per network, kept for the app's life, so the
 * helper that loaded an ad is the one that shows it.
 */
public class AdProviderLoader {
    private static final Map<AdProviderType, BaseAdProvider> sProviders = new EnumMap<>(AdProviderType.class);
    private static final Map<AdProviderType, Boolean> sMissing = new EnumMap<>(AdProviderType.class);
    private static Context sApplication;

    private static String getProviderClassName(AdProviderType type) {
        switch (type) {
            case OWN:
                return "com.ralbetec.jalnoren.ad.own.OwnProvider";
            case ADMOB:
                return "com.ralbetec.jalnoren.ad.admob.AdmobProvider";
            case INMOBI:
                return "com.ralbetec.jalnoren.ad.inmobi.InmobiProvider";
            case IRONSOURCE:
                return "com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider";
            case UNITYLEVELPLAY:
                return "com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider";
            default:
                return null;
        }
    }

    public static synchronized BaseAdProvider loadAdProvider(Context context, AdProviderType type) {
        if (type == null) {
            return null;
        }
        Context app = context == null ? null : context.getApplicationContext();
        if (app != null && app != sApplication) {
            sApplication = app;
            sProviders.clear();
            sMissing.clear();
        }
        BaseAdProvider provider = sProviders.get(type);
        if (provider != null || sMissing.containsKey(type)) {
            return provider;
        }
        String className = getProviderClassName(type);
        try {
            if (className != null) {
                provider = (BaseAdProvider) Class.forName(className).getConstructor().newInstance();
                sProviders.put(type, provider);
                return provider;
            }
        } catch (Throwable e) {
            LogUtil.i(() -> "no provider for " + type + ": " + e);
        }
        sMissing.put(type, true);
        return null;
    }
}
