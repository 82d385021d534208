/*
 * Holds process-wide, mutable UI settings for the payment screens: title, subtitle and message
 * text, plus resource IDs for the loader icon, the button colors and the button background
 * drawables. Every field is static, so a setter call changes the value that every later getter in
 * the process returns. The resource IDs start at bundled defaults, while the three texts stay null
 * until they are set.
 */
package com.galtatia.ponchopayments.utils;

import com.galtatia.R;

public class UIConstants {

    /**
     * Null until setSubtitleText is called; messageText and titleText likewise stay null until
     * their setters run.
     */
    public static String subtitleText;

    public static String messageText;

    public static String titleText;

    /**
     * Holds a drawable resource ID, not a loaded drawable, matching the R.drawable default.
     */
    public static int loaderIcon = R.drawable.ic_default_loader;

    public static int buttonColorFilled = R.color.default_button_color_filled;

    public static int buttonColorHollow = R.color.default_button_color_hollow;

    /**
     * Copies the int ID when the class loads, so a later setButtonColorFilled call does not change
     * this default; only setDefaultButtonColor changes it.
     */
    public static int defaultButtonColor = buttonColorFilled;

    public static int bgDrawableFilled = R.drawable.default_bg_drawable_filled;

    public static int bgDrawableHollow = R.drawable.default_bg_drawable_hollow;

    public static int getBgDrawableFilled() {
        return bgDrawableFilled;
    }

    public static int getBgDrawableHollow() {
        return bgDrawableHollow;
    }

    public static void setButtonColorFilled(int buttonColorFilled) {
        UIConstants.buttonColorFilled = buttonColorFilled;
    }

    public static int getButtonColorFilled() {

        return buttonColorFilled;
    }

    public static void setDefaultButtonColor(int defaultButtonColor) {
        UIConstants.defaultButtonColor = defaultButtonColor;
    }

    public static void setLoaderIcon(int loaderIcon) {
        UIConstants.loaderIcon = loaderIcon;
    }

    public static void setBgDrawableFilled(int bgDrawableFilled) {
        UIConstants.bgDrawableFilled = bgDrawableFilled;
    }

    public static void setBgDrawableHollow(int bgDrawableHollow) {
        UIConstants.bgDrawableHollow = bgDrawableHollow;
    }

    public static void setSubtitleText(String subtitleText) {
        UIConstants.subtitleText = subtitleText;
    }

    public static void setButtonColorHollow(int buttonColorHollow) {

        UIConstants.buttonColorHollow = buttonColorHollow;
    }



    public static int getButtonColorHollow() {

        return buttonColorHollow;
    }

    public static int getDefaultButtonColor() {
        return defaultButtonColor;
    }

    public static void setMessageText(String messageText) {
        UIConstants.messageText = messageText;
    }

    public static void setTitleText(String titleText) {
        UIConstants.titleText = titleText;
    }


    public static String getMessageText() {
        return messageText;
    }

    public static int getLoaderIcon() {
        return loaderIcon;
    }

    public static String getTitleText() {
        return titleText;
    }

    public static String getSubtitleText() {
        return subtitleText;
    }




}
