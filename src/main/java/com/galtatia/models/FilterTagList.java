/*
 * Wraps a list of FilterTag so the whole list can travel in an Android Parcel. It writes the list
 * with writeTypedList and rebuilds it through FilterTag.CREATOR.
 */
package com.galtatia.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterTagList implements Parcelable {

    private List<FilterTag> filterTags;

    public FilterTagList() {
    }

    /**
     * Allocates a fresh ArrayList before reading, so the list is never null after unparceling.
     * Entries are decoded by FilterTag.CREATOR and must match what writeToParcel wrote.
     */
    private FilterTagList(Parcel in) {
        this.filterTags = new ArrayList<FilterTag>();
        in.readTypedList(this.filterTags, FilterTag.CREATOR);
    }


    public static final Creator<FilterTagList> CREATOR = new Creator<FilterTagList>() {
        @Override
        public FilterTagList createFromParcel(Parcel in) {
            return new FilterTagList(in);
        }

        @Override
        public FilterTagList[] newArray(int size) {
            return new FilterTagList[size];
        }
    };

    public List<FilterTag> getFilterTags() {
        return this.filterTags;
    }

    public void setFilterTags(List<FilterTag> filterTags) {
        this.filterTags = filterTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(filterTags);
    }
}
