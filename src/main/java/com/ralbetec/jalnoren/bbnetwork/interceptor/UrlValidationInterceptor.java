package com.ralbetec.jalnoren.bbnetwork.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Refuses a request to a server that is not set: a host under the reserved ".example" domain is
 * a placeholder of the settings, so the request fails at once instead of looking it up.
 */
public class UrlValidationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String host = url.host();
        if (host.equals("example") || host.endsWith(".example")) {
            throw new IOException("no server set for " + url);
        }
        return chain.proceed(chain.request());
    }
}
