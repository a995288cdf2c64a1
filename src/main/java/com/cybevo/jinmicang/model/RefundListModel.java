/*
 * Holds the decoded reply of the refund list request: a status code, message and time, plus a list
 * of refund rows. Each row carries a goods summary, a shop with only a name, and the refund state.
 * Callers read values through getters, and a row's status and status_text are the only values that
 * can change after decoding.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/refund/refundList. */
public class RefundListModel {

    /**
     * Stays 0 when the reply has no code key, because int fields default to zero.
     */
    private int code;
    private String msg;
    private String time;
    /**
     * Null rather than empty when the reply omits data, so check it before iterating.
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

        private GoodsBean goods;
        private int id;
        /**
         * Kept as text, so totals or comparisons must parse it first.
         */
        private String price;
        private ShopBean shop;
        private int shop_id;
        private String status;
        private String status_text;

        public GoodsBean getGoods() {
            return goods;
        }

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public ShopBean getShop() {
            return shop;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The two setters update status and its text separately, so changing one leaves the other
         * as it was decoded.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public static class GoodsBean {

            private String difference;
            private String image;
            private String title;

            public String getDifference() {
                return difference;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ShopBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
