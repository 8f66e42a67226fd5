/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): an answer of the WeChat app.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** The command answered (ConstantsAPI). */
    public abstract int getType();
}
