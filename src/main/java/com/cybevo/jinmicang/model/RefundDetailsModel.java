/*
 * Models a refund-detail reply: a status block wraps one data object with refund text fields,
 * express details, the refunded goods, image strings and a return-address block. All values are
 * read-only through getters and arrive only through reflection, leaving unset fields at null, 0 or
 * false. Times come in two forms, preformatted strings ending in _text and one long value, so
 * display code must handle both.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/refund/getRefundInfo. */
public class RefundDetailsModel {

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

        private String create_time_text;
        /**
         * A list of named express entries kept apart from the single express_name and express_no
         * below; nothing here links the two.
         */
        private List<ExpressBean> express;
        private String express_name;
        private String express_no;
        private String express_type_text;
        private GoodsBean goods;
        /**
         * One plain string per image; null rather than an empty list when not populated.
         */
        private List<String> images;
        private String price;
        private String reason_text;
        private String refund_content;
        private String return_time_text;
        private ShopConfigBean shopConfig;
        /**
         * Separate from status_text below; the two are independent strings and nothing here
         * derives one from the other.
         */
        private String status;
        private String status_text;
        private String type_text;
        /**
         * The only numeric time in this class, held in a long so values beyond the int range fit;
         * 0 when absent.
         */
        private long user_refund_time;

        public String getCreate_time_text() {
            return create_time_text;
        }

        public List<ExpressBean> getExpress() {
            return express;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getExpress_no() {
            return express_no;
        }

        public String getExpress_type_text() {
            return express_type_text;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public List<String> getImages() {
            return images;
        }

        public String getPrice() {
            return price;
        }

        public String getReason_text() {
            return reason_text;
        }

        public String getRefund_content() {
            return refund_content;
        }

        public String getReturn_time_text() {
            return return_time_text;
        }

        public ShopConfigBean getShopConfig() {
            return shopConfig;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getType_text() {
            return type_text;
        }

        public long getUser_refund_time() {
            return user_refund_time;
        }

        public static class ExpressBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class GoodsBean {

            private String difference;
            private String image;
            private String price;
            private String title;

            public String getDifference() {
                return difference;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The only fields in this reply named in camelCase rather than snake_case, so their keys
         * differ in style from the rest.
         */
        public static class ShopConfigBean {

            private String returnAddr;
            private String returnName;
            private String returnPhoneNum;

            public String getReturnAddr() {
                return returnAddr;
            }

            public String getReturnName() {
                return returnName;
            }

            public String getReturnPhoneNum() {
                return returnPhoneNum;
            }
        }
    }
}
