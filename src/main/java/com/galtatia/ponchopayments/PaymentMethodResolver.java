/*
 * Turns a payment-method code string into a newly built handler object through three static
 * lookups. resolveHandler covers the widest set of codes and returns a PaymentInterface.
 * resolveWalletHandler covers a smaller set and returns a PaymentErrorListener.
 * resolvePayPalHandler covers a single PayPal code and returns a PayPalInterface. Each lookup is
 * an exact, case-sensitive string switch that keeps no state and returns null for any code it does
 * not list.
 */
package com.galtatia.ponchopayments;

import com.galtatia.ponchopayments.flow.LazyPayFlow;
import com.galtatia.ponchopayments.flow.PayLaterHandlerOne;
import com.galtatia.ponchopayments.flow.PayPalFlow;
import com.galtatia.ponchopayments.flow.UpiHandlerOne;
import com.galtatia.ponchopayments.flow.WalletHandlerThree;
import com.galtatia.ponchopayments.handlers.CashHandler;
import com.galtatia.ponchopayments.handlers.CitrusPaytmHandler;
import com.galtatia.ponchopayments.handlers.GooglePayIntentFlow;
import com.galtatia.ponchopayments.handlers.PayLaterHandlerFive;
import com.galtatia.ponchopayments.handlers.PayPalLpHandler;
import com.galtatia.ponchopayments.handlers.PaypalLinkHandler;
import com.galtatia.ponchopayments.handlers.PaytmWalletHandler;
import com.galtatia.ponchopayments.handlers.PostPaidHandler;
import com.galtatia.ponchopayments.handlers.UnipayLinkingHandler;
import com.galtatia.ponchopayments.handlers.UpiHandlerThree;
import com.galtatia.ponchopayments.handlers.UpiHandlerTwo;
import com.galtatia.ponchopayments.handlers.UpiIntentFlow;
import com.galtatia.ponchopayments.handlers.WalletHandlerFour;
import com.galtatia.ponchopayments.handlers.WalletHandlerSix;
import com.galtatia.ponchopayments.handlers.WalletLinkController;
import com.galtatia.ponchopayments.handlers.WalletPaymentHandler;
import com.galtatia.ponchopayments.paymentInterface.PayPalInterface;
import com.galtatia.ponchopayments.paymentInterface.PaymentErrorListener;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.handlers.AmazonPayWalletHandler;
import com.galtatia.ponchopayments.vouchers.EpaylaterPayment;
import com.galtatia.ponchopayments.vouchers.SodexoHandler;
import com.galtatia.ponchopayments.wallets.WalletHandlerFour2;

public class PaymentMethodResolver {
    /**
     * There are no fields to set up, and every method is static, so callers never need an
     * instance.
     */
    public PaymentMethodResolver() {

    }

    /**
     * Builds a new handler on every call, so two calls with the same code never return the same
     * object.
     */
    public static PaymentInterface resolveHandler(String walletType) {
        PaymentInterface paymentInterface;
        // Switching on a String calls hashCode and equals on walletType, so a null code throws
        // NullPointerException rather than reaching default.
        switch (walletType) {
            // Stacked labels send two codes to one handler class: WAL101 and PAYTM_APPINVOKE both
            // build a PaytmWalletHandler.
            case "WAL101":
            case "PAYTM_APPINVOKE":
                paymentInterface = new PaytmWalletHandler();
                break;

            case "WAL102":
                paymentInterface = new AmazonPayWalletHandler();
                break;

            case "WAL103":
                paymentInterface = new WalletHandlerThree();
                break;

            case "WAL104":
                paymentInterface = new WalletHandlerFour();
                break;

            case "WAL105":
                paymentInterface = new WalletHandlerFour2();
                break;

            case "Ola::PostPaid":
                paymentInterface = new PostPaidHandler();
                break;

            case "WAL106":
                paymentInterface = new WalletHandlerSix();
                break;

            case "WAL107":
                paymentInterface = new WalletLinkController();
                break;

            case "UPI101":
                paymentInterface = new UpiHandlerOne();
                break;

            case "UPI102":
                paymentInterface = new UpiHandlerTwo();
                break;

            // UPI103 and ICICI_UPI are aliases here, and both yield an UpiHandlerThree.
            case "UPI103":
            case "ICICI_UPI":
                paymentInterface = new UpiHandlerThree();
                break;

            case "GPAY":
                paymentInterface = new GooglePayIntentFlow();
                break;

            case "GENERIC_UPI_CODE":
                paymentInterface = new UpiIntentFlow();
                break;

            // PAYL106 shares PayLaterHandlerOne with PAYL101 in this method only;
            // resolveWalletHandler returns null for PAYL106.
            case "PAYL101":
            case "PAYL106":
                paymentInterface = new PayLaterHandlerOne();
                break;

            case "PAYL102":
                paymentInterface = new LazyPayFlow();
                break;

            case "PAYL103":
                paymentInterface = new EpaylaterPayment();
                break;

            case "PAYL104":
                paymentInterface = new UnipayLinkingHandler();
                break;

            case "PAYL105":
                paymentInterface = new PayLaterHandlerFive();
                break;

            case "SODEXO":
                paymentInterface = new SodexoHandler();
                break;

            case "PAYPAL":
                paymentInterface = new PayPalFlow();
                break;

            case "PAYPAL_RT":
                paymentInterface = new PaypalLinkHandler();
                break;

            case "PAYPAL_LP":
                paymentInterface = new PayPalLpHandler();
                break;

            case "NETBANK":
                paymentInterface = new CitrusPaytmHandler();
                break;
            // These labels are lowercase and matching is case-sensitive, so "Cash" or "CARD" falls
            // through to default and yields null.
            case "cash":
                paymentInterface = new CashHandler();
                break;

            case "card":
                paymentInterface = new WalletPaymentHandler();
                break;
            // Any code not listed above yields null, so callers must check the result before using
            // it.
            default:
                paymentInterface = null;
        }
        return paymentInterface;
    }

    /**
     * Maps a subset of the codes above to the same handler classes, so each of these classes must
     * also implement PaymentErrorListener. The object returned is a separate new instance, not the
     * one resolveHandler gave for the same code. For example, "WAL106" produces two distinct
     * WalletHandlerSix objects if both methods are called.
     */
    public static PaymentErrorListener resolveWalletHandler(String walletType) {
        PaymentErrorListener paymentInterface;
        switch (walletType) {
            case "WAL107":
                paymentInterface = new WalletLinkController();
                break;

            case "WAL106":
                paymentInterface = new WalletHandlerSix();
                break;

            case "WAL104":
                paymentInterface = new WalletHandlerFour();
                break;

            // Only WAL101 is listed. PAYTM_APPINVOKE, which resolveHandler treats as the same
            // wallet, gets null from this method.
            case "WAL101":
                paymentInterface = new PaytmWalletHandler();
                break;

            case "Ola::PostPaid":
                paymentInterface = new PostPaidHandler();
                break;

            case "PAYPAL_RT":
                paymentInterface = new PaypalLinkHandler();
                break;

            case "PAYPAL_LP":
                paymentInterface = new PayPalLpHandler();
                break;

            case "PAYL105":
                paymentInterface = new PayLaterHandlerFive();
                break;

            case "card":
                paymentInterface = new WalletPaymentHandler();
                break;

            case "SODEXO":
                paymentInterface = new SodexoHandler();
                break;

            // PAYL106 is not listed, so it returns null here even though resolveHandler maps it to
            // PayLaterHandlerOne.
            case "PAYL101":
                paymentInterface = new PayLaterHandlerOne();
                break;

            default:
                paymentInterface = null;
        }

        return paymentInterface;
    }

    /**
     * Answers only for PAYPAL_RT, returning a new PaypalLinkHandler. That class must therefore
     * implement PayPalInterface as well as the other two interfaces.
     */
    public static PayPalInterface resolvePayPalHandler(String walletType) {
        PayPalInterface paymentInterface1;
        switch (walletType) {
            case "PAYPAL_RT":
                paymentInterface1 = new PaypalLinkHandler();
                break;

            // PAYPAL and PAYPAL_LP, although resolveHandler maps them to PayPal handlers, also
            // return null here.
            default:
                paymentInterface1 = null;
        }
        return paymentInterface1;
    }
}
