/*
 * Holds a group-detail response: the goods being grouped, the head user, the member list, and
 * counters such as remaining places and validity time. The beans are getter-only, and the numbers
 * mix int, long and string types, so callers must read each field by its declared type.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/groups/groupsDetail. */
public class GroupDetailsModel {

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
         * can_join is an int flag, not a boolean, so callers compare it with a number; an absent
         * value reads as 0.
         */
        private int can_join;
        private GoodsInfoBean goodsInfo;
        private List<GroupUserListBean> groupUserList;
        private String group_text;
        private HeadUserInfoBean headUserInfo;
        /**
         * last_num is an int while people_num is a string, so comparing the two means parsing
         * people_num first.
         */
        private int last_num;
        private String people_num;
        private String status;
        /**
         * A long, so values above 2,147,483,647 fit without overflow; an absent value reads as 0.
         */
        private long validity_time;

        public int getCan_join() {
            return can_join;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public List<GroupUserListBean> getGroupUserList() {
            return groupUserList;
        }

        public String getGroup_text() {
            return group_text;
        }

        public HeadUserInfoBean getHeadUserInfo() {
            return headUserInfo;
        }

        public int getLast_num() {
            return last_num;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getStatus() {
            return status;
        }

        public long getValidity_time() {
            return validity_time;
        }

        public static class GroupUserListBean {

            private String avatar;
            /**
             * is_chief marks an entry within groupUserList; headUserInfo separately carries an
             * avatar and a nickname.
             */
            private boolean is_chief;
            private int id;

            public String getAvatar() {
                return avatar;
            }

            public boolean isIs_chief() {
                return is_chief;
            }

            public int getId() {
                return id;
            }
        }

        public static class GoodsInfoBean {

            /**
             * difference is a single string here, not the list of strings used on sku beans.
             */
            private String difference;
            private int goods_id;
            private String group_price;
            private String image;
            private String price;
            private String title;

            public String getDifference() {
                return difference;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGroup_price() {
                return group_price;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class HeadUserInfoBean {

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
