// Stand-in for Baidu map SDK http (not served by any registry): the SDK's auth token and phone-info query part (both settable), and the callback of a request.
package com.baidu.mapapi.http;

public class HttpClient {

    public enum HttpStateError {
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    /** Null until the SDK is authorised; requests that need it then fail. */
    public static String authToken;
    /** Appended to every cloud request URL. */
    public static String phoneInfo = "";

    public static String getAuthToken() {
        return authToken;
    }

    public static String getPhoneInfo() {
        return phoneInfo;
    }
}
