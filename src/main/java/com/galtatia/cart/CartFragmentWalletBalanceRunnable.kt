/*
 * Asks the parent runnable's cart fragment to fetch the SODEXO wallet balance.
 */
package com.galtatia.cart

class CartFragmentWalletBalanceRunnable(val parent: CartFragmentOnViewCreatedRunnable) : Runnable {
    override fun run() {
        parent.cartFragment.fetchWalletBalance("SODEXO")
    }
}
