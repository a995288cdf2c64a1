/*
 * Gson fills code, msg, time and a data array of banner entries, each an images string, a type
 * string and an int relation_id that reads as 0 when the key is absent.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/common/advertisement. */
public class BannerModel {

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

        private String images;
        private int relation_id;
        private String type;

        public String getImages() {
            return images;
        }

        public int getRelation_id() {
            return relation_id;
        }

        public String getType() {
            return type;
        }
    }
}
