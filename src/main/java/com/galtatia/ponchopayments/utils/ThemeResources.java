package com.galtatia.ponchopayments.utils;

/**
 * The colours and drawables that the payment screens theme their buttons and progress views with,
 * taken from the library-wide settings in UIConstants.
 */
public final class ThemeResources {

    private ThemeResources() {
    }

    public static int getButtonTextColor() {
        return android.R.color.white;
    }

    public static int getButtonBackground() {
        return UIConstants.getBgDrawableFilled();
    }

    public static int getProgressColor() {
        return UIConstants.getButtonColorFilled();
    }

    public static int getProgressImage() {
        return UIConstants.getLoaderIcon();
    }

    public static int getProgressDrawable() {
        return UIConstants.getLoaderIcon();
    }
}
