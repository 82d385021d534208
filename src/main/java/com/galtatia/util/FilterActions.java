/*
 * Holds string action names, so code that sends an action and code that listens for it use the
 * same value.
 */
package com.galtatia.util;

public class FilterActions {
    public static final String ACTION_SELECT_BANK_OFFER="ACTION_SELECT_BANK_OFFER";
    public static final String ACTION_NOTIFY_CART="ACTION_NOTIFY_CART";
    public static final String ACTION_NOTIFY_COUPON = "ACTION_NOTIFY_COUPON";
    public static final String ACTION_ORDER_CANCEL = "ACTION_ORDER_CANCEL";
    public static final String ACTION_OTP_RETRIEVED = "ACTION_OTP_RETRIEVED";
    /**
     * Its value is lowercase, unlike the others, so matches must use this constant rather than
     * text built from its name.
     */
    public static final String ACTION_REFRESH_ADAPTER = "action_refresh_adapter";
    public static final String ACTION_AUTO_REFRESH = "ACTION_AUTO_REFRESH";
    public static final String  ACTION_ADD_CARD = "ACTION_ADD_CARD";

    public static final String ACTION_ADDRESS_FILTER = "ACTION_ADDRESS_FILTER";
    public static final String ACTION_ADD_BANK_FROM_LIST = "ACTION_ADD_BANK_FROM_LIST";
    public static final String ACTION_UPDATE_ACTIVE_ORDER = "ACTION_UPDATE_ACTIVE_ORDER";
    /**
     * The value equals the constant name, as it does for every entry except
     * ACTION_REFRESH_ADAPTER.
     */
    public static final String ACTION_CALLBACK ="ACTION_CALLBACK" ;


}
