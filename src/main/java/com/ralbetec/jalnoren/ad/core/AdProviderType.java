package com.ralbetec.jalnoren.ad.core;

/**
 * The ad networks the SDK knows. {@link #getName()} is the display name used in logs and toasts;
 * the server config names a network by the constant's name.
 */
public enum AdProviderType {
    BAIDU("百度"),
    CSJ("穿山甲"),
    GDT("广点通"),
    KS("快手"),
    TOPON("TopOn"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    PDD("拼多多"),
    PDDAPI("拼多多API"),
    JD("京东"),
    UMENG("友盟"),
    BEIZI("倍孜"),
    MANGGUO("芒果"),
    TANX("Tanx"),
    LRAD("LRAD"),
    ADMOB("Admob"),
    VUNGLE("Vungle"),
    APPLOVIN("AppLovin"),
    INMOBI("InMobi"),
    IRONSOURCE("IronSource"),
    UNITYLEVELPLAY("UnityLevelPlay"),
    WEMEDIA("自媒体"),
    OWN("自有");

    private final String name;

    AdProviderType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
