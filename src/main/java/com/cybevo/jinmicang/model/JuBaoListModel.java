/*
 * Holds a reply whose data is a list of entries. Each entry has text content, a creation time
 * text, an images string, a state text, a type string, a user with avatar and nickname, and two
 * item references, goods and groups. The two reference types have identical fields but are
 * separate classes, so code written for one does not accept the other without copying values
 * across.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/complaint/list. */
public class JuBaoListModel {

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
        private String create_time_text;
        /**
         * Nothing here requires both goods and groups to be set, so either one may be null for a
         * given entry and each should be checked before use.
         */
        private GoodsBean goods;
        private GroupsBean groups;
        /**
         * A single String, not a list; splitting it into separate images is left to the caller.
         */
        private String images;
        private String state_text;
        /**
         * The type is free text; this class checks no set of allowed values.
         */
        private String type;
        private UserBean user;

        public String getContent() {
            return content;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public GroupsBean getGroups() {
            return groups;
        }

        public String getImages() {
            return images;
        }

        public String getState_text() {
            return state_text;
        }

        public String getType() {
            return type;
        }

        public UserBean getUser() {
            return user;
        }

        public static class GoodsBean {

            private int id;
            private String main_graph;
            private String name;
            /**
             * Price is text, so it must be parsed before any arithmetic.
             */
            private String price;

            public int getId() {
                return id;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class GroupsBean {

            private int id;
            private String main_graph;
            private String name;
            private String price;

            public int getId() {
                return id;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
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
