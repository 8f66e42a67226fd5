package com.ralbetec.jalnoren.bbmarket.bean;

/** Which app store to open, on which app. */
public class JumpMarketData {
    public final String marketTag;
    public final String packageName;

    public JumpMarketData(String marketTag, String packageName) {
        this.marketTag = marketTag;
        this.packageName = packageName;
    }
}
