/*
 * Gson fills code, msg, time and a data array of money-log entries; memo, price and time are kept
 * as the strings sent, with no number or date parsing here.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/moneyLog. */
public class BillListModel {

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

        private String memo;
        private String price;
        private String time;

        public String getMemo() {
            return memo;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }
    }
}
