/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the request that opens a WeChat mini
 * program, and its answer.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        /** The mini program's id. */
        public String userName;
        public String path;
        public int miniprogramType;
    }

    /** The mini program's answer: the text it handed back. */
    public static class Resp extends BaseResp {
        public String extMsg;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }
    }
}
