/*
 * Holds one article's fields as Gson fills them from a server reply, with getters for display and
 * setters for the few values callers change. Parcelling goes through JSON: writeToParcel turns the
 * whole object into one string, including the nested style's image list, and CREATOR parses it
 * back. A new field is therefore carried without any per-field read and write order. clone gives a
 * shallow copy, so the copy and the original share cmsCustomStyle and its list.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One news article as the server sends it. It is parcelled as its JSON form.
 */
public class ArticleItem implements Parcelable, Cloneable {

    private long id;
    private String title;
    private String url;
    private String logo;
    private String content;
    private int commentCount;
    private int isSupport;
    private int supportCount;
    private String isComment;
    private int hitCount;
    private CmsCustomStyle cmsCustomStyle;
    public String extendField;

    /**
     * Filled only by Gson from the reply; there is no setter, so imgPath stays null when the reply
     * has no such object.
     */
    public static class CmsCustomStyle {
        private List<String> imgPath;

        public List<String> getImgPath() {
            return imgPath;
        }
    }

    public ArticleItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public String getIsComment() {
        return isComment;
    }

    public int getHitCount() {
        return hitCount;
    }

    public CmsCustomStyle getCmsCustomStyle() {
        return cmsCustomStyle;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // ArticleItem implements Cloneable, so super.clone cannot throw here; the catch exists
            // only because the checked exception must be handled.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves null fields out of the JSON by default, and they come back as null when
        // read, so the round trip keeps them.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            // Reads the one string written by writeToParcel; Gson sets the fields straight from
            // the JSON.
            return new Gson().fromJson(in.readString(), ArticleItem.class);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
