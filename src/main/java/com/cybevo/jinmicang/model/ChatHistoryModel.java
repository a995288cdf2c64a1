package com.cybevo.jinmicang.model;

/** Response of /api/notice/history. */
public class ChatHistoryModel {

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
