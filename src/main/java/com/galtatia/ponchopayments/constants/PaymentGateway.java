/*
 * Gateway identifier strings, one each for cash, card and net-banking payments.
 */
package com.galtatia.ponchopayments.constants;

public class PaymentGateway {

    public static final String CASH = "";
    public static final String CARD = "Paytm::Card::V2";
    public static final String BANK = "Paytm::NetBanking";

}
