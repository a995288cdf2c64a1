/*
 * data is a plain list of strings, so each entry is already the text to offer; it stays null if
 * the key is absent.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/complaint/reason, /api/feedback/content. */
public class FastInputModel {

    private int code;
    private String msg;
    private String time;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<String> getData() {
        return data;
    }
}
