/*
 * Holds the decoded reply that supplies refund form choices: three string lists for express type,
 * reason and type, next to the usual code, message and time.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/refund/getRefundParams. */
public class RefundParamsModel {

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
         * Each list is null if its key is missing from the reply, so a picker built from it needs
         * a null check.
         */
        private List<String> express_type;
        private List<String> reason;
        private List<String> type;

        public List<String> getExpress_type() {
            return express_type;
        }

        public List<String> getReason() {
            return reason;
        }

        public List<String> getType() {
            return type;
        }
    }
}
