/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the commands of requests and answers.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    private ConstantsAPI() {
    }
}
