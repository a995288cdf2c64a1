/*
 * Gson fills code, msg, time and a data array of cash records. Money and createtime_text stay
 * strings. Each entry keeps both the raw status and its display text status_text.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/cash/log. */
public class CashRecordModel {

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

        private String createtime_text;
        private String money;
        private String status;
        private String status_text;

        public String getCreatetime_text() {
            return createtime_text;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
