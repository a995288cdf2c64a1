/*
 * Holds the decoded month sign-in reply, where data is a plain list of Long values rather than
 * nested objects.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/signin/getMonthSign. */
public class SignDataModel {

    private int code;
    private String msg;
    private String time;
    private List<Long> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<Long> getData() {
        return data;
    }
}
