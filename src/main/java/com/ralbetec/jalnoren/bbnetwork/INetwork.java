/*
 * Declares a set-up for the network made by chained calls: most methods change one option of the
 * HTTP client or of its Retrofit services and return an INetwork, so a whole set-up can be written
 * as one chain. The getters near the end read back the options in force. Services come from
 * create, either on the network's own client or on an OkHttpClient the caller passes.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * A network task of the pool: the shared client's settings, its services and the business headers.
 */
public interface INetwork {

    void initWebData(WebData webData);

    /**
     * The one-argument form below takes the same flag but no SharedPreferences.
     */
    INetwork setCookie(boolean saveAndPersist, SharedPreferences preferences);

    INetwork setCookie(boolean saveAndPersist);

    INetwork shieldedInformationAcquisition(boolean isShield);

    INetwork setCacheMaxSize(long maxSize);

    INetwork setCacheTime(long cacheTime);

    INetwork setCacheVersion(int cacheVersion);

    INetwork setLog(boolean isLog);

    INetwork setDebug(boolean isDebug);

    INetwork useUrlValidation();

    INetwork useCommonHeader();

    INetwork useDefaultConfig();

    INetwork setSslSocketFactory();

    /**
     * Varargs, so any number of certificate streams can be passed, including none.
     */
    INetwork setSslSocketFactory(InputStream... certificates);

    /**
     * The BKS key store and its password come first because Java requires the varargs parameter to
     * be the last one.
     */
    INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    INetwork setBaseUrl(String baseUrl);

    HttpUrl getBaseUrl();

    /**
     * Looks a service up by its name, while create takes the service's Class.
     */
    boolean containsService(String serviceName);

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);

    INetwork addNetworkInterceptor(Interceptor interceptor);

    INetwork useCache();

    INetwork addInterceptor(Interceptor interceptor);

    INetwork addCallAdapterFactory(CallAdapter.Factory factory);

    INetwork addConverterFactory(Converter.Factory factory);

    INetwork setConnectTimeout(long timeout);

    INetwork setReadTimeout(long timeout);

    INetwork setWriteTimeout(long timeout);

    INetwork setCacheDirectory(File directory);

    INetwork hostnameVerifier();

    /**
     * Takes the verifier from the caller; the no-argument form above is given none.
     */
    INetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    INetwork setHeaders(Map<String, String> headerMaps);

    Map<String, String> getBaseHeadInfo(String[] ignores);

    Map<String, String> getHeadInfo();

    ILoggingController getLoggingController();

    long currentTimeMillis();

    long getCacheTime();

    File getCacheDirectory();

    long getCacheMaxSize();

    boolean isDebug();
}
