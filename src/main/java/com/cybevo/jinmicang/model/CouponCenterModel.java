/*
 * Gson fills code, msg, time and a data array of coupons. The display texts, price and type arrive
 * as strings. is_receive is read as a JSON boolean.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/coupon/couponList. */
public class CouponCenterModel {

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
        private boolean is_receive;
        private int my_coupon_id;
        private String name;
        private String price;
        private String shop_name;
        private String text;
        private String type;

        public String getCoupon_text() {
            return coupon_text;
        }

        public String getExpired_text() {
            return expired_text;
        }

        public int getId() {
            return id;
        }

        /**
         * Gson still fills the field by name, and false is the default when the key is absent.
         */
        public boolean isIs_receive() {
            return is_receive;
        }

        /**
         * is_receive and my_coupon_id are the only fields with setters, so code can change an
         * entry's state in place without reloading the list; the other fields keep the values Gson
         * set.
         */
        public void setIs_receive(boolean is_receive) {
            this.is_receive = is_receive;
        }

        public int getMy_coupon_id() {
            return my_coupon_id;
        }

        public void setMy_coupon_id(int my_coupon_id) {
            this.my_coupon_id = my_coupon_id;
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

        public String getType() {
            return type;
        }
    }
}
