/*
 * One shape serves both the followed-goods and followed-groups responses. Gson fills each data
 * entry with flag, goods_id, goods_type and a nested goods object.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/followgoods, /api/user/followgroups. */
public class CollectModel {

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

        private String flag;
        /**
         * goods is null when the entry's JSON has no goods object, so callers must check it before
         * reading its fields.
         */
        private GoodsBean goods;
        private int goods_id;
        private String goods_type;

        public String getFlag() {
            return flag;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        /**
         * Counts, price and online_status arrive as strings and are kept unparsed; shop_id is the
         * only int and reads 0 when absent.
         */
        public static class GoodsBean {

            private String collection_num;
            private String main_graph;
            private String name;
            private String online_status;
            private String payment_num;
            private String price;
            private int shop_id;

            public String getCollection_num() {
                return collection_num;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getName() {
                return name;
            }

            public String getOnline_status() {
                return online_status;
            }

            public String getPayment_num() {
                return payment_num;
            }

            public String getPrice() {
                return price;
            }

            public int getShop_id() {
                return shop_id;
            }
        }
    }
}
