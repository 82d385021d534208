package com.galtatia.models.faq;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class Faq implements Parcelable {

    private List<UiElement> ui_elements;

    private int id;

    private String question;

    private String context;

    private String answer;

    public Faq() {
    }

    protected Faq(Parcel in) {
        this.ui_elements = (List<UiElement>) in.readValue(getClass().getClassLoader());
        this.id = in.readInt();
        this.question = in.readString();
        this.context = in.readString();
        this.answer = in.readString();
    }

    public List<UiElement> getUi_elements() {
        return this.ui_elements;
    }

    public int getId() {
        return this.id;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getContext() {
        return this.context;
    }

    public String getAnswer() {
        return this.answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.ui_elements);
        dest.writeInt(this.id);
        dest.writeString(this.question);
        dest.writeString(this.context);
        dest.writeString(this.answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Faq> CREATOR = new Creator<Faq>() {
        @Override
        public Faq createFromParcel(Parcel source) {
            return new Faq(source);
        }

        @Override
        public Faq[] newArray(int size) {
            return new Faq[size];
        }
    };
}
