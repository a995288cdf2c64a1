/*
 * Holds the decoded sign-in totals reply. data carries score text, a successions count, user_score
 * text, a list of entries each holding one createtime long, and a small user profile. signin is
 * typed as Object, so its JSON shape is not decoded into a fixed class.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/signin/total. */
public class SignModel {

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

        private List<ListBean> list;
        private String score;
        /**
         * Declared as Object, so callers must check its runtime type before reading it, and it is
         * null when absent.
         */
        private Object signin;
        /**
         * Reads 0 when the key is absent.
         */
        private int successions;
        /**
         * user_score here and score in userinfo are separate strings, and this class does not keep
         * them equal.
         */
        private String user_score;
        private UserinfoBean userinfo;

        public List<ListBean> getList() {
            return list;
        }

        public String getScore() {
            return score;
        }

        public Object getSignin() {
            return signin;
        }

        public int getSuccessions() {
            return successions;
        }

        public String getUser_score() {
            return user_score;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class ListBean {

            private long createtime;

            public long getCreatetime() {
                return createtime;
            }
        }

        public static class UserinfoBean {

            private String avatar;
            private String level;
            private String nickname;
            private String score;

            public String getAvatar() {
                return avatar;
            }

            public String getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
