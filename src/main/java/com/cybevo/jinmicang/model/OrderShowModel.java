/*
 * Models an order-preview reply: a status block wraps data holding a delivery address, a
 * has-address flag and the goods grouped into lists, and each list carries its coupons, goods,
 * freight, totals, a pickup setting and an integral-info block. Values arrive only through
 * reflection, since no constructor fills them and few setters exist; anything unset keeps its Java
 * default. Coupons alone implement Parcelable, so they are the only part of this tree that can be
 * written into an Android Parcel and rebuilt from it. Setters on couponId, ztChecked and a
 * coupon's status let code record a choice on the loaded tree.
 */
package com.cybevo.jinmicang.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** Response of /api/groups/showOrder, /api/order/showOrder. */
public class OrderShowModel {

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

        /**
         * Independent of has_address below; nothing here keeps the two consistent, so check this
         * for null rather than trusting the flag alone.
         */
        private AddressBean address;
        private boolean has_address;
        private OrderGoodsBeanX order_goods;

        public AddressBean getAddress() {
            return address;
        }

        public boolean isHas_address() {
            return has_address;
        }

        public OrderGoodsBeanX getOrder_goods() {
            return order_goods;
        }

        /**
         * Cannot be renamed to OrderGoodsBean: Java forbids a nested class sharing the simple name
         * of an enclosing class, and ListBean nests a class of that name.
         */
        public static class OrderGoodsBeanX {

            private List<ListBean> list;
            private String total_goods_num;
            /**
             * A double here while the goods count beside it is text; in OrderShowScoreModel the
             * same key is an object, so code shared between the two models cannot read it the same
             * way.
             */
            private double total_goods_price;

            public List<ListBean> getList() {
                return list;
            }

            public String getTotal_goods_num() {
                return total_goods_num;
            }

            public double getTotal_goods_price() {
                return total_goods_price;
            }

            public static class ListBean {

                private List<CouponBean> coupon;
                /**
                 * Writable through setCouponId, so it can hold a coupon id chosen on the client;
                 * it reads 0 when never set.
                 */
                private int couponId;
                /**
                 * An int here but a double in OrderShowScoreModel's list class, so this field
                 * cannot hold fractional amounts.
                 */
                private int freight;
                private int id;
                private String name;
                private List<OrderGoodsBean> order_goods;
                private String total_num;
                private String total_price;
                /**
                 * Writable through setZtChecked, so a client-side choice can be stored on the
                 * loaded list; false by default.
                 */
                private boolean ztChecked;
                /**
                 * Can be null when not populated, so check it before reading is_zt or the nested
                 * pickup info.
                 */
                private ZtSettingBean zt_setting;
                private boolean can_user_integral;
                private IntegralInfoBean integralInfo;

                public List<CouponBean> getCoupon() {
                    return coupon;
                }

                public int getCouponId() {
                    return couponId;
                }

                public void setCouponId(int couponId) {
                    this.couponId = couponId;
                }

                public int getFreight() {
                    return freight;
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

                public String getTotal_price() {
                    return total_price;
                }

                public boolean isZtChecked() {
                    return ztChecked;
                }

                public void setZtChecked(boolean ztChecked) {
                    this.ztChecked = ztChecked;
                }

                public ZtSettingBean getZt_setting() {
                    return zt_setting;
                }

                public boolean isCan_user_integral() {
                    return can_user_integral;
                }

                public IntegralInfoBean getIntegralInfo() {
                    return integralInfo;
                }

                /**
                 * The only Parcelable class in this file; the Parcel constructor and writeToParcel
                 * must handle the same seven fields in the same order, or every value after the
                 * first mismatch lands in the wrong field.
                 */
                public static class CouponBean implements Parcelable {

                    private String content;
                    private int id;
                    private String name;
                    private String price;
                    private String range_type;
                    /**
                     * Writable through setStatus, so a coupon can be marked on the loaded copy; it
                     * crosses a Parcel as a single byte.
                     */
                    private boolean status;
                    private String type;

                    public String getContent() {
                        return content;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getRange_type() {
                        return range_type;
                    }

                    public boolean isStatus() {
                        return status;
                    }

                    public void setStatus(boolean status) {
                        this.status = status;
                    }

                    public String getType() {
                        return type;
                    }

                    /**
                     * Declaring the Parcel constructor removes Java's implicit no-argument
                     * constructor, so this one is needed for any code that creates a coupon
                     * without a Parcel.
                     */
                    public CouponBean() {
                    }

                    /**
                     * Reads in the exact order writeToParcel writes: content, id, name, price,
                     * range_type, status, type.
                     */
                    protected CouponBean(Parcel in) {
                        content = in.readString();
                        id = in.readInt();
                        name = in.readString();
                        price = in.readString();
                        range_type = in.readString();
                        // Any nonzero byte reads as true, so the 1 written for true comes back
                        // true and the 0 for false comes back false.
                        status = in.readByte() != 0;
                        type = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(content);
                        dest.writeInt(id);
                        dest.writeString(name);
                        dest.writeString(price);
                        dest.writeString(range_type);
                        // Parcel has no plain boolean write used here, so the flag goes out as one
                        // byte, 1 for true and 0 for false, matching the read in the Parcel
                        // constructor.
                        dest.writeByte((byte) (status ? 1 : 0));
                        dest.writeString(type);
                    }

                    @Override
                    public int describeContents() {
                        // Zero means the parcel carries no file descriptors, which fits since only
                        // strings, an int and a byte are written.
                        return 0;
                    }

                    /**
                     * Android requires a public static field with this name to rebuild coupons
                     * from a Parcel; createFromParcel delegates to the Parcel constructor and
                     * newArray sizes arrays for parcelled lists.
                     */
                    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
                        @Override
                        public CouponBean createFromParcel(Parcel in) {
                            return new CouponBean(in);
                        }

                        @Override
                        public CouponBean[] newArray(int size) {
                            return new CouponBean[size];
                        }
                    };
                }

                /**
                 * A separate class from the goods class in OrderShowScoreModel: this one has a
                 * price field but no integral_price, so the two cannot stand in for each other.
                 */
                public static class OrderGoodsBean {

                    private String difference;
                    private String integral;
                    private String name;
                    private String number;
                    private String price;
                    private String thumbnail;
                    private int id;
                    private int sku_id;

                    public String getDifference() {
                        return difference;
                    }

                    public String getIntegral() {
                        return integral;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public String getPrice() {
                        return price;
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

                public static class ZtSettingBean {

                    private boolean is_zt;
                    /**
                     * Nothing links this to is_zt, so it may be null whatever that flag says.
                     */
                    private ZtInfoBean zt_info;

                    public boolean isIs_zt() {
                        return is_zt;
                    }

                    public ZtInfoBean getZt_info() {
                        return zt_info;
                    }

                    public static class ZtInfoBean {

                        private String address;
                        private String mobile;
                        private String name;

                        public String getAddress() {
                            return address;
                        }

                        public String getMobile() {
                            return mobile;
                        }

                        public String getName() {
                            return name;
                        }
                    }
                }

                public static class IntegralInfoBean {

                    private String order_integral_num;
                    private String order_integral_price;
                    private String user_score;

                    public String getOrder_integral_num() {
                        return order_integral_num;
                    }

                    public String getOrder_integral_price() {
                        return order_integral_price;
                    }

                    public String getUser_score() {
                        return user_score;
                    }
                }
            }
        }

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
