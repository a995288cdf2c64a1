/*
 * Holds the decoded shop list. Each row is a shop with an id, name, type text, years text, a
 * shopinfo object holding only the logo, and a list of goods previews with image, price and id.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/shop/shopList. */
public class ShopListModel {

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

        /**
         * Null when absent, so a row without a goods key has to be treated as having no previews.
         */
        private List<GoodsBean> goods;
        private int id;
        private String name;
        private String shop_type_text;
        /**
         * The logo lives one level down in shopinfo, so reading it needs a null check on shopinfo
         * first.
         */
        private ShopinfoBean shopinfo;
        private String year_num_text;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShop_type_text() {
            return shop_type_text;
        }

        public ShopinfoBean getShopinfo() {
            return shopinfo;
        }

        public String getYear_num_text() {
            return year_num_text;
        }

        public static class GoodsBean {

            private String main_graph;
            /**
             * Price text, which must be parsed before comparing.
             */
            private String price;
            private int id;

            public String getMain_graph() {
                return main_graph;
            }

            public String getPrice() {
                return price;
            }

            public int getId() {
                return id;
            }
        }

        public static class ShopinfoBean {

            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }
}
