/*
 * Holds the cart list decoded from a JSON object: data holds a total_num text and shop groups, and
 * each group holds its cart items. Groups and items each carry a checked flag, and items carry a
 * quantity, all writable, so selection and quantity changes live in these objects after decoding.
 * Unlike the other replies here, this one has no time field.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Parsed by ShopCarPresenter from the JsonObject of /api/cart/cartList. */
public class ShopCarModel {

    /**
     * Stays 0 if the object has no code key.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GoodsListBeanX> goods_list;
        /**
         * Kept as text and not touched by setNumber, so any count after quantity changes has to be
         * recomputed by the caller.
         */
        private String total_num;

        public List<GoodsListBeanX> getGoods_list() {
            return goods_list;
        }

        public String getTotal_num() {
            return total_num;
        }

        public static class GoodsListBeanX {

            /**
             * A group's checked flag is stored apart from its items' flags, so setting it changes
             * no item, and any link between them is up to the caller.
             */
            private boolean checked;
            private List<GoodsListBean> goods_list;
            private int id;
            private String name;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public static class GoodsListBean {

                private int car_id;
                /**
                 * False when absent, so a freshly decoded cart starts unselected unless the reply
                 * sets the flag.
                 */
                private boolean checked;
                private String difference;
                private String goods_name;
                private String image;
                /**
                 * setNumber stores whatever int it is given, and nothing in this class limits the
                 * range.
                 */
                private int number;
                /**
                 * Price is text, so a line total of price times number needs the string parsed
                 * first.
                 */
                private String price;
                private int goods_id;
                private int sku_id;

                public int getCar_id() {
                    return car_id;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getDifference() {
                    return difference;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getImage() {
                    return image;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public String getPrice() {
                    return price;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public int getSku_id() {
                    return sku_id;
                }
            }
        }
    }
}
