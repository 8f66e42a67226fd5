/*
 * Contract of the shared HTTP setup: each setter returns the same object so calls can be chained,
 * and create builds Retrofit services on the resulting client or on one the caller supplies.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The shared HTTP client's settings and its Retrofit services.
 */
public interface IBBNetwork {

    /**
     * In BBNetwork the encryption type is only stored and read back; it does not rebuild the
     * client.
     */
    IBBNetwork setEncryptType(EncryptTypeEnum type);

    IBBNetwork setBaseUrl(String baseUrl);

    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork setDebug(boolean debug);

    /**
     * Headers are merged into those already set and added to every request, including through a
     * client built earlier.
     */
    IBBNetwork setHeaders(Map<String, String> headers);

    IBBNetwork setLog(boolean log);

    IBBNetwork hostnameVerifier(HostnameVerifier verifier);

    IBBNetwork shieldedInformationAcquisition(boolean shield);

    IBBNetwork setCookie(boolean save);

    IBBNetwork setCookie(boolean save, SharedPreferences preferences);

    IBBNetwork setCacheDirectory(File directory);

    IBBNetwork setCacheVersion(int version);

    IBBNetwork setCacheMaxSize(long size);

    IBBNetwork setConnectTimeout(long seconds);

    IBBNetwork setReadTimeout(long seconds);

    IBBNetwork setWriteTimeout(long seconds);

    /**
     * Three forms: none goes back to the platform's trust, certificates alone trust just those,
     * and certificates plus a BKS file also present a client key.
     */
    IBBNetwork setSslSocketFactory();

    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    IBBNetwork setCacheTime(long seconds);

    File getCacheDirectory();

    long getCacheMaxSize();

    long getCacheTime();

    boolean isDebug();

    boolean isShielded();

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);
}
