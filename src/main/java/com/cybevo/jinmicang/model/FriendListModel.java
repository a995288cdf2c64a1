/*
 * Holds the parsed friend-list response: a status code, a message, a time string and a list of
 * entries, each wrapping one user's avatar and nickname. There are no setters, so every field
 * keeps its Java default (0 or null) unless code writes the private fields directly.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/getFriends. */
public class FriendListModel {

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

        private UserBean user;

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
