/*
 * Holds string keys shared between screens, so the code that writes a value and the code that
 * reads it use one spelling.
 */
package com.galtatia.util;

public class IntentTitles {

    public static final String CUSTOMER_ORDER = "customer_order";

    /**
     * The value "help" differs from the constant name, as do others such as TRACKING_ID and
     * ORDER_FEEDBACK_INTENT, so code must use the constants rather than guess the text.
     */
    public static final String HELP_AND_SUPPORT = "help";

    public static final String MEMBERSHIP = "membership";

    public static final String ACCOUNT = "account";

    public static final String TRACK_ORDER_DETAILS = "track_order_details";

    public static final String TRACKING_ID = "active_order_tracking_id";

    public static final String DELIVER_NOW_MESSAGE = "deliver_now_message";

    public static final String IS_ORDER_DELIVERED = "is_order_delivered";
    public static final String IS_POST_PAYMENT = "post_payment";
    public static final String ORDER_FEEDBACK_INTENT = "give_feedback";
    public static final String FEEDBACK_TRACKING_ID = "feedback_tracking_id";
    public static final String IS_FROM_CONFIRMATION = "is_from_confirmation";
    public static final String DELIVERY_CONFIRMATION = "delivery_confirmation";
}
