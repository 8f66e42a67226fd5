/*
 * Supplies the ad SDK's request header to the network library's BaseHeader. Fixed SDK version
 * fields, the phone level and optional demo entries are merged into the base map, written as JSON,
 * encrypted with AES and attached as the ClientHeaderInfo header. The static maps and the product
 * id are shared by every instance; they are filled at class load and by addDemoHeader and
 * setProductID.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceLimit;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class AdHeader extends BaseHeader {
    /**
     * Holds entries from addDemoHeader. They accumulate across calls and are never cleared.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    private static int mProductID;

    static {
        mHeadSdkVersionMap.put("SdkVerID", "2010800");
        mHeadSdkVersionMap.put("SdkVer", "2.1.8.0");
        if (JalnoRenAd.getInstance().getAdConfig().isDebug() && !TextUtils.isEmpty(DebugUtil.selftAdGaid) && DebugUtil.selftAdGaid.startsWith("bb-")) {
            mHeadSdkVersionMap.put("GAID", DebugUtil.selftAdGaid);
        }
        mHeadSdkVersionMap.put("PhoneLevel", DeviceLimit.getPhoneLevel() + "");
    }


    /**
     * Parses jsonStr as a flat string-to-string JSON object and merges it in, overwriting existing
     * keys. Empty input is ignored, and unparsable input is printed and dropped.
     */
    public static void addDemoHeader(String jsonStr){
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                Map<String,String> demoMap = JsonUtil.fromJson(jsonStr,new TypeToken<Map<String,String>>(){}.getType());
                if(demoMap!=null) {
                    mHeadDemoMap.putAll(demoMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept as an int and returned by getProductID as decimal text. It is 0 until set.
     */
    public static void setProductID(int id){
        mProductID = id;
    }

    @Override
    public void appendOrEditParam(Map<String, String> baseHeaderMap) {
        if (baseHeaderMap == null) {
            return;
        }
        // Demo entries go in last, so a demo key replaces an SDK or base entry with the same name.
        baseHeaderMap.putAll(mHeadSdkVersionMap);
        if(!mHeadDemoMap.isEmpty()){
            baseHeaderMap.putAll(mHeadDemoMap);
        }
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public String getSecretKey() {
        return NetApi.secret_key;
    }

    @Override
    public String getXXteaKey() {
        return NetApi.aes_key;
    }

    @Override
    public String getProductID() {
        return mProductID+"";
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        // Null keys and null values are removed through the iterator, which avoids a
        // ConcurrentModificationException. The map is then written as JSON and AES-encrypted with
        // the key from getXXteaKey.
        Map<String, String> baseHeaderMap = getMergeHeaderMap();
        String mHeadInfoStr = "";
        if (baseHeaderMap != null) {
            try {
                for (Iterator<String> iterator = baseHeaderMap.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    if (key == null || baseHeaderMap.get(key) == null) {
                        iterator.remove();
                    }
                }
                String mHeadStr = JsonUtil.toJson(baseHeaderMap, new TypeToken<Map<String, String>>() {
                }.getType());
                mHeadInfoStr = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), mHeadStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If encryption fails, the header is left off and an empty string is passed to
        // appendedParamsRequest.
        String encryptHeaderInfo = mHeadInfoStr;
        Request.Builder newBuilder = request.newBuilder();
        // The rebuilt request keeps the original method and body.
        newBuilder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(mHeadInfoStr)) {
            newBuilder.header("ClientHeaderInfo", encryptHeaderInfo);
        }
        request = newBuilder.build();
        return appendedParamsRequest(encryptHeaderInfo, EncryptTypeEnum.AES.type(), request);
    }
}
