/*
 * Unlike the list response, data here is one object holding the article's title and its content
 * string, passed on as received.
 */
package com.cybevo.jinmicang.model;

/** Response of /api/article/detail. */
public class ArticleModel {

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

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
