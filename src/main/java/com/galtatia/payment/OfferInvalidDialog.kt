package com.galtatia.payment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Tells the customer that the applied coupon does not work with the chosen way to pay. They can
 * go on without the coupon (OfferInterface.onAlternate with the sheet's offer type) or apply
 * another code (onProceed); closing the sheet reports onAlternate(1003).
 *
 * offerType: 1001 another payment method, 1002 a saved card, 1003 a new card.
 */
class OfferInvalidDialog(
    private val hostContext: Context,
    private val couponCode: String?,
    private val offerType: Int,
    private val listener: OfferInterface
) : BottomSheetDialogFragment() {

    interface OfferInterface {
        fun onApply()
        fun onCancel()
        fun onAlternate(alternateCode: Int)
        fun onProceed(which: Int)
    }

    private var answered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * hostContext.resources.displayMetrics.density).toInt()
        val root = LinearLayout(hostContext)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)

        val message = TextView(hostContext)
        message.text = "Coupon ${couponCode ?: ""} is not valid for this payment option."
        root.addView(message)

        val withoutCoupon = Button(hostContext)
        withoutCoupon.text = "Proceed without coupon"
        withoutCoupon.setOnClickListener {
            answered = true
            dismiss()
            listener.onAlternate(offerType)
        }
        root.addView(withoutCoupon)

        val anotherCode = Button(hostContext)
        anotherCode.text = "Apply another code"
        anotherCode.setOnClickListener {
            answered = true
            dismiss()
            listener.onProceed(offerType)
        }
        root.addView(anotherCode)
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) listener.onAlternate(1003)
    }
}
