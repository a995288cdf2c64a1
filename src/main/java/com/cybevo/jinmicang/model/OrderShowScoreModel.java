/*
 * Models an integral-order preview reply: a status block wraps data with an address, flags for
 * having an address and having enough score, and the goods grouped into lists with freight, counts
 * and price objects. Unlike OrderShowModel, both the overall and per-list prices are objects
 * rather than numbers or text, and no class here is Parcelable. Setters on freight, total_num,
 * total_price and the price object's fields let code rewrite those values in memory after loading,
 * while the rest stay as filled.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/integral/showOrder. */
public class OrderShowScoreModel {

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

        private AddressBean address;
        private boolean has_address;
        /**
         * Read as supplied; nothing in this model derives it from the goods' integral amounts or
         * any score field.
         */
        private boolean have_enough_score;
        private OrderGoodsBeanX order_goods;

        public AddressBean getAddress() {
            return address;
        }

        /**
         * Independent of address, so check address for null rather than relying on this flag
         * alone.
         */
        public boolean isHas_address() {
            return has_address;
        }

        public boolean isHave_enough_score() {
            return have_enough_score;
        }

        public OrderGoodsBeanX getOrder_goods() {
            return order_goods;
        }

        /**
         * Must not be renamed to OrderGoodsBean, since Java forbids a nested class sharing its
         * simple name with an enclosing class and ListBean nests an OrderGoodsBean.
         */
        public static class OrderGoodsBeanX {

            private List<ListBean> list;
            private String total_goods_num;
            /**
             * An object holding integral_price, where OrderShowModel uses a double for the same
             * key.
             */
            private TotalGoodsPriceBean total_goods_price;

            public List<ListBean> getList() {
                return list;
            }

            public String getTotal_goods_num() {
                return total_goods_num;
            }

            public TotalGoodsPriceBean getTotal_goods_price() {
                return total_goods_price;
            }

            public static class ListBean {

                /**
                 * A double, unlike the int freight in OrderShowModel, and writable through
                 * setFreight so it can be overwritten after loading.
                 */
                private double freight;
                private int id;
                private String name;
                private List<OrderGoodsBean> order_goods;
                /**
                 * Text with a setter, so callers parse it before counting and can replace it in
                 * memory.
                 */
                private String total_num;
                /**
                 * Replaceable as a whole through setTotal_price, so code can swap in a new price
                 * object instead of editing the existing one.
                 */
                private TotalPriceBean total_price;

                public double getFreight() {
                    return freight;
                }

                public void setFreight(double freight) {
                    this.freight = freight;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<OrderGoodsBean> getOrder_goods() {
                    return order_goods;
                }

                public String getTotal_num() {
                    return total_num;
                }

                public void setTotal_num(String total_num) {
                    this.total_num = total_num;
                }

                public TotalPriceBean getTotal_price() {
                    return total_price;
                }

                public void setTotal_price(TotalPriceBean total_price) {
                    this.total_price = total_price;
                }

                public static class OrderGoodsBean {

                    private String difference;
                    private String integral;
                    /**
                     * Present here but absent from OrderShowModel's goods class, which carries
                     * price instead.
                     */
                    private String integral_price;
                    private String name;
                    private String number;
                    private String thumbnail;
                    private int id;
                    private int sku_id;

                    public String getDifference() {
                        return difference;
                    }

                    public String getIntegral() {
                        return integral;
                    }

                    public String getIntegral_price() {
                        return integral_price;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public String getThumbnail() {
                        return thumbnail;
                    }

                    public int getId() {
                        return id;
                    }

                    public int getSku_id() {
                        return sku_id;
                    }
                }

                /**
                 * Its integral and integral_price fields, and its flag, are all writable, so code
                 * can build or edit one of these and hand it to setTotal_price.
                 */
                public static class TotalPriceBean {

                    private boolean has_integral_price;
                    private String integral;
                    private String integral_price;

                    public void setHas_integral_price(boolean has_integral_price) {
                        this.has_integral_price = has_integral_price;
                    }

                    public String getIntegral() {
                        return integral;
                    }

                    public void setIntegral(String integral) {
                        this.integral = integral;
                    }

                    public String getIntegral_price() {
                        return integral_price;
                    }

                    public void setIntegral_price(String integral_price) {
                        this.integral_price = integral_price;
                    }
                }
            }

            public static class TotalGoodsPriceBean {

                private String integral_price;

                public String getIntegral_price() {
                    return integral_price;
                }
            }
        }

        /**
         * Same fields as AddressBean in OrderShowModel but a separate class, so the two are not
         * interchangeable in code.
         */
        public static class AddressBean {

            private String formatted_address;
            private int id;
            private String mobile;
            private String name;

            public String getFormatted_address() {
                return formatted_address;
            }

            public int getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }
        }
    }
}
