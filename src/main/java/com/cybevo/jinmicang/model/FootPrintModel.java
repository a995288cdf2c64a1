/*
 * data is an object wrapping list, not the list itself, so an absent data or list key gives null
 * at that level.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/footlist. */
public class FootPrintModel {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * updatetime is a long while both ids are ints; price and main_graph stay strings as sent,
         * with no formatting or parsing here.
         */
        public static class ListBean {

            private int goods_id;
            private int id;
            private long updatetime;
            private String main_graph;
            private String price;

            public int getGoods_id() {
                return goods_id;
            }

            public int getId() {
                return id;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
