package com.ralbetec.jalnoren.ad.core;

/** The partner apps an own ad can open through their SDK. None is built into this app. */
public enum AdOpenProviderType {
    NONE;

    /** The type the config names, NONE for an unknown name. */
    public static AdOpenProviderType getAdOpenProviderType(String openApp) {
        for (AdOpenProviderType type : values()) {
            if (type.name().equalsIgnoreCase(openApp)) {
                return type;
            }
        }
        return NONE;
    }
}
