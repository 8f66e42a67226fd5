/*
 * Static entry point that hands out INetwork instances keyed by an identification string and
 * caches each one in NetWorkTaskPool, so every lookup with the same key returns the same object.
 * The no-argument create and getInstance both use the "platform" key. init stores keys, channel
 * and ids in ProjectHelper and ProjectUtil, registers the callback, and then configures the pooled
 * "platform" instance with an RxJava call adapter, a converter factory and the default config.
 * Services built through create therefore use whatever init configured on that shared instance.
 * getBaseUrl searches every pooled instance for the one that declares a given service.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.factory.ConverterFactoryProvider;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.util.CallbackRegistry;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Class Description：网络管理器;外部用
 */
public class NetworkManager {

    /**
     * 公共的RxObject/Json类型网络请求工具类;
     */
    public static final String NETWORK_TASK_COMMON_RX_JSON = "platform";

    /**
     * 内部创建网络请求工具类;
     */
    public static <T> T create(Class<T> clazz) {
        // Goes through getInstance, so the "platform" instance is built and pooled on first use if
        // init has not run yet; otherwise the instance configured by init is reused.
        return getInstance(NETWORK_TASK_COMMON_RX_JSON).create(clazz);
    }

    /**
     * 获取特定服务的URL;
     */
    public static HttpUrl getBaseUrl(String clazzName) {
        // Returns the first pooled instance that reports the service, so if two instances declare
        // the same name the pool map's iteration order decides which URL is returned; null entries
        // are skipped.
        for (INetwork networkTask : NetWorkTaskPool.getInstance().getAllTask().values()) {
            if (networkTask != null && networkTask.containsService(clazzName))
                return networkTask.getBaseUrl();
        }
        // Reached when no pooled instance declares the service, including when the pool is still
        // empty.
        return null;
    }

    /**
     * 获取网络请求工具类;
     */
    public static INetwork getInstance() {
        return getInstance(NETWORK_TASK_COMMON_RX_JSON);
    }

    /**
     * 获取网络请求工具类实例;
     * @param identification 这个是网络请求的基础标识
     */
    public static INetwork getInstance(String identification) {
        // Returns the pooled instance when one exists; otherwise builds a NetworkImpl for this key
        // and adds it to the pool, so later calls with the same key get this same object.
        INetwork INetwork = NetWorkTaskPool.getInstance().get(identification);
        if (INetwork != null)
            return INetwork;
        INetwork = new NetworkImpl(identification);
        NetWorkTaskPool.getInstance().add(identification, INetwork);
        return INetwork;
    }


    /**
     * 已废弃
     * 获取网络请求工具类实例;
     */
    @Deprecated
    public static INetwork getStringInstance() {
        // Builds a new anonymous stub on every call and never adds it to the pool. Each
        // configuration method returns the stub unchanged, the query methods return null, false or
        // 0, and create returns null, so any service requested from it is null.
        return new INetwork() {
            @Override
            public void initWebData(WebData webData) {

            }

            @Override
            public INetwork setCookie(boolean saveAndPersist, SharedPreferences preferences) {
                return this;
            }

            @Override
            public INetwork setCookie(boolean saveAndPersist) {
                return this;
            }

            @Override
            public INetwork shieldedInformationAcquisition(boolean isShield) {
                return this;
            }

            @Override
            public INetwork setCacheMaxSize(long maxSize) {
                return this;
            }

            @Override
            public INetwork setCacheTime(long cacheTime) {
                return this;
            }

            @Override
            public INetwork setCacheVersion(int cacheVersion) {
                return this;
            }

            @Override
            public INetwork setLog(boolean isLog) {
                return this;
            }

            @Override
            public INetwork setDebug(boolean isDebug) {
                return this;
            }

            @Override
            public INetwork useUrlValidation() {
                return this;
            }

            @Override
            public INetwork useCommonHeader() {
                return this;
            }

            @Override
            public INetwork useDefaultConfig() {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory() {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory(InputStream... certificates) {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
                return this;
            }

            @Override
            public INetwork setBaseUrl(String baseUrl) {
                return this;
            }

            @Override
            public HttpUrl getBaseUrl() {
                return null;
            }

            @Override
            public boolean containsService(String serviceName) {
                return false;
            }

            @Override
            public <T> T create(Class<T> service) {
                return null;
            }

            @Override
            public <T> T create(Class<T> service, OkHttpClient client) {
                return null;
            }

            @Override
            public INetwork addNetworkInterceptor(Interceptor addNetworkInterceptor) {
                return this;
            }

            @Override
            public INetwork useCache() {
                return this;
            }

            @Override
            public INetwork addInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
                return this;
            }

            @Override
            public INetwork addConverterFactory(Converter.Factory factory) {
                return this;
            }

            @Override
            public INetwork setConnectTimeout(long timeout) {
                return this;
            }

            @Override
            public INetwork setReadTimeout(long timeout) {
                return this;
            }

            @Override
            public INetwork setWriteTimeout(long timeout) {
                return this;
            }

            @Override
            public INetwork setCacheDirectory(File directory) {
                return this;
            }

            @Override
            public INetwork hostnameVerifier() {
                return this;
            }

            @Override
            public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
                return this;
            }

            @Override
            public INetwork setHeaders(Map<String, String> headerMaps) {
                return this;
            }

            @Override
            public Map<String, String> getBaseHeadInfo(String[] ignores) {
                return null;
            }

            @Override
            public Map<String, String> getHeadInfo() {
                return null;
            }

            @Override
            public ILoggingController getLoggingController() {
                return null;
            }

            @Override
            public long currentTimeMillis() {
                return 0;
            }

            @Override
            public long getCacheTime() {
                return 0;
            }

            @Override
            public File getCacheDirectory() {
                return null;
            }

            @Override
            public long getCacheMaxSize() {
                return 0;
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        };
    }


    /**
     * 框架版本号;
     */
    public static int getVersion() {
        return 306002;
    }

    /**
     * 配置和初始化;
     *
     * @param platForm 当前请求的渠道
     */
    public static void init(String platForm, InitCallback cb) {
        //设置Secret-Key
        ProjectHelper.setBusinessSecretKey(Core.Companion.stringForMd5());
        // Order of setup: business secret key, XXTEA key, channel code, platform, then product and
        // project ids. All of these are stored before the callback is registered and before the
        // shared instance is configured.
        ProjectHelper.setBusinessXxteaKey(ProjectUtil.getSecuredServerKey());
        ProjectHelper.setChCode(ProjectUtil.getChannel());
        ProjectUtil.setPlatForm(platForm);
        ProjectHelper.setBusinessProductID(ProjectUtil.getProductId());
        ProjectHelper.setProjectID(ProjectUtil.getProjectId());
        //注册回调
        CallbackRegistry.register(cb);
        // Configures the pooled instance in place rather than replacing it. The RxJava adapter and
        // the converter therefore apply to anything later obtained through create or
        // getInstance(). Calling init again repeats these additions on the same object.
        getInstance(NETWORK_TASK_COMMON_RX_JSON)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ConverterFactoryProvider.create())
                .useDefaultConfig();
    }

}
