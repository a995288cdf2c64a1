/*
 * Flat row holder in which every field has a public getter and setter. A caller builds a row field
 * by field and can change it later, for instance to mark it read. Unset strings stay null and
 * unset ints stay 0.
 */
package com.cybevo.jinmicang.model;

/** One row of the message centre list, built from a notice or a chat. */
public class MessListBean {

    private String avatar;
    private String content;
    private String date;
    private int id;
    /**
     * Stored as an int, not a boolean, so the read state is whatever number the caller sets. 0 is
     * also the value for a row where it was never set.
     */
    private int read;
    private int shop_id;
    private String title;
    private String to_user;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
