package com.galtatia.models.box8Notification;

import android.os.Parcel;
import android.os.Parcelable;

public class Box8Notification implements Parcelable, Comparable<Box8Notification> {

    private long time;

    private String type;

    private String code;

    private boolean persistent;

    private String tracking_id;

    private String name;

    private String title;

    private String message;

    private String photo_url;

    private String image;

    private String couponcode;

    private int brand_id;

    private String category_id;

    private String category_code;

    private String collapse_key;

    private long duration;

    public Box8Notification() {
    }

    /** The newest message first, as the notification list shows them. */
    @Override
    public int compareTo(Box8Notification other) {
        return Long.compare(other.time, time);
    }

    protected Box8Notification(Parcel in) {
        this.time = in.readLong();
        this.type = in.readString();
        this.code = in.readString();
        this.persistent = in.readByte() != 0;
        this.tracking_id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.photo_url = in.readString();
        this.image = in.readString();
        this.couponcode = in.readString();
        this.brand_id = in.readInt();
        this.category_id = in.readString();
        this.category_code = in.readString();
        this.collapse_key = in.readString();
        this.duration = in.readLong();
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long value) {
        this.time = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public void setPersistent(boolean value) {
        this.persistent = value;
    }

    public String getTracking_id() {
        return this.tracking_id;
    }

    public void setTracking_id(String value) {
        this.tracking_id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getPhoto_url() {
        return this.photo_url;
    }

    public void setPhoto_url(String value) {
        this.photo_url = value;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getCouponcode() {
        return this.couponcode;
    }

    public void setCouponcode(String value) {
        this.couponcode = value;
    }

    public void setBrand_id(int value) {
        this.brand_id = value;
    }

    public void setCategory_id(String value) {
        this.category_id = value;
    }

    public String getCategory_code() {
        return this.category_code;
    }

    public void setCategory_code(String value) {
        this.category_code = value;
    }

    public void setCollapse_key(String value) {
        this.collapse_key = value;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeByte((byte) (this.persistent ? 1 : 0));
        dest.writeString(this.tracking_id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.photo_url);
        dest.writeString(this.image);
        dest.writeString(this.couponcode);
        dest.writeInt(this.brand_id);
        dest.writeString(this.category_id);
        dest.writeString(this.category_code);
        dest.writeString(this.collapse_key);
        dest.writeLong(this.duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Box8Notification> CREATOR = new Creator<Box8Notification>() {
        @Override
        public Box8Notification createFromParcel(Parcel source) {
            return new Box8Notification(source);
        }

        @Override
        public Box8Notification[] newArray(int size) {
            return new Box8Notification[size];
        }
    };
}
