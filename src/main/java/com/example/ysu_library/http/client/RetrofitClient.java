/*
 * Builds and caches one Retrofit API proxy per backend host, each created lazily on first request
 * through the matching create method. All proxies share one Gson instance, the empty-body
 * converter and an RxJava call adapter. Each proxy gets its own OkHttpClient, with platform
 * certificate checks, timeouts, logging and a runtime host override. The override interceptor can
 * redirect every request to another server through a system property, which is read on each
 * request. Java field names are mapped to JSON keys through this package's own SerializedName
 * annotation.
 */
package com.example.ysu_library.http.client;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Lazily created singleton; volatile makes double-checked locking publish a fully constructed
     * object.
     */
    private static volatile RetrofitClient instance = null;
    private volatile Object authApi;
    private volatile Object serviceApi;
    private volatile Object opacApi;
    private Gson gson;
    private boolean loggingEnabled;
    private volatile Object opacCachedApi;
    private volatile Object readerApi;


    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }


    /**
     * The first caller decides which interface is created. Later calls return that cached proxy
     * cast to T whatever class they pass, so every caller must pass the same interface. All create
     * methods lock on the same class monitor.
     */
    public <T> T createAuth(final Class<T> service) {
        if (authApi == null) {
            synchronized (RetrofitClient.class) {
                if (authApi == null) {
                    authApi = builderFor("http://auth.campus.example/").build().create(service);
                }
            }
        }
        return (T) authApi;
    }


    public <T> T createService(final Class<T> service) {
        if (serviceApi == null) {
            synchronized (RetrofitClient.class) {
                if (serviceApi == null) {
                    serviceApi = builderFor("http://serv.campus.example").build().create(service);
                }
            }
        }
        return (T) serviceApi;
    }

    public <T> T createOpac(final Class<T> service) {
        if (opacApi == null) {
            synchronized (RetrofitClient.class) {
                if (opacApi == null) {
                    opacApi = builderFor("http://203.0.113.99:8080/opac/").build().create(service);
                }
            }
        }
        return (T) opacApi;
    }

    private Retrofit.Builder builderFor(final String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // httpClient builds a fresh OkHttpClient each time, so every proxy has its own connection
        // pool and interceptors.
        builder.client(httpClient());
        builder.baseUrl(baseUrl);
        // Converter order matters: Retrofit asks factories in the order they were added, so the
        // empty-body check runs before Gson sees the body.
        builder.addConverterFactory(new EmptyBodyConverterFactory());
        builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return builder;
    }

    /**
     * Caches the first Gson built. It is reached only through builderFor, which the create methods
     * call while holding the class lock, so it is not built twice concurrently.
     */
    private Gson buildGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            gsonBuilder.setFieldNamingStrategy(new AnnotatedNameStrategy());
            gsonBuilder.serializeNulls();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    public OkHttpClient httpClient() {
        return createHttpClient();
    }

    public OkHttpClient createHttpClient() {
        try {

            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Initialising with a null KeyStore loads the platform's default trusted certificates.
            // The first manager is assumed to be the X509 one, and the cast fails otherwise.
            final X509TrustManager platformTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Every check is forwarded to the platform manager, so certificate validation is the
            // same as the default.
            final TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTrustManager.getAcceptedIssuers();
                }
            }};
            // Install the trust manager that checks with the platform's
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with the platform's trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(createLoggingInterceptor())
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {

                            com.b.a.a_2.b("HttpUtils  ==come");
                            // Host names are checked by OkHttp's standard verifier, the same check
                            // OkHttp applies by default.
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    });
            // Interceptors run in the order added, so the logging interceptor sees and logs the
            // request before the host override rewrites it.
            builder.addInterceptor(new ServerOverrideInterceptor());
            return builder.build();

        } catch (Exception e) {
            // Checked exceptions from trust manager or SSL setup are rethrown unchecked, so a
            // failure surfaces when the caller builds a proxy.
            com.b.a.a_2.b("client出错：" + e);
            throw new RuntimeException(e);
        }
    }

    private HttpLoggingInterceptor createLoggingInterceptor() {
        com.b.a.a_2.b("不懂有什么用");
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs headers and full bodies. Because the flag is read here, it applies only to
        // clients built after it changes.
        if (loggingEnabled)
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        else
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }


    /**
     * Same base URL as createOpac but a separate cached proxy with its own OkHttpClient.
     */
    public <T> T createOpacCached(final Class<T> service) {
        if (opacCachedApi == null) {
            synchronized (RetrofitClient.class) {
                if (opacCachedApi == null) {
                    opacCachedApi = builderFor("http://203.0.113.99:8080/opac/").build().create(service);
                }
            }
        }
        return (T) opacCachedApi;
    }

    public <T> T createReader(final Class<T> service) {
        if (readerApi == null) {
            synchronized (RetrofitClient.class) {
                if (readerApi == null) {
                    readerApi = builderFor("http://203.0.113.99:8080/reader/").build().create(service);
                }
            }
        }
        return (T) readerApi;
    }


    /**
     * The setting "ysu.server" (a system property such as http://127.0.0.1:8080): when set, every
     * request, relative or full (@Url), keeps its path and query but goes to that scheme, host and
     * port. The base URLs above stay as they are.
     */
    private static class ServerOverrideInterceptor implements okhttp3.Interceptor {
        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
            okhttp3.Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect
            // without rebuilding any client.
            String server = System.getProperty("ysu.server");
            if (server == null || server.isEmpty()) {
                return chain.proceed(request);
            }
            // HttpUrl.parse returns null for anything that is not an http or https URL. Failing
            // the request then is clearer than silently using the original host.
            okhttp3.HttpUrl target = okhttp3.HttpUrl.parse(server);
            if (target == null) {
                throw new java.io.IOException("ysu.server is not an http(s) URL: " + server);
            }
            okhttp3.HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    /**
     * 用于json解析时候字段映射
     */
    private static class AnnotatedNameStrategy implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            // Gson only recognises its own annotation, so this strategy makes this package's
            // SerializedName work. A field userName annotated with the value "user_name" maps to
            // "user_name"; an unannotated field keeps its Java name.
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            return annotation != null ? annotation.value() : FieldNamingPolicy.IDENTITY.translateName(field);
        }
    }


}
