/*
 * Holds the decoded share reply used by both share calls: an image, a link_url and a title under
 * data.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/share/getShare, /api/share/getShareImg. */
public class ShareModel {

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
         * Any of the three strings is null when its key is missing, so a share built from them
         * needs each one checked.
         */
        private String image;
        private String link_url;
        private String title;

        public String getImage() {
            return image;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
