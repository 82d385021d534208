package com.jalvibex.library.view;

import android.graphics.Path;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One stroke drawn over a screenshot: its points and the size of the canvas it was drawn on. The
 * Path is rebuilt from the points, so the stroke survives parceling.
 */
public class DrawnPath implements Parcelable {
    public final ArrayList<PointF> points = new ArrayList<>();
    private int canvasWidth;
    private int canvasHeight;

    public DrawnPath() { }

    private DrawnPath(Parcel in) {
        canvasWidth = in.readInt();
        canvasHeight = in.readInt();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            points.add(new PointF(in.readFloat(), in.readFloat()));
        }
    }

    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    /**
     * How much larger a bitmap of the given width is than the canvas the path was drawn on.
     */
    public float getScaleFactor(int width) {
        return canvasWidth == 0 ? 1f : (float) width / canvasWidth;
    }

    public Path getPath() {
        return getScaledPath(canvasWidth);
    }

    public PointF getScaledPoint(int index, int width) {
        float scaleFactor = getScaleFactor(width);
        PointF point = points.get(index);
        return new PointF(point.x * scaleFactor, point.y * scaleFactor);
    }

    /**
     * Joins the points with straight lines, scaled onto a bitmap of the given width.
     */
    public Path getScaledPath(int width) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = getScaledPoint(i, width);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canvasWidth);
        dest.writeInt(canvasHeight);
        dest.writeInt(points.size());
        for (PointF point : points) {
            dest.writeFloat(point.x);
            dest.writeFloat(point.y);
        }
    }

    public static final Creator<DrawnPath> CREATOR = new Creator<DrawnPath>() {
        @Override
        public DrawnPath createFromParcel(Parcel source) {
            return new DrawnPath(source);
        }

        @Override
        public DrawnPath[] newArray(int size) {
            return new DrawnPath[size];
        }
    };
}
