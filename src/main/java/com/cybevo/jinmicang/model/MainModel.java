/*
 * Holds a reply whose data is a single object rather than a list. That object carries a list of
 * categories, each with an id and a name, and a list of icon text strings.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/index/getIndexData. */
public class MainModel {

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

        private List<CategoryBean> category;
        /**
         * Plain strings with no link to the category list, so the two lists need not have the same
         * length.
         */
        private List<String> icon_text;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<String> getIcon_text() {
            return icon_text;
        }

        public static class CategoryBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
