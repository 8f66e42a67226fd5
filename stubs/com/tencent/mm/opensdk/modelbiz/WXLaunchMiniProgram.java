/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the request that opens a WeChat mini
 * program.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        /** The mini program's id. */
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
