/*
 * Holds a refund-log reply: a status block wraps a list of entries, each carrying an avatar,
 * content, a creation time and a name as strings, exposed through getters only.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/refund/getRefundLog. */
public class RefundHistoryModel {

    private int code;
    private String msg;
    private String time;
    /**
     * Stays null unless populated, so check it for null before iterating the entries.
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

        private String avatar;
        private String content;
        private String create_time;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }
    }
}
