/*
 * Holds process-wide HTTP settings and builds from them a cached OkHttp client plus Retrofit
 * services. Setters that shape the client end with changed, which nulls the cache so getClient
 * rebuilds under the same lock; services created earlier keep the client they were given. Settings
 * read per call or per request (base URL, factories, headers, log flag) take effect without a
 * rebuild. StoreCookieJar keeps server cookies per host, optionally saved in preferences.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's one OkHttp client and the Retrofit services made on it. Settings change the client;
 * it is built again on the next {@link #create}.
 */
public class BBNetwork implements IBBNetwork {

    private static final String TAG = "BBNetwork";
    private static final BBNetwork INSTANCE = new BBNetwork();

    private EncryptTypeEnum encryptType = EncryptTypeEnum.AES;
    private String baseUrl = "https://api-host.example/";
    /**
     * Application interceptors, run in the order added, after the header interceptor.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    /**
     * Headers put on every request; read at request time, so changes reach a client that is
     * already built.
     */
    private final Map<String, String> headers = new HashMap<>();
    private boolean debug;
    private boolean log;
    private boolean shielded;
    private HostnameVerifier hostnameVerifier;
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private File cacheDirectory;
    private int cacheVersion;
    /**
     * In bytes for OkHttp's Cache; 0 or less means no cache is set up.
     */
    private long cacheMaxSize;
    private long cacheTime;
    private long connectTimeout = 10;
    private long readTimeout = 10;
    private long writeTimeout = 10;
    /**
     * Both null means the platform's default TLS setup; getClient uses them only when both are
     * set.
     */
    private SSLContext sslContext;
    private X509TrustManager trustManager;
    /**
     * Cached client; null means getClient builds a new one from the current settings.
     */
    private OkHttpClient client;

    public static BBNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the cached client so the next getClient rebuilds it, and returns this for chaining. It
     * shares getClient's lock, so a rebuild in progress finishes first and is then discarded.
     */
    private synchronized BBNetwork changed() {
        client = null;
        return this;
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum type) {
        encryptType = type;
        return this;
    }

    public EncryptTypeEnum getEncryptType() {
        return encryptType;
    }

    @Override
    public IBBNetwork setBaseUrl(String url) {
        // Read on each create, so no rebuild is needed; Retrofit rejects a base URL whose path
        // does not end in a slash.
        baseUrl = url;
        return this;
    }

    @Override
    public synchronized IBBNetwork addInterceptor(Interceptor interceptor) {
        // An interceptor already in the list is not added twice, but the client is still rebuilt.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        return changed();
    }

    @Override
    public synchronized IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        if (!networkInterceptors.contains(interceptor)) {
            networkInterceptors.add(interceptor);
        }
        return changed();
    }

    @Override
    public synchronized IBBNetwork addConverterFactory(Converter.Factory factory) {
        // Each call appends, even a factory already present; no rebuild is needed because
        // factories are read when create builds the Retrofit.
        converterFactories.add(factory);
        return this;
    }

    @Override
    public synchronized IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return this;
    }

    @Override
    public IBBNetwork setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public synchronized IBBNetwork setHeaders(Map<String, String> map) {
        // A null map changes nothing; entries are merged, so a key already set is replaced and
        // none are removed, and no rebuild is needed since the interceptor copies the map per
        // request.
        if (map != null) {
            headers.putAll(map);
        }
        return this;
    }

    @Override
    public IBBNetwork setLog(boolean log) {
        this.log = log;
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
        return changed();
    }

    @Override
    public IBBNetwork shieldedInformationAcquisition(boolean shield) {
        shielded = shield;
        return this;
    }

    @Override
    public boolean isShielded() {
        return shielded;
    }

    @Override
    public IBBNetwork setCookie(boolean save) {
        return setCookie(save, null);
    }

    /** Keeps the cookies the servers set, per host; with preferences they outlive the process. */
    @Override
    public IBBNetwork setCookie(boolean save, SharedPreferences preferences) {
        // Each call makes a fresh jar: cookies held only in the old jar's memory are lost, while
        // ones saved to the same preferences are read back per host.
        cookieJar = save ? new StoreCookieJar(preferences) : CookieJar.NO_COOKIES;
        return changed();
    }

    @Override
    public IBBNetwork setCacheDirectory(File directory) {
        cacheDirectory = directory;
        return changed();
    }

    @Override
    public IBBNetwork setCacheVersion(int version) {
        cacheVersion = version;
        return changed();
    }

    @Override
    public IBBNetwork setCacheMaxSize(long size) {
        cacheMaxSize = size;
        return changed();
    }

    @Override
    public IBBNetwork setConnectTimeout(long seconds) {
        connectTimeout = seconds;
        return changed();
    }

    @Override
    public IBBNetwork setReadTimeout(long seconds) {
        readTimeout = seconds;
        return changed();
    }

    @Override
    public IBBNetwork setWriteTimeout(long seconds) {
        writeTimeout = seconds;
        return changed();
    }

    /** The platform's own trust. */
    @Override
    public IBBNetwork setSslSocketFactory() {
        // Clearing both makes getClient skip sslSocketFactory, leaving OkHttp's platform defaults.
        sslContext = null;
        trustManager = null;
        return changed();
    }

    /** Trusts only the given certificates. */
    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        return setSslSocketFactory(null, null, certificates);
    }

    /** Trusts the given certificates and presents the client key of the BKS file. */
    @Override
    public IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            TrustManager[] trust = null;
            // Each stream is read as one X.509 certificate into an empty store under aliases ca0,
            // ca1 and so on, which become the trust anchors.
            if (certificates != null && certificates.length > 0) {
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    Certificate certificate = factory.generateCertificate(certificates[i]);
                    store.setCertificateEntry("ca" + i, certificate);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(store);
                trust = tmf.getTrustManagers();
            }
            KeyManagerFactory kmf = null;
            // The BKS file supplies the client key and certificate sent when a server asks for
            // one; the same password opens the store and the key.
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password == null ? null : password.toCharArray());
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password == null ? null : password.toCharArray());
            }
            // Without certificates the BKS file is ignored: a client key alone falls back to
            // platform trust.
            if (trust == null) {
                return setSslSocketFactory();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf == null ? null : kmf.getKeyManagers(), trust, null);
            sslContext = context;
            // The first trust manager is passed to OkHttp with the socket factory; both fields are
            // set only after init succeeds.
            trustManager = (X509TrustManager) trust[0];
        } catch (Exception e) {
            // On any failure the earlier TLS settings stay as they were, yet the client is still
            // rebuilt.
            LogUtil.e(TAG, "ssl: " + e);
        }
        return changed();
    }

    @Override
    public IBBNetwork setCacheTime(long seconds) {
        cacheTime = seconds;
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return cacheDirectory;
    }

    @Override
    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    @Override
    public long getCacheTime() {
        return cacheTime;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public <T> T create(Class<T> service) {
        return create(service, getClient());
    }

    @Override
    public synchronized <T> T create(Class<T> service, OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient);
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        // Added last on every call, so call adapters added by the user are asked first; Retrofit
        // uses the first factory that handles a return type.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(service);
    }

    private synchronized OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .cookieJar(cookieJar);
        // Runs before the interceptors added later, so they already see the fixed headers.
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            Map<String, String> fixed;
            // Copied under the instance lock so setHeaders on another thread cannot change the map
            // during the loop.
            synchronized (BBNetwork.this) {
                fixed = new HashMap<>(headers);
            }
            for (Map.Entry<String, String> header : fixed.entrySet()) {
                // Null keys or values are skipped; header() replaces any value the request already
                // had for that name.
                if (header.getKey() != null && header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            okhttp3.Response response = chain.proceed(request.build());
            if (log) {
                LogUtil.d(TAG, response.request().method() + " " + response.request().url() + " -> " + response.code());
            }
            return response;
        });
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        // A directory and a positive size are both needed; version 3 uses subfolder "v3".
        if (cacheDirectory != null && cacheMaxSize > 0) {
            builder.cache(new Cache(new File(cacheDirectory, "v" + cacheVersion), cacheMaxSize));
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        // Custom TLS applies only when both parts were set by setSslSocketFactory with
        // certificates.
        if (sslContext != null && trustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
        client = builder.build();
        return client;
    }

    /** Cookies per host, in memory and (when given) in the preferences. */
    private static class StoreCookieJar implements CookieJar {
        /**
         * Cookies per host name, filled from preferences the first time a host is asked for.
         */
        private final Map<String, List<Cookie>> cookies = new HashMap<>();
        private final SharedPreferences preferences;

        StoreCookieJar(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // Starts from the host's unexpired cookies, so expired ones are dropped on every save.
            List<Cookie> kept = new ArrayList<>(loadForRequest(url));
            for (Cookie cookie : list) {
                // A new cookie replaces any kept one of the same name, whatever its path or
                // domain; kept [a, b] plus a new a gives [b, a].
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (kept.get(i).name().equals(cookie.name())) {
                        kept.remove(i);
                    }
                }
                kept.add(cookie);
            }
            // Stored by host only, so every unexpired cookie saved for a host is returned for any
            // request to it, whatever the path.
            cookies.put(url.host(), kept);
            if (preferences != null) {
                StringBuilder text = new StringBuilder();
                for (Cookie cookie : kept) {
                    text.append(cookie.toString()).append('\n');
                }
                // One line per cookie in its toString form, saved under the host name, which
                // loadForRequest parses back; apply writes in the background.
                preferences.edit().putString(url.host(), text.toString()).apply();
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = cookies.get(url.host());
            if (list == null) {
                list = new ArrayList<>();
                // On a memory miss the host's saved lines are parsed back against the request URL;
                // lines that do not parse are skipped.
                String text = preferences == null ? null : preferences.getString(url.host(), null);
                if (!TextUtils.isEmpty(text)) {
                    for (String line : text.split("\n")) {
                        Cookie cookie = Cookie.parse(url, line);
                        if (cookie != null) {
                            list.add(cookie);
                        }
                    }
                }
                cookies.put(url.host(), list);
            }
            List<Cookie> live = new ArrayList<>();
            for (Cookie cookie : list) {
                // Only cookies whose expiry is still ahead are returned; expired ones stay in
                // memory until the next save for that host.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    live.add(cookie);
                }
            }
            return live;
        }
    }
}
