/*
 * Abstract base that joins the link-wallet base class with the network-listener and payment
 * interfaces, adding no members of its own.
 */
package com.galtatia.ponchopayments.handlers;

import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.handlers2.BaseLinkWalletHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;

public abstract class WalletBaseHandler extends BaseLinkWalletHandler implements OkHttpTaskListener, PaymentInterface {
}
