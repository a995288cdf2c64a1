/*
 * Holds the decoded points-shop goods list. Each row has an id, name, main_graph, price_text,
 * goods_integral, buy count text, flag strings and a list of named labels.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/integral/goodsList. */
public class ScoreShopListModel {

    private int code;
    private String msg;
    private String time;
    /**
     * Null, not empty, when data is missing.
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

        private String buy_num_text;
        private List<String> flag;
        /**
         * goods_integral and price_text are both strings held side by side, so a row can show
         * either or both without parsing.
         */
        private String goods_integral;
        private int id;
        /**
         * Each label carries only a name, and the list is null when the key is missing.
         */
        private List<LabelBean> label;
        private String main_graph;
        private String name;
        private String price_text;

        public String getBuy_num_text() {
            return buy_num_text;
        }

        public List<String> getFlag() {
            return flag;
        }

        public String getGoods_integral() {
            return goods_integral;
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

        public String getPrice_text() {
            return price_text;
        }

        public static class LabelBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
