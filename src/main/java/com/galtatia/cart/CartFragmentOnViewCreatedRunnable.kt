/*
 * Loads the payment methods into the fragment using the view's context. Only when at least one
 * method exists, it hides the UPI app options. For a logged-in customer with a SODEXO option, it
 * also hands a wallet-balance fetch to runOnUiThread.
 */
package com.galtatia.cart

import android.view.View
import com.galtatia.util.PaymentMethodUtils
import com.galtatia.util.Util

class CartFragmentOnViewCreatedRunnable(val cartFragment: CartFragment, val view: View) : Runnable {
    override fun run() {
        cartFragment.paymentMethods = PaymentMethodUtils.getPaymetMethods(view.getContext())
        if (cartFragment.paymentMethods.size > 0) {
            if (cartFragment.customer != null && Util.isUserLoggedIn(view.getContext()) && cartFragment.isPaymentOptionPresent("SODEXO")) {
                val activity = cartFragment.activity
                // A fragment with no activity skips the balance fetch instead of failing.
                if (activity != null) {
                    activity.runOnUiThread(CartFragmentWalletBalanceRunnable(this))
                }
            }
            cartFragment.hidePaymentOptionForUpiApps(view)
        }
    }
}
