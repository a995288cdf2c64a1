/*
 * Describes a price-calculation reply whose data is a list of entries, each with a freight price
 * and a price kept as text, and whose overall total is a double beside data.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/order/calculationOrder. */
public class OrderShowModelForPrice {

    private int code;
    private String msg;
    private String time;
    private List<DataBean> data;
    /**
     * Reads 0.0 when absent, which cannot be told apart from a real zero total.
     */
    private double total_order_price;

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

    public double getTotal_order_price() {
        return total_order_price;
    }

    public static class DataBean {

        private String freight_price;
        private String price;

        public String getFreight_price() {
            return freight_price;
        }

        public String getPrice() {
            return price;
        }
    }
}
