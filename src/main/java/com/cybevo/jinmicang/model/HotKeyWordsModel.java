/*
 * Holds a reply whose data is a list of entries that each wrap a single keywords string, next to
 * the common code, message and time. Reading a keyword takes two steps, data and then getKeywords,
 * and either one may be null.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/common/searchList. */
public class HotKeyWordsModel {

    private int code;
    private String msg;
    private String time;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
