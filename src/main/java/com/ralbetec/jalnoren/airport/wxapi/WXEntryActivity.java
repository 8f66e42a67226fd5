package com.ralbetec.jalnoren.airport.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.plugins.PayResultBean;
import com.jalnoren.plugins.pao.PayPao2;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.t("onCreate");
        String wxAppId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "");
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, wxAppId, false);
            api.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        Log.e("Test", "onResp:" + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            PayPao2.hasPay = true;
            PayResultBean payResultBean = new Gson().fromJson(extraData, PayResultBean.class);
            // A mini program that hands back no text has not paid.
            PayPao2.paySuccess = payResultBean != null && "1".equals(payResultBean.getStatus());
            PayPao2.info = payResultBean == null ? null : payResultBean.getInfo();
            launchApp();
        }
        finish();
    }

    public void launchApp() {
        try {
            String packageName = getPackageName();
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
