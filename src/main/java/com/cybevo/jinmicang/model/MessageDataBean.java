/*
 * Holds a reply whose data groups three counters, notice, order and sys, each an image string plus
 * an int count, and adds a total count kept as text. The three nested types have the same two
 * fields but are distinct classes.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/notice/index. */
public class MessageDataBean {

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

        private NoticeBean notice;
        private OrderBean order;
        private SysBean sys;
        /**
         * Unlike the int counts of the groups, this total is a String. Showing it needs no
         * conversion, but arithmetic on it needs parsing first, and an absent total is null, not
         * 0.
         */
        private String total_num;

        public NoticeBean getNotice() {
            return notice;
        }

        public OrderBean getOrder() {
            return order;
        }

        public SysBean getSys() {
            return sys;
        }

        public String getTotal_num() {
            return total_num;
        }

        public static class NoticeBean {

            private String img;
            private int num;

            public String getImg() {
                return img;
            }

            public int getNum() {
                return num;
            }
        }

        public static class OrderBean {

            private String img;
            private int num;

            public String getImg() {
                return img;
            }

            public int getNum() {
                return num;
            }
        }

        public static class SysBean {

            private String img;
            private int num;

            public String getImg() {
                return img;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
