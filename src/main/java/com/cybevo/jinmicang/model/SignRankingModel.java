/*
 * Holds the parsed sign-in ranking reply: a status code, message and time around a data block
 * whose ranklist pairs each ranked user's day count with that user's avatar, nickname and score.
 * No class here has setters or constructors that set fields, so values come only from
 * deserialization, and an absent key leaves 0 or null.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/signin/rank. */
public class SignRankingModel {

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

        private List<RanklistBean> ranklist;

        public List<RanklistBean> getRanklist() {
            return ranklist;
        }

        public static class RanklistBean {

            /**
             * days and score are kept as text, so sorting or arithmetic on them needs a parse
             * first, and a null has to be handled before that.
             */
            private String days;
            private UserBean user;

            public String getDays() {
                return days;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String avatar;
                private String nickname;
                private String score;

                public String getAvatar() {
                    return avatar;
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
}
