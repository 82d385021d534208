package com.galtatia.ponchopayments.paymentInterface;

import com.galtatia.ponchopayments.models.LinkWalletResponse;

/**
 * <p>Handles response on linking Wallet</p>
 */

public interface LinkWalletCallback {

    /**
     * <p>On linking wallet</p>
     * @param account Code of the wallet being linked
     * @param paymentResponse Response for linking wallet
     */
    void onWalletLinking(String account, LinkWalletResponse paymentResponse);
}
