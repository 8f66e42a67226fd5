/*
 * Logs selected OkHttp traffic as an interceptor: intercept prints the request, hands it down the
 * chain, then prints the response. Only URLs matching the prefix list built in the constructor, or
 * the CDN places-data path, are logged. Request bodies, the ClientHeaderInfo header and response
 * bodies are logged raw and then passed through decode, which tries AES decryption with the NetApi
 * key and falls back to the input. The response body is buffered and read through a clone, so the
 * caller still receives the whole body.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截OKHttp网络请求并打印请求和响应信息
 */
public class LoggerInterceptor implements Interceptor {
    private static final String TAG = "Net";
    /**
     * URL prefixes whose requests and responses are logged; filled only by the constructor.
     */
    private List<String> urlList = new ArrayList<>();

    public LoggerInterceptor() {
        urlList.add(NetApi.getAdConfigDomain());
        urlList.add(NetApi.getAdStatDomain());
        // The two extra fixed prefixes are added only when the ad config debug flag is set, so
        // those hosts are logged only in debug builds.
        if(JalnoRenAd.getInstance().getAdConfig().isDebug()) {
            urlList.add("https://acd.op.hicloud.com/");
            urlList.add("https://test.huichuan.sm.cn/");
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Runs before proceed, so the request is logged even if proceed then throws;
        // printResponseMessage is skipped in that case because the exception propagates.
        printRequestMessage(request);
        Response response = chain.proceed(request);
        printResponseMessage(response);
        return response;
    }

    /**
     * Input starting with "[" becomes a JSONArray and input starting with "{" becomes a
     * JSONObject; anything else, or a parse failure, returns the original string, e.g. "[1,2]"
     * gives an array and "abc" gives "abc".
     */
    private Object convertToJson(String data) {
        if (!TextUtils.isEmpty(data) && (data.startsWith("[") || data.startsWith("{"))) {
            try {
                if (data.startsWith("[")) {
                    return new JSONArray(data);
                } else {
                    return new JSONObject(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }


    /**
     * Returns the decrypted text, but returns srcData unchanged when decryption yields null or
     * empty text or throws, so plain text passes through as-is.
     */
    private String decode(String srcData) {
        try {
            String tempStr = CodeAES.decode(srcData, NetApi.aes_key);
            if (TextUtils.isEmpty(tempStr)) {
                return srcData;
            } else {
                return tempStr;
            }
        } catch (Exception e) {
        }
        return srcData;
    }

    /**
     * 打印Request请求体
     *
     * @param request 请求
     * @throws IOException
     */
    private void printRequestBody(Request request) throws IOException {
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return;
        }
        // The body is written into a local buffer so it can be read as text for logging.
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        Charset charset = null;
        String temStr = null;
        MediaType mediaType = requestBody.contentType();
        if (mediaType != null) {
            charset = mediaType.charset();
            temStr = mediaType.type();
        }
        // Multipart bodies get only a marker line; their content is never read as text.
        if ("multipart".equals(temStr)) {
            LogUtil.i(TAG, () -> "Body is file");
            return;
        }
        // Without a declared charset the body is read as UTF-8.
        if (charset == null) {
            charset = Charset.forName("UTF-8");
        }
        String bodyString = buffer.readString(charset);
        LogUtil.i(TAG, () -> "Body: " + bodyString);

        // The decrypted form is logged after the raw form; for a body that doesn't decrypt, both
        // lines show the same text.
        if (!TextUtils.isEmpty(bodyString)) {
            try {
                String decode = decode(bodyString);
                LogUtil.i(TAG, () -> "Body decode: " + decode);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印Request信息
     *
     * @param request 请求
     */
    private void printRequestMessage(Request request) {
        try {
            if (request != null && request.url() != null && request.url().url() != null) {
                boolean isCanPost = false;
                String url = request.url().url().toString();
                // A URL passes if it starts with any listed prefix or contains both the CDN host
                // and CdnPath=ad_getplacesdata; the loop doesn't stop early, and any single match
                // is enough.
                for (String urlTemp : urlList) {
                    if (url.startsWith(urlTemp)) {
                        isCanPost = true;
                    } else if (url.contains("cdn-host.example") && url.contains("CdnPath=ad_getplacesdata")) {
                        isCanPost = true;
                    }
                }
                if (!isCanPost) {
                    return;
                }
                LogUtil.i(TAG, () -> "Url   : " + request.url().url().toString());
                LogUtil.i(TAG, () -> "Method: " + request.method());
                printRequestBody(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printResponseMessage(Response response) {
        try {
            // Only successful (2xx) responses to matching URLs are logged.
            if (response != null && response.request() != null && response.isSuccessful() && response.request().url() != null) {
                boolean isCanPost = false;
                String temUrl = response.request().url().url().toString();
                for (String urlTemp : urlList) {
                    if (temUrl.startsWith(urlTemp)) {
                        isCanPost = true;
                    } else if (temUrl.contains("cdn-host.example") && temUrl.contains("CdnPath=ad_getplacesdata")) {
                        isCanPost = true;
                    }
                }
                if (!isCanPost) {
                    return;
                }
                LogUtil.i(TAG, () -> "Url   : " + response.request().url().url().toString());
                // The ClientHeaderInfo sent with the request is decrypted when possible, then
                // parsed into a TreeMap so its keys print sorted.
                String clientHeaderInfo = response.request().headers().get("ClientHeaderInfo");
                TreeMap<String, String> heads = null;
                try {
                    if (!TextUtils.isEmpty(clientHeaderInfo)) {
                        try {
                            String decode = decode(clientHeaderInfo);
                            if (decode != null) {
                                clientHeaderInfo = decode;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    heads = JsonUtil.fromJson(clientHeaderInfo, new TypeToken<TreeMap<String, String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null map means parsing failed, so the header string, decrypted if decoding
                // worked, is logged unparsed.
                if (heads == null) {
                    // Copied into new locals because the logging lambdas can only capture
                    // effectively final variables.
                    String headerInfo = clientHeaderInfo;
                    LogUtil.i(TAG, () -> "Heads ClientHeaderInfo: " + headerInfo);
                } else {
                    TreeMap<String, String> headsMap = heads;
                    LogUtil.i(TAG, () -> "Heads ClientHeaderInfo: " + JsonUtil.toJson(headsMap));
                }

                ResponseBody responseBody = response.body();
                long contentLength = responseBody.contentLength();
                BufferedSource source = responseBody.source();
                try {
                    // Pulls the whole body into the source's buffer so it can be read here without
                    // consuming it.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reading a clone of this buffer leaves the original bytes in place for whoever
                // reads the response body later.
                Buffer buffer = source.buffer();
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    Charset contentCharset = contentType.charset();
                    if (contentCharset != null) {
                        charset = contentCharset;
                    }
                    contentType.type();
                }
                // An unknown length (-1) still gets read; only a declared length of zero is
                // skipped.
                if (contentLength != 0) {
                    String resp = buffer.clone().readString(charset);
                    if (!TextUtils.isEmpty(resp)) {
                        String rawResp = resp;
                        LogUtil.i(TAG, () -> "Response: " + rawResp);

                        // A Content-EncryptType header of "0" skips decryption; a missing header
                        // or any other value tries it.
                        if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                            try {
                                resp = decode(resp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(resp)) {
                                LogUtil.e(TAG, () -> "Response wrong,data is empty");
                            } else {
                                try {
                                    // The decrypted response is printed as a JSONObject; text that
                                    // isn't a JSON object throws here and only the stack trace is
                                    // printed.
                                    JSONObject jsonObject = new JSONObject(resp);
                                    LogUtil.i(TAG, () -> "Response decode: " + jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

}
