/*
 * Payment-method code strings, one per payment kind: wallet, preferred, card, UPI, cash,
 * pay-later, food card, test UPI, net banking and one more. Several values differ from the
 * same-named constants in Others.
 */
package com.galtatia.ponchopayments.constants;

public class PaymentMethodCode {

    public static final String WALLET = "WAL-TEST";
    public static final String PREFERRED = "PREFERRED_PAYMENT";
    public static final String CARD = "card";
    public static final String UPI = "UPI";

    public static final String CASH = "cash";
    public static final String PAYLATER = "PAYL";
    public static final String FOODCARD = "FOOD101";
    public static final String TEST = "UPITEST";
    public static final String BANK = "NETBANK";
    /**
     * Holds the same text as PaymentOptionCode.CRED, so method and option codes coincide for this
     * payment.
     */
    public static final String CRED = "Credpay";

}
