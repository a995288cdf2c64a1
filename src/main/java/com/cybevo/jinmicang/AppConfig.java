package com.cybevo.jinmicang;

/**
 * App-wide settings: the SMS code event names sent to /api/sms/send and the server addresses.
 */
public class AppConfig {

    public static final String GET_CODE_TYPE_LOGIN = "login";
    public static final String GET_CODE_TYPE_REG = "register";
    public static final String GET_CODE_TYPE_MOBILEBIND = "mobilebind";
    public static final String GET_CODE_TYPE_RESET = "resetpwd";
    public static final String GET_CODE_TYPE_SETPAY = "setpaypwd";
    public static final String GET_CODE_TYPE_CHANGEMOBILE = "changemobile";

    // Server setting: not final, so runs and tests can point the app at their own localhost server.
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static String WS_URL = "ws://127.0.0.1:8283/";
}
