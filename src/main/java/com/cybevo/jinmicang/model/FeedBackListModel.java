/*
 * Gson fills code, msg, time and a data array of feedback entries. Each entry has content,
 * createtime and status_text strings, a float score, an images list and a nested user.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/feedback/list. */
public class FeedBackListModel {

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
        private String createtime;
        private List<String> images;
        private float score;
        private String status_text;
        /**
         * user is null when the entry has no user object, so reading avatar or nickname needs a
         * null check first.
         */
        private UserBean user;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public List<String> getImages() {
            return images;
        }

        public float getScore() {
            return score;
        }

        public String getStatus_text() {
            return status_text;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String avatar;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
