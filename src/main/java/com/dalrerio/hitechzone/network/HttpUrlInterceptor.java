/*
 * OkHttp interceptor that sends any request carrying a brand_url header to the host and port of
 * brandBaseUrl. The scheme, path and query stay unchanged. Requests without that header, or whose
 * rewrite throws, reach chain.proceed as they were.
 */
package com.dalrerio.hitechzone.network;

import com.htt.framelibrary.log.KLog;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带有 brand_url 请求头的请求改发到品牌服务的主机和端口
 */
public class HttpUrlInterceptor implements Interceptor {
    public static final String TAG_BRAND_URL = "brand_url:true";
    private String brandBaseUrl = HttpUrls.URL_BRAND;

    public HttpUrlInterceptor() {
    }

    public HttpUrlInterceptor(String brandBaseUrl) {
        this.brandBaseUrl = brandBaseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (null != request) {
            HttpUrl url = request.url();
            try {
                // Only the header name is checked, so any value triggers the rewrite. A request
                // for /a/b on port 81 goes to the brandBaseUrl host and port, still at /a/b.
                if (request.headers().names().contains("brand_url") && null != url) {
                    KLog.i("host:" + url.host());
                    URL url2 = new URL(brandBaseUrl);
                    KLog.i("host:" + url2.getHost());
                    // If brandBaseUrl names no port, getPort returns -1, port() throws, and the
                    // request proceeds unrewritten.
                    KLog.i("port:" + url2.getPort());
                    request = request.newBuilder()
                            .url(url.newBuilder()
                                    .host(url2.getHost())
                                    .port(url2.getPort())
                                    .build())
                            .build();
                    try {
                        KLog.i("url:" + request.url().toString());
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        return chain.proceed(request);
    }
}
