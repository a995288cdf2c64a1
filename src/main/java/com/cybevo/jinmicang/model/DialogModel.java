/*
 * content is the only field with a setter. The other getters return null or 0 unless the fields
 * are filled some other way, such as by Gson. inputType and maxEms are plain ints, so 0 is what an
 * unset value reads.
 */
package com.cybevo.jinmicang.model;

/** Texts and input settings handed to the app dialogs. */
public class DialogModel {

    private String cancle;
    private String content;
    private String hintText;
    private int inputType;
    private int maxEms;
    private String submit;
    private String text;
    private String title;

    public String getCancle() {
        return cancle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHintText() {
        return hintText;
    }

    public int getInputType() {
        return inputType;
    }

    public int getMaxEms() {
        return maxEms;
    }

    public String getSubmit() {
        return submit;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
