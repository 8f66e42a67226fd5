/*
 * Supplies the common request header for network calls. It adds SDK version entries and optional
 * demo-mode entries to a header map, turns the merged map into JSON, encrypts it with AES and
 * attaches the result to the outgoing request. The version and demo maps and the product id are
 * static, so they are shared by every instance, and addDemoHeader and setProductID affect every
 * later request. addDemoHeader reads the network config, so that config must exist before it is
 * called.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

/**
 * Description:
 * 配置公共的参数和加密串生成
 *
 */

public class WMRHeader extends BaseHeader {
    public static final String CLASS_NAME = "com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader";

    /**
     * Filled only by addDemoHeader and empty until then, so no demo entries are sent before that
     * call.
     */
    public static Map<String, String> mHeadDemoMap = new HashMap<>();
    /**
     * Built once when the class loads, from the version string and the numeric code derived from
     * it.
     */
    public static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    public static int mProductID;

    static {
        mHeadSdkVersionMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("2.1.2"));
        mHeadSdkVersionMap.put("SdkVer", "2.1.2");
    }

    @Override
    public void appendOrEditParam(Map<String, String> headMap) {
        if (headMap == null) {
            return;
        }
        // Demo entries are copied after the version entries, so a demo key with the same name
        // replaces the version value. addDemoHeader writes the same version values back into the
        // demo map, so in practice both keys end up unchanged.
        headMap.putAll(mHeadSdkVersionMap);
        if (!mHeadDemoMap.isEmpty()) {
            headMap.putAll(mHeadDemoMap);
        }
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String newHeadStr = "";
        Map<String, String> headMap = getMergeHeaderMap();
        if (headMap != null) {
            try {
                // Entries with a null key or value are dropped through the iterator, since
                // removing them that way does not throw during the loop. This edits the map
                // returned by getMergeHeaderMap in place.
                Iterator<String> iterator = headMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key == null || headMap.get(key) == null) {
                        iterator.remove();
                    }
                }
                String headerObjStr = WMRGsonUtil.getGson().toJson(headMap, new TypeToken<Map<String, String>>() {
                }.getType());
                newHeadStr = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), headerObjStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Request.Builder builder = request.newBuilder();
        // Keeps the original method and body on the rebuilt request.
        builder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(newHeadStr)) {
            builder.header("ClientHeaderInfo", newHeadStr);
        }
        final Request newRequest = builder.build();

        return appendedParamsRequest(newHeadStr, EncryptTypeEnum.AES.type(), newRequest);
    }

    /**
     * demo模式添加一些特殊的Header字段
     */
    public static void addDemoHeader() {
        String headInDemoMode = NetworkImpl.getInstance().getConfig().getHeadInDemoMode();
        if (!TextUtils.isEmpty(headInDemoMode)) {
            try {
                Map<String, String> headDemoMap = WMRGsonUtil.getGson().fromJson(headInDemoMode, new TypeToken<Map<String, String>>() {
                }.getType());
                if (headDemoMap != null) {
                    mHeadDemoMap.putAll(headDemoMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Written after the configured map is merged, so these values override any SdkVer or
        // SdkVerID that the demo config supplies.
        mHeadDemoMap.put("SdkVer", "2.1.2");
        mHeadDemoMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("2.1.2"));
    }

    @Override
    public String getProductID() {
        // Returns "0" until setProductID is called, because the int field defaults to zero.
        return mProductID + "";
    }

    /**
     * 配置请求时的ProductID
     *
     * @param productID 产品的id
     */
    public static void setProductID(int productID) {
        mProductID = productID;
    }

    @Override
    public String getSecretKey() {
        return EncryptKeys.SECRET_KEY;
    }

    @Override
    public String getXXteaKey() {
        return EncryptKeys.XXTEA_KEY;
    }
}
