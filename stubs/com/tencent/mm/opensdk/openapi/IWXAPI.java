/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the connection to the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Hands the request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent it started the app with; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
