package com.cybevo.jinmicang.banner;

/**
 * One page of a goods banner: viewType 1 is an image, 2 a video; imageUrl is the media url.
 */
public class DataBean {
    public String imageUrl;
    public String title;
    public int viewType;

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }
}
