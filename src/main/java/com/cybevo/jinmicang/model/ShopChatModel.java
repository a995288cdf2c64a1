/*
 * Holds the decoded shop chat reply: a shop logo, name and to_user string under data.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/notice/getShopChat. */
public class ShopChatModel {

    private int code;
    private String msg;
    private String time;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String logo;
        private String name;
        /**
         * All three are null when their keys are missing, and data itself is null when the reply
         * has no data object.
         */
        private String to_user;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getTo_user() {
            return to_user;
        }
    }
}
