/*
 * Checks the device's active network on every call, so a change in connectivity or in the cache
 * time takes effect on the next request. Offline requests are forced onto the cache. Online
 * replies pass through, and their caching rule may be added.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline, requests are answered from the HTTP cache only. Online, replies without their own cache
 * rule are kept for the cache time set on the network (when above 0).
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isOnline()) {
            // FORCE_CACHE lets OkHttp answer only from the cache. With nothing stored, the call
            // gets a 504 reply rather than going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        long cacheTime = BBNetwork.getInstance().getCacheTime();
        // A server's own Cache-Control always wins. For example, a cacheTime of 60 on a reply
        // without one gives "public, max-age=60", so the value is used as seconds.
        if (cacheTime > 0 && response.header("Cache-Control") == null) {
            return response.newBuilder().removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + cacheTime).build();
        }
        return response;
    }

    private static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
