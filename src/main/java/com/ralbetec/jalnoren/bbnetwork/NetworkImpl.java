/*
 * Implements INetwork by forwarding most setters to the object from BBNetwork.getInstance(),
 * returning this so calls chain. The first NetworkImpl built in the process runs configure, which
 * installs the common-header, cache and URL-validation interceptors, the default hostname
 * verifier, cookies, the disk cache, timeouts, base URL, AES encryption and SSL setup, plus
 * logging in debug builds. create builds Retrofit services through that object and records their
 * class names for containsService. Header maps come from a new BusinessXXTeaHeader on each call,
 * and current time comes from ServerTimeManager.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.interceptor.CacheInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.UrlValidationInterceptor;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;
import com.ralbetec.jalnoren.bbnetwork.util.CallbackRegistry;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * 网络框架接口实现
 * 对BBNetwork的封装
 */

class NetworkImpl implements INetwork {
    /*服务地址*/
    private HttpUrl baseUrl;
    /*BBNetwork*/
    private final IBBNetwork network;

    /*通用请求头拦截器，只添加一次*/
    private CommonHeaderInterceptor commonHeaderInterceptor;

    /*保证默认配置只执行一次*/
    private static boolean initialized = false;

    /*记录已经通过create创建的ServiceClassName*/
    private final CopyOnWriteArrayList<String> services = new CopyOnWriteArrayList<>();

    public NetworkImpl(String tag) {
        network = BBNetwork.getInstance();
        configure();
    }

    private void configure() {
        if (initialized) return;
        // The flag is set before any configuration, so if a later step throws, later constructors
        // will not try again.
        initialized = true;
        network.setEncryptType(EncryptTypeEnum.AES);

        // The cache limit is 100 * 1024 * 1024 = 104,857,600 bytes; this chain runs on this
        // object, so commonHeaderInterceptor is set only here.
        useCommonHeader()
                .useCache()
                .useUrlValidation()
                .hostnameVerifier()
                .setCookie(true)
                .setCacheDirectory(new File(BBModuleManager.getContext().getCacheDir(), "HttpCache"))
                .setCacheMaxSize(100 * 1024 * 1024L)
                .setReadTimeout(30)
                .setConnectTimeout(8);
        // Set on the network directly rather than through setBaseUrl, so the baseUrl field stays
        // null.
        network.setBaseUrl("https://api-host.example");

        // Streams from CallbackRegistry select the stream-based SSL setup; without them the
        // no-argument variant is used.
        InputStream[] trustManager = CallbackRegistry.getInstance().getTrustManager();
        if (trustManager == null) {
            network.setSslSocketFactory();
        } else {
            network.setSslSocketFactory(trustManager);
        }

        if (BBHelper.isDebug()) {
            // create adds this same logger instance again on every call in debug builds.
            network.addInterceptor(NetLoggingInterceptor.getInstance());
        }
    }



    @Override
    @Deprecated
    public INetwork useDefaultConfig() {
        // Does nothing, since the constructor has already applied the defaults.
        return this;
    }

    @Override
    public INetwork setBaseUrl(String url) {
        // Kept only on this object and not forwarded, so getBaseUrl returns null until this runs;
        // OkHttp's parse also gives null for a malformed URL.
        baseUrl = HttpUrl.parse(url);
        return this;
    }

    @Override
    public INetwork addInterceptor(Interceptor interceptor) {
        network.addInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork addNetworkInterceptor(Interceptor interceptor) {
        network.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork addConverterFactory(Converter.Factory factory) {
        network.addConverterFactory(factory);
        return this;
    }

    @Override
    public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        network.addCallAdapterFactory(factory);
        return this;
    }


    @Override
    public INetwork setDebug(boolean debug) {
        network.setDebug(debug);
        return this;
    }

    @Override
    public INetwork setHeaders(Map<String, String> headers) {
        network.setHeaders(headers);
        return this;
    }

    @Override
    public INetwork setLog(boolean isLog) {
        network.setLog(isLog);
        return this;
    }

    @Override
    public INetwork useCommonHeader() {
        // Guards only this object's field; another NetworkImpl whose field is still null adds a
        // second interceptor when this is called.
        if (commonHeaderInterceptor != null) return this;
        commonHeaderInterceptor = new CommonHeaderInterceptor();
        network.addInterceptor(commonHeaderInterceptor);
        return this;
    }

    @Override
    public Map<String, String> getHeadInfo() {
        return new BusinessXXTeaHeader().getWebHeaderMap();
    }

    @Override
    public Map<String, String> getBaseHeadInfo(String[] headerKeys) {
        // Keeps only the requested keys whose values are present and non-empty; keys {"a","b"}
        // against {a:"1", b:""} give {a:"1"}.
        Map<String, String> headerMap = new BusinessXXTeaHeader().getWebMergeHeaderMap();

        Map<String, String> retMap = new HashMap<>(8);
        for (String headerKey : headerKeys) {
            Object headerValue = headerMap.get(headerKey);
            if (headerValue != null) {
                String value = String.valueOf(headerValue);
                if (!TextUtils.isEmpty(value)) {
                    retMap.put(headerKey, value);
                }
            }
        }
        return retMap;
    }

    @Override
    public INetwork useCache() {
        // No guard, unlike useCommonHeader, so each call adds another CacheInterceptor.
        network.addInterceptor(new CacheInterceptor());
        return this;
    }

    @Override
    public INetwork hostnameVerifier() {
        // Installs the platform's default HTTPS hostname verifier.
        network.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return this;
    }

    @Override
    public INetwork hostnameVerifier(HostnameVerifier verifier) {
        network.hostnameVerifier(verifier);
        return this;
    }

    @Override
    public INetwork useUrlValidation() {
        network.addInterceptor(new UrlValidationInterceptor());
        return this;
    }

    @Override
    public INetwork shieldedInformationAcquisition(boolean isSwitch) {
        network.shieldedInformationAcquisition(isSwitch);
        return this;
    }

    @Override
    public INetwork setCookie(boolean isSwitch) {
        network.setCookie(isSwitch);
        return this;
    }

    @Override
    public INetwork setCookie(boolean isSwitch, SharedPreferences preferences) {
        network.setCookie(isSwitch, preferences);
        return this;
    }

    @Override
    public INetwork setCacheDirectory(File directory) {
        network.setCacheDirectory(directory);
        return this;
    }

    @Override
    public INetwork setCacheVersion(int version) {
        network.setCacheVersion(version);
        return this;
    }

    @Override
    public INetwork setCacheMaxSize(long size) {
        network.setCacheMaxSize(size);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return network.getCacheDirectory();
    }

    @Override
    public long getCacheMaxSize() {
        return network.getCacheMaxSize();
    }

    @Override
    public INetwork setConnectTimeout(long connectTimeout) {
        network.setConnectTimeout(connectTimeout);
        return this;
    }

    @Override
    public INetwork setReadTimeout(long readTimeout) {
        network.setReadTimeout(readTimeout);
        return this;
    }

    @Override
    public INetwork setWriteTimeout(long writeTimeout) {
        network.setWriteTimeout(writeTimeout);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream ca, String password, InputStream... bks) {
        network.setSslSocketFactory(ca, password, bks);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream... bks) {
        network.setSslSocketFactory(bks);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory() {
        network.setSslSocketFactory();
        return this;
    }

    @Override
    public HttpUrl getBaseUrl() {
        return baseUrl;
    }

    @Override
    public boolean isDebug() {
        return network.isDebug();
    }

    @Override
    public <T> T create(Class<T> service) {
        if (BBHelper.isDebug()) {
            network.addInterceptor(NetLoggingInterceptor.getInstance());
        }

        // Each call appends the name, including repeats, and before the service is built, so the
        // name is recorded even if creation throws.
        services.add(service.getName());
        return network.create(service);
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient okHttpClient) {
        if (BBHelper.isDebug()) {
            network.addInterceptor(NetLoggingInterceptor.getInstance());
        }
        services.add(service.getName());
        return network.create(service, okHttpClient);
    }

    @Override
    public boolean containsService(String serviceClassName) {
        // Null or empty names are never reported as present; otherwise a linear search of the
        // recorded names.
        if (TextUtils.isEmpty(serviceClassName)) {
            return false;
        }
        return services.contains(serviceClassName);
    }

    @Override
    public long getCacheTime() {
        return network.getCacheTime();
    }

    @Override
    public long currentTimeMillis() {
        // Time comes from ServerTimeManager, not from the network object or the device clock.
        return ServerTimeManager.currentTimeMillis();
    }

    @Override
    public INetwork setCacheTime(long cacheTime) {
        network.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public void initWebData(WebData webData) {
        new BusinessXXTeaHeader().initWebData(webData);
    }

    @Override
    public ILoggingController getLoggingController() {
        // Returns the same logger instance that debug builds add as an interceptor, so this
        // controller governs that logging.
        return NetLoggingInterceptor.getInstance();
    }
}
