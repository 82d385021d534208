package com.galtatia.models.faq;

import android.os.Parcel;
import android.os.Parcelable;

public class UiElement implements Parcelable {

    private String label;

    private String ui_element_type;

    private String action_type;

    private String action;

    public UiElement() {
    }

    protected UiElement(Parcel in) {
        this.label = in.readString();
        this.ui_element_type = in.readString();
        this.action_type = in.readString();
        this.action = in.readString();
    }

    public String getLabel() {
        return this.label;
    }

    public String getUi_element_type() {
        return this.ui_element_type;
    }

    public String getAction_type() {
        return this.action_type;
    }

    public String getAction() {
        return this.action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.ui_element_type);
        dest.writeString(this.action_type);
        dest.writeString(this.action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UiElement> CREATOR = new Creator<UiElement>() {
        @Override
        public UiElement createFromParcel(Parcel source) {
            return new UiElement(source);
        }

        @Override
        public UiElement[] newArray(int size) {
            return new UiElement[size];
        }
    };
}
