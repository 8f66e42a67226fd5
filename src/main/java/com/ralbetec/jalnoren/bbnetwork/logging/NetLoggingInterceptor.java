/*
 * Logs each call as one line before it goes out and one line after its reply or failure. A single
 * shared instance serves both as an interceptor and as the network's ILoggingController.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of a debug build: method, url, status, time and the start of the reply.
 */
public class NetLoggingInterceptor implements Interceptor, ILoggingController {

    private static final String TAG = "BBNetwork";
    private static final NetLoggingInterceptor INSTANCE = new NetLoggingInterceptor();

    public static NetLoggingInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceeding, so the logged time covers the rest of the chain and the
        // server's reply.
        long start = System.currentTimeMillis();
        LogUtil.d(TAG, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtil.e(TAG, "<-- failed " + request.url() + ": " + e);
            // Rethrown so the caller still gets the failure; the log only observes it.
            throw e;
        }
        LogUtil.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.currentTimeMillis() - start) + " ms) " + response.peekBody(2048).string());
        return response;
    }
}
