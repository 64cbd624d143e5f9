/*
 * Description of one share. The constructor sets every field once, and after that the fields are
 * only read. The media value chooses the target platform.
 */
package com.midavex.freshmother.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 一次分享的内容：图片地址、平台、标题、文字、链接
 */
public class ShareBean {
    private String imgUrl;
    private SHARE_MEDIA media;
    private String title;
    private String text;
    private String contentUrl;

    /**
     * Arguments are stored as given; nothing here checks them for null.
     */
    public ShareBean(String imgUrl, SHARE_MEDIA media, String title, String text, String contentUrl) {
        this.imgUrl = imgUrl;
        this.media = media;
        this.title = title;
        this.text = text;
        this.contentUrl = contentUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
