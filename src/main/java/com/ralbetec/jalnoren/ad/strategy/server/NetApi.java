/*
 * Builds one Retrofit service for the ad config and stats server, with calls that fetch
 * placements, report to a URL and post stats. Every call passes an absolute URL through @Url,
 * which overrides the base URL the service was built with. get() rereads the two key settings into
 * static fields on every call but builds the OkHttp client and service only once. Changes to
 * timeouts, interceptors or the base URL therefore take effect only in a fresh process.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.server.base.LoggerInterceptor;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The ad config and stats server. Its addresses and the keys of its header and body encryption
 * are settings (manifest meta-data, read when a request is made): AD_CONFIG_BASE_URL,
 * AD_STAT_BASE_URL, AD_AES_KEY, AD_SECRET_KEY. Every request carries the encrypted AdHeader; a
 * reply marked encrypted (Content-EncryptType other than "0") is decrypted before it is parsed.
 */
public class NetApi {
    /**
     * These hold the values read by the most recent get() and keep their initial values until
     * get() first runs.
     */
    public static String aes_key = "";
    public static String secret_key = "";
    private static Service sService;

    public interface Service {
        @GET
        Call<AdPlacementResponse> getPlaces(@Url String url, @QueryMap Map<String, String> params);

        @GET
        Call<String> reportAd(@Url String url);

        @POST
        Call<BaseResponseBean> postStats(@Url String url, @Body AdStatBean bean);
    }

    /**
     * Returns the default when there is no App, no meta-data bundle, or the value is null or
     * empty.
     */
    private static String setting(String key, String def) {
        App app = App.get();
        String value = app == null || App.getMetaData() == null ? null : App.getMetaData().getString(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * A setting without a trailing slash gets one, so appending "api/ad/getplaces" forms a proper
     * path.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getAdConfigDomain() {
        return withSlash(setting("AD_CONFIG_BASE_URL", "https://ad-config-host.example/"));
    }

    public static String getAdStatDomain() {
        return withSlash(setting("AD_STAT_BASE_URL", "https://ad-stat-host.example/"));
    }

    public static String getPlacesUrl() {
        return getAdConfigDomain() + "api/ad/getplaces";
    }

    public static String getUploadStatsUrl() {
        return getAdStatDomain() + "api/ad/stats";
    }

    public static synchronized Service get() {
        aes_key = setting("AD_AES_KEY", "");
        secret_key = setting("AD_SECRET_KEY", "");
        if (sService == null) {
            // Interceptors run in the order they are added. protocol runs first, so
            // LoggerInterceptor sees the request already carrying the header and the reply before
            // it is decrypted.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(NetApi::protocol)
                    .addInterceptor(new LoggerInterceptor())
                    .build();
            // Converter factories are tried in order. The String factory comes first because
            // Gson's converts any type and would otherwise take String replies too; other types
            // fall through to Gson.
            sService = new Retrofit.Builder()
                    .baseUrl(getAdConfigDomain())
                    .client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(JsonUtil.gson()))
                    .build()
                    .create(Service.class);
        }
        return sService;
    }

    /** Adds the encrypted client header and decrypts an encrypted reply. */
    private static Response protocol(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        AdHeader header = new AdHeader();
        Request request = header.getHeaderStr(chain.request());
        Response response = chain.proceed(request);
        // A missing header, the value "0" or a reply without a body passes the reply through
        // unchanged.
        String encrypt = response.header("Content-EncryptType");
        ResponseBody body = response.body();
        if (TextUtils.isEmpty(encrypt) || "0".equals(encrypt) || body == null) {
            return response;
        }
        // string() consumes the body, so the reply must be rebuilt with a new body below.
        String text = body.string();
        try {
            // The same AdHeader that prepared the request supplies the encryption type and key for
            // the reply. If decryption throws, the failure is logged and the undecrypted text
            // becomes the body.
            text = EncryptHelper.decryptWith(header.getEncryptType(), header.getXXteaKey(), text.trim());
        } catch (Exception e) {
            LogUtil.e(() -> "ad reply not decrypted", e);
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
    }

    /** Plain-text replies (reportAd). */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null for any other type makes Retrofit try the next factory.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    }
}
