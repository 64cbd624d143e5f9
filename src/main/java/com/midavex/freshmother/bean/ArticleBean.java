/*
 * Holds one article's id, title, thumbnail, link, comma-separated tags, share link and collected
 * flag, and can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, since a parcel holds no field names.
 * CREATOR is what the platform calls to rebuild instances.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章
 */
public class ArticleBean implements Parcelable {

    private String content_id;//	文章ID
    private String content_title;//	文章标题
    private String content_thumb;//	文章缩略图
    private String content_url;//	文章链接地址
    private String content_tags;//	文章标签，用逗号分隔
    private String content_share__url;// 文章分享地址

    /**
     * Defaults to false, so an article counts as not collected until setIs_collection is called.
     */
    private boolean is_colletion = false;//是否被收藏

    public ArticleBean() {
    }

    public String getContent_share__url() {
        return content_share__url;
    }

    public boolean is_collection() {
        return is_colletion;
    }

    public void setIs_collection(boolean is_collection) {
        this.is_colletion = is_collection;
    }

    public void setContent_share__url(String content_share__url) {
        this.content_share__url = content_share__url;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_thumb() {
        return content_thumb;
    }

    public void setContent_thumb(String content_thumb) {
        this.content_thumb = content_thumb;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent_tags() {
        return content_tags;
    }

    public void setContent_tags(String content_tags) {
        this.content_tags = content_tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content_id);
        dest.writeString(this.content_title);
        dest.writeString(this.content_thumb);
        dest.writeString(this.content_url);
        dest.writeString(this.content_tags);
        // The boolean goes out as one byte, 1 for true and 0 for false, between content_tags and
        // content_share__url. The reader takes the byte at the same place and treats any non-zero
        // value as true.
        dest.writeByte(is_colletion ? (byte) 1 : (byte) 0);
        dest.writeString(this.content_share__url);
    }

    /**
     * Reads in writeToParcel's order: five strings, the byte flag, then the share link. Moving a
     * field in one method but not the other shifts every later read; for example, the flag byte
     * would be taken from part of a string.
     */
    protected ArticleBean(Parcel in) {
        this.content_id = in.readString();
        this.content_title = in.readString();
        this.content_thumb = in.readString();
        this.content_url = in.readString();
        this.content_tags = in.readString();
        this.is_colletion = in.readByte() != 0;
        this.content_share__url = in.readString();
    }

    /**
     * newArray lets the platform build typed arrays of this class when unparceling.
     */
    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel source) {
            return new ArticleBean(source);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };
}
