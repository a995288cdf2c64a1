/*
 * One shape serves the shipping responses of both endpoints. data is a single object holding the
 * carrier name, tracking number and expressData list.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/groups/orderExpress, /api/order/orderExpress. */
public class ExpressModel {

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

        private List<ExpressDataBean> expressData;
        private String expressName;
        private String expressNo;

        public List<ExpressDataBean> getExpressData() {
            return expressData;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        /**
         * Each tracking step is a context text and a time string, kept in the order the JSON lists
         * them.
         */
        public static class ExpressDataBean {

            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
