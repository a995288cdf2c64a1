/*
 * Carries a price-calculation reply in which the overall total sits beside data at the top level,
 * while data itself holds a single price kept as text.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/groups/calculationOrder. */
public class OrderShowGroupModelForPrice {

    private int code;
    private String msg;
    private String time;
    private DataBean data;
    /**
     * A double, unlike the price inside data, so it can be used in arithmetic without parsing.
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

    public DataBean getData() {
        return data;
    }

    public double getTotal_order_price() {
        return total_order_price;
    }

    public static class DataBean {

        private String price;

        public String getPrice() {
            return price;
        }
    }
}
