// Stand-in for com.htt.framelibrary (the app's own network framework, not served by any registry): builds the app's Retrofit (scalars, gson, RxJava2) on OkHttp.
// Runs and tests may set the system property "hitechzone.server" (e.g. http://127.0.0.1:PORT): every request is then sent to that server, keeping path and query.
package com.htt.framelibrary.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private static final String SERVER_PROPERTY = "hitechzone.server";
    private static final long TIMEOUT_SECONDS = 30;
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static final Map<String, Cache> caches = new HashMap<>();
    private static volatile OkHttpClient okHttpClient;
    private static volatile Retrofit retrofit;

    /**
     * Builds the client for baseUrl with an HTTP cache in the app's cache directory.
     */
    public static void setDefaultConfig(Context context, String baseUrl) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
        initRetrofit(context, baseUrl, cacheDir.getAbsolutePath());
    }

    /**
     * Rebuilds the client for baseUrl with the given interceptors, caching responses in
     * cacheDirPath when it is not null.
     */
    public static synchronized void initRetrofit(Context context, String baseUrl, String cacheDirPath,
                                                 Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        // last, so it also applies to URLs the app's own interceptors rewrote
        builder.addInterceptor(new ServerRedirectInterceptor());
        if (!TextUtils.isEmpty(cacheDirPath)) {
            builder.cache(cacheFor(cacheDirPath));
        }
        OkHttpClient client = builder.build();
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        okHttpClient = client;
    }

    public static <T> T getService(Class<T> service) {
        Retrofit current = retrofit;
        if (current == null) {
            throw new IllegalStateException("RetrofitManager is not configured: call setDefaultConfig or initRetrofit first");
        }
        return current.create(service);
    }

    public static OkHttpClient getOkHttpClient() {
        OkHttpClient current = okHttpClient;
        if (current == null) {
            throw new IllegalStateException("RetrofitManager is not configured: call setDefaultConfig or initRetrofit first");
        }
        return current;
    }

    /** One Cache per directory: OkHttp's disk cache must not be opened twice. */
    private static Cache cacheFor(String dirPath) {
        Cache cache = caches.get(dirPath);
        if (cache == null) {
            cache = new Cache(new File(dirPath), CACHE_SIZE);
            caches.put(dirPath, cache);
        }
        return cache;
    }

    /**
     * When the system property hitechzone.server is set, sends the request to that server's
     * scheme, host and port instead of the one in its URL.
     */
    private static final class ServerRedirectInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server.trim());
            if (target == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
