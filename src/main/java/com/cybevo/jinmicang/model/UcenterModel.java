/*
 * Holds the parsed user-centre reply: code, message and time around a data block with a register
 * link, a shop login value, counters and the profile. statistics splits into dynamic counts and
 * order counts by state, while userinfo carries the profile fields such as avatar, nickname, level
 * and money. No setters exist, so each field holds only what deserialization put there, and absent
 * keys read as 0 or null.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/user/index. */
public class UcenterModel {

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

        private String register_url;
        private String shop_login;
        /**
         * statistics and userinfo are null when the reply lacks them, so a caller needs two null
         * checks before reaching any counter or profile field.
         */
        private StatisticsBean statistics;
        private UserinfoBean userinfo;

        public String getRegister_url() {
            return register_url;
        }

        public String getShop_login() {
            return shop_login;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class StatisticsBean {

            private DynamicBean dynamic;
            private OrderBean order;

            public DynamicBean getDynamic() {
                return dynamic;
            }

            public OrderBean getOrder() {
                return order;
            }

            public static class DynamicBean {

                private String bank;
                /**
                 * collection, concern and footprint are ints while bank and coupon are Strings, so
                 * the two groups need different handling; a missing int reads as 0 and a missing
                 * String as null.
                 */
                private int collection;
                private int concern;
                private String coupon;
                private int footprint;

                public String getBank() {
                    return bank;
                }

                public int getCollection() {
                    return collection;
                }

                public int getConcern() {
                    return concern;
                }

                public String getCoupon() {
                    return coupon;
                }

                public int getFootprint() {
                    return footprint;
                }
            }

            public static class OrderBean {

                /**
                 * totalorder is its own field, not computed here from the four wait counts, and
                 * nothing checks that they add up.
                 */
                private int totalorder;
                private int waitevaluate;
                private int waitpay;
                private int waitreceive;
                private int waitsend;

                public int getTotalorder() {
                    return totalorder;
                }

                public int getWaitevaluate() {
                    return waitevaluate;
                }

                public int getWaitpay() {
                    return waitpay;
                }

                public int getWaitreceive() {
                    return waitreceive;
                }

                public int getWaitsend() {
                    return waitsend;
                }
            }
        }

        public static class UserinfoBean {

            private String avatar;
            private String bio;
            private String birthday;
            /**
             * gender, level and recommend_switch are raw ints with no mapping to names in this
             * class; an absent key gives 0, which cannot be told apart from a 0 that was sent.
             */
            private int gender;
            /**
             * level is numeric while user_level is a String; both exist side by side and nothing
             * here ties one to the other.
             */
            private int level;
            /**
             * money and score arrive as Strings, so any sum or comparison must parse them first
             * and handle null before that.
             */
            private String money;
            private String nickname;
            private int recommend_switch;
            private String score;
            private String user_level;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public String getBio() {
                return bio;
            }

            public String getBirthday() {
                return birthday;
            }

            public int getGender() {
                return gender;
            }

            public int getLevel() {
                return level;
            }

            public String getMoney() {
                return money;
            }

            public String getNickname() {
                return nickname;
            }

            public int getRecommend_switch() {
                return recommend_switch;
            }

            public String getScore() {
                return score;
            }

            public String getUser_level() {
                return user_level;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
