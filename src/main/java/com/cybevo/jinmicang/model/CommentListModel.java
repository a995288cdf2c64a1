/*
 * data is one object, not a list. It pairs a commentInfo summary of counts with the commentList of
 * individual comments. Either part is null if its key is missing from the JSON.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/review/commentList. */
public class CommentListModel {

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

        private CommentInfoBean commentInfo;
        private List<CommentListBean> commentList;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * score is read as a float, so a value such as 4.5 is kept exactly. image is a list of
         * strings that stays null, not empty, when the key is absent.
         */
        public static class CommentListBean {

            private String avatar;
            private String content;
            private List<String> image;
            private String mobile;
            private float score;

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImage() {
                return image;
            }

            public String getMobile() {
                return mobile;
            }

            public float getScore() {
                return score;
            }
        }

        /**
         * All five counts are strings as sent, so any arithmetic or comparison on them needs
         * parsing first.
         */
        public static class CommentInfoBean {

            private String imageNum;
            private String middleNum;
            private String negativeNum;
            private String praiseNum;
            private String total_num;

            public String getImageNum() {
                return imageNum;
            }

            public String getMiddleNum() {
                return middleNum;
            }

            public String getNegativeNum() {
                return negativeNum;
            }

            public String getPraiseNum() {
                return praiseNum;
            }

            public String getTotal_num() {
                return total_num;
            }
        }
    }
}
