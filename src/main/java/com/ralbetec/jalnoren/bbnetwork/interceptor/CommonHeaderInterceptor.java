package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Puts the business client header on each request that has none, takes the server time from the
 * reply, and decrypts a reply body that the server marks as encrypted (Content-EncryptType other
 * than "0").
 */
public class CommonHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        BusinessXXTeaHeader header = new BusinessXXTeaHeader();
        if (request.header("ClientHeaderInfo") == null) {
            request = header.getHeaderStr(request);
        }
        Response response = chain.proceed(request);
        Date date = response.headers().getDate("Date");
        if (date != null) {
            ServerTimeManager.update(date.getTime());
        }
        String encrypt = response.header("Content-EncryptType");
        ResponseBody body = response.body();
        if (TextUtils.isEmpty(encrypt) || "0".equals(encrypt) || body == null) {
            return response;
        }
        String text = body.string();
        try {
            text = EncryptHelper.decryptWith(header.getEncryptType(), header.getXXteaKey(), text.trim());
        } catch (Exception e) {
            // Not encrypted after all: the body stays as it came.
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
    }
}
