// Stand-in for com.htt.framelibrary (the app's own network framework, not served by any registry): turns a request failure into a code and a user-facing message.
package com.htt.framelibrary.network;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public class HttpExceptionHandler {

    static final int ERROR_UNKNOWN = 1000;
    static final int ERROR_PARSE = 1001;
    static final int ERROR_NETWORK = 1002;
    static final int ERROR_SSL = 1005;
    static final int ERROR_TIMEOUT = 1006;

    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    static ResponseThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            int httpCode = ((HttpException) e).code();
            return new ResponseThrowable(e, httpCode, "网络错误(" + httpCode + ")");
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ResponseThrowable(e, ERROR_PARSE, "数据解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, ERROR_TIMEOUT, "网络连接超时");
        }
        if (e instanceof SSLException) {
            return new ResponseThrowable(e, ERROR_SSL, "证书验证失败");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            return new ResponseThrowable(e, ERROR_NETWORK, "网络连接失败，请检查网络");
        }
        return new ResponseThrowable(e, ERROR_UNKNOWN, "未知错误");
    }
}
