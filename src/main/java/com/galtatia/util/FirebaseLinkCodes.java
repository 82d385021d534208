/*
 * Holds integer codes that name in-app destinations for dynamic link entries; the codes are not
 * contiguous, and 7 and 11 are unused.
 */
package com.galtatia.util;

/**
 * This class contains a list of constants for dynamic link entries
 */
public class FirebaseLinkCodes {
    /**
     * Code that routes a link should compare against these constants rather than raw numbers.
     */
    public static final int LINK_TRACK_ORDER = 1;
    public static final int LINK_PAST_ORDER = 2;
    public static final int LINK_TERMS = 3;
    public static final int LINK_HELP_SUPPORT = 4;
    public static final int LINK_CATEGORY = 5;
    public static final int LINK_MENU = 6;
    public static final int LINK_CART = 8;
    public static final int LINK_LOGIN =9;
    public static final int LINK_REFER_AND_EARN =10;
    public static final int LINK_PASS=12;
    public static final int LINK_OFFERS_AND_DEALS=13;
    public static final int LINK_PLAY_WIN_REPEAT=14;
    public static final int LINK_BRAND_SPECIFIC_CATEGORY=14;
    public static final int LINK_AGENT_OFFER=15;
    public static final int LINK_WHATSAPP_OFFER=16;
}
