/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): makes the connection to the WeChat
 * app. The WeChat app is never installed here, so no request can be sent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return req -> false;
    }
}
