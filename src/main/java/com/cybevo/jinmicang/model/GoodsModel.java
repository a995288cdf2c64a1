/*
 * Holds a goods-list response shared by three endpoints. It has the envelope, a list of goods
 * cards and an optional common_search block that describes brand, city and foretaste filters.
 * Filter entries carry a checked flag with a setter, the only mutable state in the model, so
 * selection can be changed on the parsed objects. Everything else is getter-only.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/goods/goodsList, /api/goods/preferredGoods, /api/goods/groupGoodsList. */
public class GoodsModel {

    private int code;
    private String msg;
    private String time;
    private List<DataBean> data;
    /**
     * Sits at the top level beside data rather than inside it, and is null when the response does
     * not include it.
     */
    private CommonSearchBean common_search;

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

    public CommonSearchBean getCommon_search() {
        return common_search;
    }

    public static class CommonSearchBean {

        private BrandBean brand;
        private CityBean city;
        private ForetasteBean foretaste;

        public BrandBean getBrand() {
            return brand;
        }

        public CityBean getCity() {
            return city;
        }

        public ForetasteBean getForetaste() {
            return foretaste;
        }

        public static class BrandBean {

            /**
             * DataBeanX is a different class from the top-level GoodsModel.DataBean; a brand entry
             * has only a name and a checked flag.
             */
            private List<DataBeanX> data;
            /**
             * A primitive boolean, so a missing is_show reads as false.
             */
            private boolean is_show;

            public List<DataBeanX> getData() {
                return data;
            }

            public boolean isIs_show() {
                return is_show;
            }

            public static class DataBeanX {

                private boolean checked;
                private String name;

                public boolean isChecked() {
                    return checked;
                }

                /**
                 * Changing checked alters only this instance; a response fetched again still
                 * carries the value from its own payload.
                 */
                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class CityBean {

            /**
             * Inside CityBean, DataBean resolves to CityBean.DataBean, not to the top-level
             * GoodsModel.DataBean, because the nearer member class shadows the outer one.
             */
            private List<DataBean> data;
            private boolean is_show;

            public List<DataBean> getData() {
                return data;
            }

            public boolean isIs_show() {
                return is_show;
            }

            public static class DataBean {

                private boolean checked;
                /**
                 * City ids are strings here, unlike the int ids on goods.
                 */
                private String id;
                private String name;

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class ForetasteBean {

            private boolean is_show;

            public boolean isIs_show() {
                return is_show;
            }
        }
    }

    /**
     * One goods card in the list. price and comment_num are strings, and id is an int that
     * defaults to 0.
     */
    public static class DataBean {

        private String comment_num;
        private List<String> flag;
        private int id;
        private List<LabelBean> label;
        private String main_graph;
        private String name;
        private String price;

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
            /**
             * A missing status reads as false, the same as an explicit false.
             */
            private boolean status;

            public String getName() {
                return name;
            }

            public boolean isStatus() {
                return status;
            }
        }
    }
}
