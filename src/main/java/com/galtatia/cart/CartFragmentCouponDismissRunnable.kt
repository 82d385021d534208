/*
 * Runnable that dismisses the given dialog only if it exists and is still showing; otherwise it
 * does nothing.
 */
package com.galtatia.cart

import androidx.appcompat.app.AlertDialog

class CartFragmentCouponDismissRunnable(private val alert: AlertDialog?) : Runnable {
    override fun run() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss()
        }
    }
}
