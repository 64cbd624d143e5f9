/*
 * Turns any Throwable from a network call into a ResponeThrowable that carries an ERROR category
 * code and a message for the user. The checks run in a fixed order: HTTP errors, then JSON or
 * parse errors, then connection failures, then SSL handshake failures. Anything else falls back to
 * the throwable's own message, or to a generic text when that message is empty. The original
 * throwable is kept as the cause of the returned object.
 */
package com.midavex.freshmother.exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandle {
    private static final int UNAUTHORIZED = 401;

    private static final int FORBIDDEN = 403;

    private static final int NOT_FOUND = 404;

    private static final int REQUEST_TIMEOUT = 408;

    private static final int INTERNAL_SERVER_ERROR = 500;

    private static final int BAD_GATEWAY = 502;

    private static final int SERVICE_UNAVAILABLE = 503;

    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Only the first matching instanceof branch applies, and each branch builds and returns a new
     * wrapper. A subclass of one of these exception types is therefore handled by the earliest
     * branch that covers it.
     */
    public static ResponeThrowable handleException(Throwable e){
        ResponeThrowable ex;
        if (e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            ex =  new ResponeThrowable(e,ERROR.HTTP_ERROR);
            //访问获得对应的Text
            switch (httpException.code()){
                // The UNAUTHORIZED label shares its body with default, so every HTTP status ends
                // up with the same network-error text. For example, both 401 and 504 give "网络错误".
                case UNAUTHORIZED:
                default:
                    ex.message = "网络错误";
                    break;
            }
            return ex;
        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            ex = new ResponeThrowable(e,ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e,ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if(e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        }else if (!TextUtils.isEmpty(e.getMessage()))
        {
            ex = new ResponeThrowable(e,ERROR.UNKNOWN);
            ex.message=e.getMessage();
            return ex;
        } else {
            ex = new ResponeThrowable(e,ERROR.UNKNOWN);
            ex.message = "未知错误";
            return ex;
        }
    }

    /**
     * These are category codes stored in ResponeThrowable.code; they are not HTTP status codes.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }


    /**
     * The public message field is separate from Throwable.getMessage(). Callers must read
     * ex.message to get the text that handleException sets.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
