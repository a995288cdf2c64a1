/*
 * Holds the decoded score log reply: data pairs a score total string with a list of log entries.
 * Each entry has a change type, created-time text, memo and score amount, all kept as strings.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/signin/scoreLog. */
public class ScoreRecordModel {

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

        private List<ListBean> list;
        /**
         * The total is its own field and is not computed from the list.
         */
        private String score;

        public List<ListBean> getList() {
            return list;
        }

        public String getScore() {
            return score;
        }

        public static class ListBean {

            private String change_type;
            private String createtime_text;
            private String memo;
            /**
             * Entry scores are strings, so adding them up requires parsing each one.
             */
            private String score;

            public String getChange_type() {
                return change_type;
            }

            public String getCreatetime_text() {
                return createtime_text;
            }

            public String getMemo() {
                return memo;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
