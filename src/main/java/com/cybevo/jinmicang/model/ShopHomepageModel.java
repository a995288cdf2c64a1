/*
 * Holds the decoded shop home page: data carries the shop's info block plus two goods lists, likes
 * and sales, whose rows have different shapes. likes rows have price, comment text, flags and
 * labels, while sales rows have a payment count text instead, so code written for one row type
 * cannot take the other. The info block holds follow as an int next to the like, logo, name and
 * shop type strings.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/shop/index. */
public class ShopHomepageModel {

    private int code;
    private String msg;
    private String time;
    /**
     * Null when the reply has no data, and the info block and both lists are reached only through
     * it.
     */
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

        private InfoBean info;
        /**
         * Null rather than empty when the key is missing, as for sales.
         */
        private List<LikesBean> likes;
        private List<SalesBean> sales;

        public InfoBean getInfo() {
            return info;
        }

        public List<LikesBean> getLikes() {
            return likes;
        }

        public List<SalesBean> getSales() {
            return sales;
        }

        public static class LikesBean {

            /**
             * activity_type is kept as raw text, so any branching on it compares strings.
             */
            private String activity_type;
            private String comment_num_text;
            private List<String> flag;
            private int id;
            /**
             * This LabelBean is nested in LikesBean and is a distinct type from the label classes
             * in the other models, even though it has the same shape.
             */
            private List<LabelBean> label;
            private String main_graph;
            private String name;
            private String price;

            public String getActivity_type() {
                return activity_type;
            }

            public String getComment_num_text() {
                return comment_num_text;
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

        public static class SalesBean {

            private String activity_type;
            private int id;
            private String main_graph;
            private String name;
            /**
             * Count text rather than a number, so sorting by it needs parsing.
             */
            private String payment_num_text;

            public String getActivity_type() {
                return activity_type;
            }

            public int getId() {
                return id;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getName() {
                return name;
            }

            public String getPayment_num_text() {
                return payment_num_text;
            }
        }

        public static class InfoBean {

            /**
             * An int that reads 0 when the key is missing, while like next to it is a string.
             */
            private int follow;
            private String like;
            private String logo;
            private String name;
            private String shop_type_text;

            public int getFollow() {
                return follow;
            }

            public String getLike() {
                return like;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getShop_type_text() {
                return shop_type_text;
            }
        }
    }
}
