package com.jalnoren.bbmodule.system.logic;

import android.text.TextUtils;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.ShopPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import org.json.JSONObject;

/**
 * Buys a VIP package for the game, behind a parent verification when the game asks for one.
 */
public class VipPurchaseLogic {

    /**
     * @param parentCheck with a non-empty "type", a parent must pass the verification first; when
     *                    it is not passed the game gets (callbackName, "", "0")
     */
    public void purchaseVip(String packageId, String callbackName, JSONObject parentCheck) {
        if (parentCheck == null || TextUtils.isEmpty(parentCheck.optString("type"))) {
            ShopPao.vipPurchase(packageId);
            return;
        }
        VerifyPao.showVerify(1, 8118, "", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                ShopPao.vipPurchase(packageId);
            }

            @Override
            public void verifyFailure(boolean isPassLock) {
                verifyCancel();
            }

            @Override
            public void verifyCancel() {
                if (!TextUtils.isEmpty(callbackName)) {
                    EngineCallbackManager.gameCallback(callbackName, "", "0");
                }
            }
        });
    }
}
