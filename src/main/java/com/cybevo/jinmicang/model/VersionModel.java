package com.cybevo.jinmicang.model;

/** Response of /api/system/version. */
public class VersionModel {

    private int code;
    private String msg;
    private String time;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
