/*
 * Holds two shared integer flag values, one and zero, as static fields.
 */
package com.galtatia.ponchopayments;

public class PaymentConstants2 {
    public static int enabled = 1;
    public static int unset = 0;
}
