/*
 * Holds a recharge-history reply: a status block wraps a list of records, each with a memo, an
 * amount and a pay time, all kept as text and read only through getters.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/rechargeLog. */
public class RechargeRecordModel {

    private int code;
    private String msg;
    private String time;
    /**
     * Stays null unless populated, so check it for null before iterating the records.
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

        private String memo;
        /**
         * Text, so summing records needs each amount parsed first.
         */
        private String pay_amount;
        private String pay_time;

        public String getMemo() {
            return memo;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
