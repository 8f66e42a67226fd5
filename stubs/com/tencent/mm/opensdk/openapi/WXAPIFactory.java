/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): makes the connection to the WeChat
 * app. The WeChat app is never installed here, so no request can be sent; an answer arrives as the
 * extras of the intent that starts the app's callback screen: "_wxapi_command_type" (the command,
 * see ConstantsAPI) and, for a mini program, "_wxapi_launch_wx_miniprogram_ext_msg".
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0)
                        != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    return false;
                }
                WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
                resp.extMsg = intent.getStringExtra("_wxapi_launch_wx_miniprogram_ext_msg");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
