/*
 * data reuses ChatBean, so history entries and pushed messages share one shape and can be handled
 * by the same code.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/notice/history. */
public class ChatHistoryModel {

    private int code;
    private String msg;
    private String time;
    private List<ChatBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<ChatBean> getData() {
        return data;
    }
}
