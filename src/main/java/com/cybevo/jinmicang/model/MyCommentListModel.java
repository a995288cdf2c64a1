/*
 * Holds a reply whose data object gives the user's info (avatar and nickname), a comment count as
 * text, and a list of comments. Each comment has text content, a time string, a list of image
 * strings, and a goods info block with a goods id, a type, an image, a title and a difference
 * text.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/review/myCommentList. */
public class MyCommentListModel {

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

        private List<CommentListBean> commentList;
        /**
         * The count is text and is not derived from commentList, so it can differ from the list's
         * size; parse it before comparing the two.
         */
        private String comment_num;
        private UserInfoBean user_info;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public String getComment_num() {
            return comment_num;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class CommentListBean {

            private String content;
            private GoodsInfoBean goods_info;
            /**
             * A list of strings, unlike the single image string on the goods info; it stays null
             * when nothing fills it.
             */
            private List<String> image;
            private String time;

            public String getContent() {
                return content;
            }

            public GoodsInfoBean getGoods_info() {
                return goods_info;
            }

            public List<String> getImage() {
                return image;
            }

            public String getTime() {
                return time;
            }

            public static class GoodsInfoBean {

                private String difference;
                private int goods_id;
                /**
                 * The goods type is a String while goods_id is an int, so code that branches on
                 * the type compares text.
                 */
                private String goods_type;
                private String image;
                private String title;

                public String getDifference() {
                    return difference;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getImage() {
                    return image;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class UserInfoBean {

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
