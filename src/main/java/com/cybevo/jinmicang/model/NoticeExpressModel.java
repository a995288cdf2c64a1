/*
 * Holds a reply whose data is a list of notice entries. Each entry has a title, content, an image,
 * a creation time text and a type text, a nested info block holding a name, and three reference
 * fields: modules, modules_id and shop_id. The same shape serves each list it is used for, so
 * fields a list leaves unset stay null or 0.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/notice/noticeList, /api/notice/logisticsList, /api/notice/sysList. */
public class NoticeExpressModel {

    private int code;
    private String msg;
    private String time;
    private List<DataBean> data;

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

    public static class DataBean {

        private String content;
        private String createtime_text;
        private String image;
        private InfoBean info;
        /**
         * modules is text while modules_id and shop_id are ints, so a missing id reads as 0 rather
         * than null and needs a value check rather than a null check.
         */
        private String modules;
        private int modules_id;
        private int shop_id;
        private String title;
        private String type_text;

        public String getContent() {
            return content;
        }

        public String getCreatetime_text() {
            return createtime_text;
        }

        public String getImage() {
            return image;
        }

        public InfoBean getInfo() {
            return info;
        }

        public String getModules() {
            return modules;
        }

        public int getModules_id() {
            return modules_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType_text() {
            return type_text;
        }

        public static class InfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
