/*
 * Holds the parsed version-check reply: code, message, time and a data block with the latest
 * version name, release notes, a download link and an is_update flag.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/system/version. */
public class VersionModel {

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
        private String newversion;
        private String content;
        private String downloadurl;
        /**
         * is_update is an int, not a boolean, and reads 0 when the key is absent.
         */
        private int is_update;

        public String getNewversion() {
            return newversion;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public int getIs_update() {
            return is_update;
        }
    }
}
