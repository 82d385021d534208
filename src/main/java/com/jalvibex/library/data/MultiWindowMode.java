/*
 * Classifies an activity's window as full screen, split screen or picture-in-picture, and renders
 * each case as a snake_case string through toString.
 */
package com.jalvibex.library.data;

import android.app.Activity;

import com.jalvibex.library.util.ActivityUtils;

public enum MultiWindowMode {

    No("no"),
    SplitScreen("split_screen"),
    PictureInPicture("picture_in_picture");

    private final String mStringValue;

    MultiWindowMode(String value) {
        mStringValue = value;
    }

    public static MultiWindowMode get(Activity activity) {
        // Answers No without querying the activity's window modes when ActivityUtils reports
        // multi-window as unsupported.
        if (ActivityUtils.isMultiWindowUnsupported(activity)) {
            return No;
        }

        if (activity.isInPictureInPictureMode()) {
            return PictureInPicture;
        }

        if (activity.isInMultiWindowMode()) {
            return SplitScreen;
        }
        return No;
    }

    @Override
    public String toString() {
        return mStringValue;
    }
}
