/*
 * Carries a single type string through an Android Parcel: writeToParcel writes it and CREATOR
 * reads it back from the same position.
 */
package com.ixnevex.model.component;

import android.os.Parcel;
import android.os.Parcelable;

/** A display component; type is the comment list's show type. */
public class ComponentItem implements Parcelable {
    public String type;

    public static final Creator<ComponentItem> CREATOR = new Creator<ComponentItem>() {
        @Override
        public ComponentItem createFromParcel(Parcel in) {
            ComponentItem item = new ComponentItem();
            // With one field the read order trivially matches the write; a null type is written as
            // null and read back as null.
            item.type = in.readString();
            return item;
        }

        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }
}
