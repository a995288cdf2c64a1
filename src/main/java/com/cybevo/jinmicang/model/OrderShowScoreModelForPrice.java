/*
 * Describes an integral price-calculation reply: data holds a list of per-order freight prices, an
 * order count as text, and a total price object carrying a has-integral flag, an integral amount
 * and an integral price. Every field has only a getter, so the tree is read-only once filled
 * reflectively.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/integral/calculationOrder. */
public class OrderShowScoreModelForPrice {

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

        private List<PayOrderDataBean> pay_order_data;
        private String total_order_num;
        /**
         * An object here, whereas the other calculation replies keep a double total beside data at
         * the top level.
         */
        private TotalOrderPriceBean total_order_price;

        public List<PayOrderDataBean> getPay_order_data() {
            return pay_order_data;
        }

        public String getTotal_order_num() {
            return total_order_num;
        }

        public TotalOrderPriceBean getTotal_order_price() {
            return total_order_price;
        }

        public static class PayOrderDataBean {

            private String freight_price;

            public String getFreight_price() {
                return freight_price;
            }
        }

        public static class TotalOrderPriceBean {

            /**
             * Defaults to false when absent, so a missing flag reads the same as an explicit
             * false.
             */
            private boolean has_integral_price;
            private String integral;
            private String integral_price;

            public boolean isHas_integral_price() {
                return has_integral_price;
            }

            public String getIntegral() {
                return integral;
            }

            public String getIntegral_price() {
                return integral_price;
            }
        }
    }
}
