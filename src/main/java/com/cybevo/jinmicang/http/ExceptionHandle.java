/*
 * Gson, JSON, parse and network failures are mapped by checking the class of e in a fixed order,
 * and the first matching branch wins. Each branch wraps the original throwable as the cause, so
 * its stack trace stays reachable. Callers read the public code and message fields rather than
 * getMessage(). Only e itself is tested, so a matching exception nested as the cause of another
 * falls through to UNKNOWN.
 */
package com.cybevo.jinmicang.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns the error of a request into a ResponeThrowable with a code and a message to show. An HTTP
 * error keeps its status code; the other kinds get the codes below.
 */
public class ExceptionHandle {

    /**
     * These codes start at 1000, above any HTTP status, so a code from this class never collides
     * with a status code that HttpException passes through.
     */
    private static final int UNKNOWN = 1000;
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int TIMEOUT_ERROR = 1006;

    /**
     * A null e matches no instanceof test and yields UNKNOWN with a null cause, so the method
     * never returns null.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        // HttpException is tested first, so a 404 response gives code 404 with the generic network
        // message.
        if (e instanceof HttpException) {
            ex = new ResponeThrowable(e, ((HttpException) e).code());
            ex.message = "网络错误";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException) {
            ex = new ResponeThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, NETWORK_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else {
            ex = new ResponeThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * Because super(throwable) is used, getMessage() returns the cause's toString(), or null for a
     * null cause, not the message field set by handleException.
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
