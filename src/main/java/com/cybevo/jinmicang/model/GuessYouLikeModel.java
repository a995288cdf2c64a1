/*
 * Holds a reply that lists item entries. Each entry has an int id, a name, a main image text, a
 * price, a comment-count text, an activity type, a list of flag strings and a list of labels,
 * where each label pairs a name with a boolean status. All values are read through getters only.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/user/like. */
public class GuessYouLikeModel {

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

        private String activity_type;
        private String comment_num_text;
        private List<String> flag;
        private int id;
        private List<LabelBean> label;
        private String main_graph;
        private String name;
        /**
         * Price is text, not a number, so it must be parsed before any arithmetic, and it is null
         * when unset.
         */
        private String price;

        public String getActivity_type() {
            return activity_type;
        }

        public String getComment_num_text() {
            return comment_num_text;
        }

        public List<String> getFlag() {
            return flag;
        }

        public int getId() {
            return id;
        }

        public List<LabelBean> getLabel() {
            return label;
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

        public static class LabelBean {

            private String name;
            /**
             * Defaults to false when not set, so an absent status reads the same as an explicit
             * false.
             */
            private boolean status;

            public String getName() {
                return name;
            }

            public boolean isStatus() {
                return status;
            }
        }
    }
}
