/*
 * Holds one reply that lists group orders: a numeric code, a message and a time string, then a
 * list of order entries. Each entry carries its goods lines, a shop with id and name, a status
 * string and a total, all reached top-down through getters. Only the address-change flag and the
 * order status have setters, so a caller can patch an order entry in place after the reply
 * arrives. Everything else stays read-only once built.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/groups/orderList. */
public class GroupOrderListModel {

    private int code;
    private String msg;
    private String time;
    /**
     * Stays null when no list was supplied, since nothing in this class assigns it, so callers
     * should check for null before iterating.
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

        private int id;
        private boolean is_show_change_address;
        private List<OrderGoodsBean> order_goods;
        private String order_status;
        private ShopBean shop;
        /**
         * Kept as text, so any sum or comparison needs parsing first. An absent total is null
         * rather than zero.
         */
        private String total_pay;

        public int getId() {
            return id;
        }

        public boolean isIs_show_change_address() {
            return is_show_change_address;
        }

        public void setIs_show_change_address(boolean is_show_change_address) {
            this.is_show_change_address = is_show_change_address;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getTotal_pay() {
            return total_pay;
        }

        /**
         * Every goods field is a String, the quantity in number included, so a missing value is
         * null, not 0, and counting needs parsing.
         */
        public static class OrderGoodsBean {

            private String actual_payment;
            private String difference;
            private String image;
            private String number;
            private String people_num_text;
            private String title;

            public String getActual_payment() {
                return actual_payment;
            }

            public String getDifference() {
                return difference;
            }

            public String getImage() {
                return image;
            }

            public String getNumber() {
                return number;
            }

            public String getPeople_num_text() {
                return people_num_text;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ShopBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
