/*
 * Maps a payment option code to a new handler object for that method, using two string switches.
 * createPaymentHandler covers every code in the callback switch as well as others, and several
 * codes share one class, such as three codes for the Paytm wallet. createPaymentCallbackHandler
 * covers only a subset of those codes. Both build a fresh object on each call and return null for
 * any unlisted code.
 */
package com.galtatia.ponchopayments;

import com.galtatia.ponchopayments.PaymentClasses.SavedUpi;
import com.galtatia.ponchopayments.S2SPayment.AmazonWalletS2S;
import com.galtatia.ponchopayments.S2SPayment.CardPayment;
import com.galtatia.ponchopayments.S2SPayment.CashPayment;
import com.galtatia.ponchopayments.S2SPayment.CredPayS2S;
import com.galtatia.ponchopayments.S2SPayment.FreeChargeWalletS2S;
import com.galtatia.ponchopayments.S2SPayment.GenericUpiS2S;
import com.galtatia.ponchopayments.S2SPayment.GooglePayUPIS2S;
import com.galtatia.ponchopayments.S2SPayment.LazyPayS2S;
import com.galtatia.ponchopayments.S2SPayment.NetBankingS2S;
import com.galtatia.ponchopayments.S2SPayment.OlaPostpaidS2S;
import com.galtatia.ponchopayments.S2SPayment.PaytmUPIS2S;
import com.galtatia.ponchopayments.S2SPayment.PaytmWalletS2S;
import com.galtatia.ponchopayments.S2SPayment.PhonePeWalletS2S;
import com.galtatia.ponchopayments.SDKPayment.PhonePeSDK;
import com.galtatia.ponchopayments.SDKPayment.SimplBillPaymentSDK;
import com.galtatia.ponchopayments.WebPayment.MobikwikWeb;
import com.galtatia.ponchopayments.WebPayment.OlaPaymentWeb;
import com.galtatia.ponchopayments.WebPayment.SodexoWeb;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public class Instance {
    /**
     * Codes match exactly and case-sensitively, so card and Card differ; a null code throws
     * NullPointerException from the string switch.
     */
    public static PaymentHandler createPaymentHandler(String code) {
        switch (code) {
            case "SODEXO":
                return new SodexoWeb();

            case "UPI101":
                return new PhonePeSDK();

            case "UPI102":
                return new PaytmUPIS2S();

            case "WAL101":
            // Three codes fall through to the same wallet handler.
            case "PAYL107":
            case "PAYTM_APPINVOKE":
                return new PaytmWalletS2S();

            case "WAL102":
                return new MobikwikWeb();

            case "WAL104":
                return new FreeChargeWalletS2S();

            case "WAL105":
                return new OlaPaymentWeb();

            case "WAL106":
                return new AmazonWalletS2S();

            case "NETBANK":
                return new NetBankingS2S();

            case "Credpay":
                return new CredPayS2S();

            case "paytm_card":
            case "card":
                return new CardPayment();

            // Both ICICI codes create SavedUpi here, but only SAVED_ICICI_UPI does so in the
            // callback factory.
            case "SAVED_ICICI_UPI":
            case "ICICI_UPI":
                return new SavedUpi();

            case "PAYL101":
            case "PAYL106":
                return new SimplBillPaymentSDK();

            case "PAYL104":
                return new LazyPayS2S();

            case "GPAY":
                return new GooglePayUPIS2S();

            case "cash":
                return new CashPayment();

            case "PhonePe::Wallet":
                return new PhonePeWalletS2S();

            case "GENERIC_UPI_CODE":
                return new GenericUpiS2S();

            case "Ola::PostPaid":
                return new OlaPostpaidS2S();
        }
        // Unlisted codes give null, so callers must check the result before use.
        return null;
    }

    /**
     * Follows the same matching rules as createPaymentHandler, and each class returned here must
     * also implement PaymentCallbackHandler; PAYL107 and PAYTM_APPINVOKE get null here, although
     * createPaymentHandler maps them with WAL101.
     */
    public static PaymentCallbackHandler createPaymentCallbackHandler(String code) {
        switch (code) {
            case "SODEXO":
                return new SodexoWeb();

            case "WAL101":
                return new PaytmWalletS2S();

            case "WAL104":
                return new FreeChargeWalletS2S();

            case "WAL106":
                return new AmazonWalletS2S();

            case "Credpay":
                return new CredPayS2S();

            case "paytm_card":
            case "card":
                return new CardPayment();

            case "SAVED_ICICI_UPI":
                return new SavedUpi();

            case "PAYL101":
            case "PAYL106":
                return new SimplBillPaymentSDK();

            case "PhonePe::Wallet":
                return new PhonePeWalletS2S();

            case "Ola::PostPaid":
                return new OlaPostpaidS2S();
        }
        // Codes such as UPI101, NETBANK, GPAY and cash are accepted by createPaymentHandler but
        // return null here.
        return null;
    }
}
