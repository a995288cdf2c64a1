/*
 * Holds the decoded user level info reply, whose data carries a single text in explain.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/user/getUserLevelInfo. */
public class RuleModel {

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

        /**
         * Reaching this value means calling getData first, and getData returns null when the reply
         * has no data object.
         */
        private String explain;

        public String getExplain() {
            return explain;
        }
    }
}
