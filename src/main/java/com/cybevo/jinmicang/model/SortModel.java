/*
 * Holds the parsed category reply: a code, message, time and a list of top categories. Each top
 * category has a name, an optional advert flagged by has_advert, and a childlist of second-level
 * groups with id and name, each listing third-level entries with id, name and image. Fields are
 * only read through getters and never set here, so absent keys stay at 0, false or null.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/common/category, /api/shop/shopcategory. */
public class SortModel {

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

        private AdvertBean advert;
        /**
         * The X suffixes only tell the two child types apart: ChildlistBeanXX is the second level
         * and ChildlistBeanX the third, each with its own childlist or image.
         */
        private List<ChildlistBeanXX> childlist;
        /**
         * has_advert is a separate flag from advert, and advert reads null when the reply omits
         * it, so check the flag or the null before reading the advert's fields.
         */
        private boolean has_advert;
        private String name;

        public AdvertBean getAdvert() {
            return advert;
        }

        public List<ChildlistBeanXX> getChildlist() {
            return childlist;
        }

        public boolean isHas_advert() {
            return has_advert;
        }

        public String getName() {
            return name;
        }

        public static class ChildlistBeanXX {

            private List<ChildlistBeanX> childlist;
            private int id;
            private String name;

            public List<ChildlistBeanX> getChildlist() {
                return childlist;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public static class ChildlistBeanX {

                private String image;
                private String name;
                private int id;

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }
            }
        }

        public static class AdvertBean {

            /**
             * goods_id is an int, so a missing value reads as 0 rather than null.
             */
            private int goods_id;
            private String images;
            private String type;
            private String url;

            public int getGoods_id() {
                return goods_id;
            }

            public String getImages() {
                return images;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
