/*
 * Reads title and message text from UIConstants once per instance into final fields, so later
 * changes in UIConstants do not reach an existing instance.
 */
package com.galtatia.ponchopayments.databinding;

import com.galtatia.ponchopayments.utils.UIConstants;

public class PaymentUIValues {

    public final String primaryText = UIConstants.getTitleText();
    public final String secondaryText;

    public PaymentUIValues() {
        UIConstants.getSubtitleText();
        this.secondaryText = UIConstants.getMessageText();
    }
}
