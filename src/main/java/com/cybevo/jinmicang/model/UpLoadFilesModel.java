/*
 * Holds the parsed upload reply: code, message, time and a list of entries that each hold a cdnurl
 * string, read only through getters.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/common/upload, /api/common/uploadMany. */
public class UpLoadFilesModel {

    private int code;
    private String msg;
    private String time;
    /**
     * data is null when the reply has no list, so check it before iterating.
     */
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

        private String cdnurl;

        public String getCdnurl() {
            return cdnurl;
        }
    }
}
