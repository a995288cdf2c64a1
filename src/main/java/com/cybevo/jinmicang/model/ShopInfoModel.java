/*
 * Holds the decoded shop profile: city, the follow int, like text, logo, name and shop_profile
 * under data.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/shop/shopinfo. */
public class ShopInfoModel {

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

        private String address_city;
        /**
         * Reads 0 when the key is absent, the same value a reply could send explicitly, so absence
         * cannot be detected.
         */
        private int follow;
        private String like;
        private String logo;
        private String name;
        /**
         * Null when the reply has no shop_profile key.
         */
        private String shop_profile;

        public String getAddress_city() {
            return address_city;
        }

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

        public String getShop_profile() {
            return shop_profile;
        }
    }
}
