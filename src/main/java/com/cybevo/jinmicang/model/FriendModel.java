/*
 * Holds the friend-count response: a status code, a message and a time string, plus one data
 * object whose three values, the total included, arrive as strings. Unset fields stay null, so
 * callers must null-check and parse them before doing any arithmetic.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/user/getFriendCount. */
public class FriendModel {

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

        private String score_add;
        private String score_frozen;
        private String total;

        public String getScore_add() {
            return score_add;
        }

        public String getScore_frozen() {
            return score_frozen;
        }

        public String getTotal() {
            return total;
        }
    }
}
