package com.galtatia.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterTag implements Parcelable {

    private String name;

    private String type;

    public FilterTag() {
    }

    protected FilterTag(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterTag> CREATOR = new Creator<FilterTag>() {
        @Override
        public FilterTag createFromParcel(Parcel source) {
            return new FilterTag(source);
        }

        @Override
        public FilterTag[] newArray(int size) {
            return new FilterTag[size];
        }
    };
}
