/*
 * Holds a group order detail response: the shipping address, the ordered goods lines, order info
 * with amounts, times and status, and the shop. The beans are getter-only. Most times are strings,
 * but end_pay_time is a long, and each goods line carries its own refund id, refund status and
 * is_show_refund flag.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/groups/orderDetail. */
public class GroupOrderDetailsModel {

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

        private AddressBean address;
        /**
         * One entry per ordered goods line; null when absent, so check it before iterating.
         */
        private List<OrderGoodsBean> order_goods;
        private OrderInfoBean order_info;
        private ShopBean shop;

        public AddressBean getAddress() {
            return address;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public ShopBean getShop() {
            return shop;
        }

        public static class OrderGoodsBean {

            /**
             * actual_payment, number and the other amounts are strings, so parse them before
             * adding lines together.
             */
            private String actual_payment;
            /**
             * A single string here, while sku beans hold difference as a list.
             */
            private String difference;
            private int goods_id;
            private String image;
            /**
             * Defaults to false when absent, and refund_id likewise reads 0 when no id is sent.
             */
            private boolean is_show_refund;
            private String number;
            /**
             * goods_id and order_goods_id are separate int fields, and both are 0 when absent.
             */
            private int order_goods_id;
            private String people_num_text;
            private int refund_id;
            private String refund_status;
            private String title;

            public String getActual_payment() {
                return actual_payment;
            }

            public String getDifference() {
                return difference;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getImage() {
                return image;
            }

            public boolean isIs_show_refund() {
                return is_show_refund;
            }

            public String getNumber() {
                return number;
            }

            public int getOrder_goods_id() {
                return order_goods_id;
            }

            public String getPeople_num_text() {
                return people_num_text;
            }

            public int getRefund_id() {
                return refund_id;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Recipient name, mobile and address, all strings and each null when not sent.
         */
        public static class AddressBean {

            private String address;
            private String mobile;
            private String name;

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * create_time, deal_time, deliver_time and payment_time are strings while end_pay_time is
         * a long, so end_pay_time is the only one that can be compared numerically without
         * parsing.
         */
        public static class OrderInfoBean {

            private String create_time;
            private String deal_time;
            private String deliver_time;
            /**
             * discount_price, freight_price, order_price and price are separate strings; nothing
             * here derives one from the others, so any total has to be computed by the caller.
             */
            private String discount_price;
            /**
             * A long, which holds values past the int range; 0 when absent.
             */
            private long end_pay_time;
            private String freight_price;
            /**
             * An int; it reads 0 when no group id was sent.
             */
            private int group_id;
            private String order_no;
            private String order_price;
            private String pay_order_no;
            private String payment_time;
            private String price;
            /**
             * status is a string, so callers compare it as text rather than as a number.
             */
            private String status;

            public String getCreate_time() {
                return create_time;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public String getDeliver_time() {
                return deliver_time;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public long getEnd_pay_time() {
                return end_pay_time;
            }

            public String getFreight_price() {
                return freight_price;
            }

            public int getGroup_id() {
                return group_id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_price() {
                return order_price;
            }

            public String getPay_order_no() {
                return pay_order_no;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * Only an int id and a name; the id is 0 and the name is null when they are not sent.
         */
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
