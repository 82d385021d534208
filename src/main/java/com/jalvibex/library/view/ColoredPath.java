/*
 * Pairs a DrawnPath with the color it was drawn in and makes the pair Parcelable. The parcel holds
 * a version int, then the path, then the color, and writeToParcel and the private Parcel
 * constructor must keep that order.
 */
package com.jalvibex.library.view;

import android.os.Parcel;
import android.os.Parcelable;

public class ColoredPath implements Parcelable {

    public DrawnPath path;
    public int color;

    public ColoredPath(DrawnPath mPath, int mColor) {
        this.path = mPath;
        this.color = mColor;
    }

    private ColoredPath(Parcel in) {
        // Version
        in.readInt();
        // Follows the version int, which is read and discarded; the path is read with this class's
        // class loader.
        this.path = in.readParcelable(ColoredPath.class.getClassLoader());
        this.color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The extra methods only give createFromParcel and newArray named bodies.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ColoredPath createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ColoredPath[] newArray(int size) {
            return createArray(size);
        }

        public ColoredPath readFromParcel(Parcel source) {
            return new ColoredPath(source);
        }

        public ColoredPath[] createArray(int size) {
            return new ColoredPath[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write version first
        dest.writeInt(1);

        // Written with no flags, right after the version int of 1.
        dest.writeParcelable(path, 0);
        dest.writeInt(color);
    }
}
