package com.dalrerio.hitechzone.network;

/**
 * Shared network constants: the request timeout and the base URLs for the live API, the brand
 * service and the test API.
 */
public class HttpUrls {
    /**
     * 系统超时时间30秒
     */
    public static final long REQUEST_TIME = 30 * 1000;
    /**
     * 正式ip
     */
    public static final String HOST_API = "http://203.0.113.10:81/oaweb/";
    public static final String URL_BRAND = "http://203.0.113.10:82/brand/";

    /**
     * 测试ip
     */
    public static final String HOST_API_TEST = "http://203.0.113.20:85/oaweb/";

    /**
     * 拦截的标记
     */
    public static final String TAG_BRAND_URL = "brand_url:true";
}
