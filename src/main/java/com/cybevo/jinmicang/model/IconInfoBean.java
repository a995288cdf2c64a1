package com.cybevo.jinmicang.model;

/** One menu cell: a title with a local drawable or an image URL. */
public class IconInfoBean {

    private String title;
    private int drawable;
    private String imageurl;

    public IconInfoBean(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getImageurl() {
        return imageurl;
    }
}
