/*
 * Click handler that cancels the AlertDialog it was built with, whichever view is clicked.
 */
package com.galtatia.cart

import android.view.View
import androidx.appcompat.app.AlertDialog

class CartFragmentBillDetailsClickListener(private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        alertDialog.cancel()
    }
}
