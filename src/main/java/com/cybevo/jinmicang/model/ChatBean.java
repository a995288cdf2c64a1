/*
 * Gson builds this from one websocket message, nested as form.id, message.type and
 * message.content.text, with createtime read as a long. A missing level leaves that object null,
 * so reading the text through the chain needs a null check at each step.
 */
package com.cybevo.jinmicang.model;

/** A chat message pushed over the websocket. */
public class ChatBean {

    private long createtime;
    private FormBean form;
    private MessageBean message;

    public long getCreatetime() {
        return createtime;
    }

    public FormBean getForm() {
        return form;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class FormBean {

        private String id;

        public String getId() {
            return id;
        }
    }

    public static class MessageBean {

        private ContentBean content;
        private String type;

        public ContentBean getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public static class ContentBean {

            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
