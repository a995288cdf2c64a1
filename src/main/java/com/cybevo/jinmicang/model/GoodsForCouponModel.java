/*
 * Holds a response that pairs one coupon's display info with a list of goods, inside the usual
 * code, message and time envelope. All nested classes are getter-only beans. Money values and
 * comment counts are strings, and id is an int that reads 0 when absent.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/goods/couponGoods. */
public class GoodsForCouponModel {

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

        /**
         * coupon_info and goodsList are independent: either one may be null, and an empty list is
         * not the same as a missing one.
         */
        private CouponInfoBean coupon_info;
        private List<GoodsListBean> goodsList;

        public CouponInfoBean getCoupon_info() {
            return coupon_info;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Has the same fields as GoodsModel.DataBean plus activity_type, but it is declared
         * separately, and its LabelBean has no status flag.
         */
        public static class GoodsListBean {

            private String activity_type;
            private String comment_num;
            private List<String> flag;
            private int id;
            private List<LabelBean> label;
            private String main_graph;
            private String name;
            private String price;

            public String getActivity_type() {
                return activity_type;
            }

            public String getComment_num() {
                return comment_num;
            }

            public List<String> getFlag() {
                return flag;
            }

            public int getId() {
                return id;
            }

            public List<LabelBean> getLabel() {
                return label;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public static class LabelBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * All five values are strings, price included, and nothing here validates or parses them.
         */
        public static class CouponInfoBean {

            private String coupon_text;
            private String expired_text;
            private String name;
            private String price;
            private String text;

            public String getCoupon_text() {
                return coupon_text;
            }

            public String getExpired_text() {
                return expired_text;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }
        }
    }
}
