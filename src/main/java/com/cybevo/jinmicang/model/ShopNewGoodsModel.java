/*
 * Holds the decoded goods list returned by two shop calls. Each row implements the MultiItemEntity
 * interface of the BaseRecyclerViewAdapterHelper library, so a multi-type adapter can ask a row
 * for its view type through getItemType.
 */
package com.cybevo.jinmicang.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** Response of /api/shop/shopgoods, /api/shop/shopgroups. */
public class ShopNewGoodsModel {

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

    public static class DataBean implements MultiItemEntity {

        private String comment_num;
        private List<String> flag;
        private int id;
        /**
         * Stays 0 unless the reply has an itemType key or setItemType is called, so by default
         * every row reports view type 0.
         */
        private int itemType;
        private List<LabelBean> label;
        private String main_graph;
        private String name;
        /**
         * comment_num and price are strings, so they need parsing for any arithmetic.
         */
        private String price;

        public String getComment_num() {
            return comment_num;
        }

        public List<String> getFlag() {
            return flag;
        }

        public int getId() {
            return id;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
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

            public String getName() {
                return name;
            }
        }
    }
}
