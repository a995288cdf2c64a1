/*
 * Holds the decoded reply shared by the register, password login and mobile login calls, with the
 * user's profile and token nested two levels down under data.userinfo.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/user/register_new, /api/user/login, /api/user/mobilelogin. */
public class RegisterModel {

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
         * Null when the reply carries no userinfo, so reading the token needs null checks on both
         * data and userinfo.
         */
        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {

            private String avatar;
            private String mobile;
            private String nickname;
            private String token;
            /**
             * Reads 0 if the key is absent, which cannot be told apart from a real id of 0.
             */
            private int user_id;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public String getToken() {
                return token;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
