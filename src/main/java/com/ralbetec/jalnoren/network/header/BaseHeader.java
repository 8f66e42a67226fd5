package com.ralbetec.jalnoren.network.header;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/**
 * The client header of a server: the app and device facts every request carries, which a subclass
 * edits ({@link #appendOrEditParam}), encrypts with its key and puts on the request
 * ({@link #getHeaderStr}). {@link #appendedParamsRequest} then adds the encryption type and the
 * signature made with the secret key.
 */
public abstract class BaseHeader {

    public abstract void appendOrEditParam(Map<String, String> baseHeaderMap);

    public abstract EncryptTypeEnum getEncryptType();

    public abstract Request getHeaderStr(Request request) throws IOException;

    public abstract String getProductID();

    public abstract String getSecretKey();

    public abstract String getXXteaKey();

    /** The base facts, then the subclass's own entries. */
    public Map<String, String> getMergeHeaderMap() {
        Map<String, String> map = new HashMap<>();
        Context context = BBHelper.getAppContext();
        map.put("ProductID", getProductID());
        map.put("CH", ProjectHelper.getChCode());
        map.put("PackageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("VerCode", String.valueOf(info.versionCode));
            map.put("VerName", info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("Lang", Locale.getDefault().getLanguage());
        map.put("OSVer", String.valueOf(Build.VERSION.SDK_INT));
        // Device names are left out while information acquisition is shielded.
        if (!BBNetwork.getInstance().isShielded()) {
            map.put("Model", Build.MODEL);
            map.put("Brand", Build.BRAND);
        }
        map.put("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        appendOrEditParam(map);
        return map;
    }

    /**
     * Adds the encryption type and the signature (MD5 of the encrypted header and the secret key).
     */
    public Request appendedParamsRequest(String header, String encryptType, Request request) {
        Request.Builder builder = request.newBuilder()
                .header("EncryptType", encryptType)
                .header("Sign", md5(header + getSecretKey()));
        return builder.build();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
