/*
 * Wraps one private text value, readable through getText and with no setter.
 */
package com.galtatia.ponchopayments;

public class PaymentInterruptedActionButtons {

    private String text;

    public String getText() {
        return text;
    }
}
