/*
 * Carries a catalog's id and name, and moves them through a Parcel field by field.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The catalog (channel) an article belongs to.
 */
public class CatalogItem implements Parcelable {

    private String catid;
    private String catname;

    public CatalogItem() {
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // catid is written before catname; createFromParcel reads them in the same order, so a new
        // field must go at the same position on both sides.
        dest.writeString(catid);
        dest.writeString(catname);
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            CatalogItem item = new CatalogItem();
            // This read must mirror the write order at 274; swapping these two lines would put the
            // name into catid.
            item.catid = in.readString();
            item.catname = in.readString();
            return item;
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };
}
