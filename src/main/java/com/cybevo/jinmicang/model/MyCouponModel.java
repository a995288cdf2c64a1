/*
 * Holds a reply whose data is a list of coupon entries. Each entry has an int id, a name, a shop
 * name, a price and three display texts, and nothing can be changed through this class once the
 * entry is built.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/coupon/myCouponList. */
public class MyCouponModel {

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

        private String coupon_text;
        private String expired_text;
        private int id;
        private String name;
        /**
         * Price is text, so it must be parsed before arithmetic such as summing two coupons, and
         * it is null when absent.
         */
        private String price;
        private String shop_name;
        private String text;

        public String getCoupon_text() {
            return coupon_text;
        }

        public String getExpired_text() {
            return expired_text;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getText() {
            return text;
        }
    }
}
