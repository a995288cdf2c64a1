/*
 * Holds a reply whose single data object carries two lists with different shapes: chat entries and
 * notice entries. A chat entry nests an info block with logo and name, plus a message block whose
 * content holds the text, so the text sits three levels below the entry. A notice entry is flat,
 * with title, content, image, type and read state. Both kinds expose an id, a creation time text
 * and an int read marker, but under different names.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/notice/msgList. */
public class MessageListModel {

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

        private List<ChatBean> chat;
        private List<NoticeBean> notice;

        public List<ChatBean> getChat() {
            return chat;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public static class ChatBean {

            private String createtime_text;
            private int id;
            private InfoBean info;
            /**
             * An int read marker, like read on notices; an absent value means 0.
             */
            private int isread;
            private MessageBean message;
            private int shop_id;
            /**
             * Kept as a String while id and shop_id are ints, so comparing it with either one
             * needs a conversion.
             */
            private String to_id;
            private String type;

            public String getCreatetime_text() {
                return createtime_text;
            }

            public int getId() {
                return id;
            }

            public InfoBean getInfo() {
                return info;
            }

            public int getIsread() {
                return isread;
            }

            /**
             * Reading the text means calling getMessage().getContent().getText(). Any of those
             * three links can be null when unset, so each step needs a check.
             */
            public MessageBean getMessage() {
                return message;
            }

            public int getShop_id() {
                return shop_id;
            }

            public String getTo_id() {
                return to_id;
            }

            public String getType() {
                return type;
            }

            public static class InfoBean {

                private String logo;
                private String name;

                public String getLogo() {
                    return logo;
                }

                public String getName() {
                    return name;
                }
            }

            public static class MessageBean {

                private ContentBean content;

                public ContentBean getContent() {
                    return content;
                }

                public static class ContentBean {

                    private String text;

                    public String getText() {
                        return text;
                    }
                }
            }
        }

        public static class NoticeBean {

            private String content;
            private String createtime_text;
            private int id;
            private String image;
            /**
             * An int read marker under a different name from the chat field isread. Code that
             * merges both lists must read each kind through its own getter.
             */
            private int read;
            private String title;
            private String type;

            public String getContent() {
                return content;
            }

            public String getCreatetime_text() {
                return createtime_text;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public int getRead() {
                return read;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
