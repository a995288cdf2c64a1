/*
 * Gson fills code, msg, time and a data array of followed shops. Each entry has an int shop_id
 * plus two nested objects, shop with name and type text and shopinfo with city and logo.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/followshoplist. */
public class FocusShopModel {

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
         * shop and shopinfo are filled independently; either is null when its key is missing,
         * while shop_id reads as 0.
         */
        private ShopBean shop;
        private int shop_id;
        private ShopinfoBean shopinfo;

        public ShopBean getShop() {
            return shop;
        }

        public int getShop_id() {
            return shop_id;
        }

        public ShopinfoBean getShopinfo() {
            return shopinfo;
        }

        public static class ShopBean {

            private String name;
            private String shop_type_text;

            public String getName() {
                return name;
            }

            public String getShop_type_text() {
                return shop_type_text;
            }
        }

        public static class ShopinfoBean {

            private String address_city;
            private String logo;

            public String getAddress_city() {
                return address_city;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
