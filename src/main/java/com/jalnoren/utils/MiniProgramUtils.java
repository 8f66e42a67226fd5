package com.jalnoren.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat mini programs.
 */
public class MiniProgramUtils {

    /**
     * @param type   the mini program's type (0 release)
     * @param appId  the app's WeChat app id
     * @param miniId the mini program's id
     * @return whether WeChat was asked to open it
     */
    public static boolean openMiniProgram(Context context, int type, String appId, String miniId, String path) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(miniId)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId;
        req.path = path;
        req.miniprogramType = type;
        return api.sendReq(req);
    }
}
