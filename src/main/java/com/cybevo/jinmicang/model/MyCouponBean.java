/*
 * Holds one coupon's display texts, a type string and a boolean status. Only status has a setter,
 * so a caller can toggle it, for instance to mark a coupon as picked, while the texts keep the
 * values they were given.
 */
package com.cybevo.jinmicang.model;

/** A coupon shown in the goods coupon popup. */
public class MyCouponBean {

    private String coupon_text;
    private String expired_text;
    private String price_text;
    private boolean status;
    private String text;
    private String type;

    public String getCoupon_text() {
        return coupon_text;
    }

    public String getExpired_text() {
        return expired_text;
    }

    public String getPrice_text() {
        return price_text;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
