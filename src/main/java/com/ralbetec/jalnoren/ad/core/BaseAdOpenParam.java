package com.ralbetec.jalnoren.ad.core;

/** What a partner-app opener needs: its keys, the deep link and who hears a failure. */
public class BaseAdOpenParam {
    public final String appKey;
    public final String secretKey;
    public final String deeplink;
    public final IOpenAppCallback callback;

    public BaseAdOpenParam(String appKey, String secretKey, String deeplink, IOpenAppCallback callback) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.deeplink = deeplink;
        this.callback = callback;
    }
}
