/*
 * Keeps a UPI payment option in step with its text field. On each edit it marks the option as
 * being edited, hides the error styling and copies the typed text into the option's label. It then
 * makes this option the activity's current choice.
 */
package com.galtatia.payment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtatia.R
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.util.CustomTextView

class UpiTextWatcher(
    val option: PaymentOption?,
    val editUpiSection: ConstraintLayout,
    val errorIcon: ImageView,
    val errorMessage: CustomTextView,
    val activity: PaymentActivity
) : TextWatcher {
    /**
     * Before each edit, clears any error styling and resets the state to EDITING and the label to
     * "UPI ID".
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        option?.state = PaymentUtils.EDITING
        editUpiSection.setBackgroundResource(R.drawable.address_background)
        errorIcon.visibility = View.GONE
        option?.label = "UPI ID"
        errorMessage.visibility = View.GONE
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        option?.state = PaymentUtils.EDITING
        // The typed text replaces the "UPI ID" label set in beforeTextChanged.
        option?.label = s.toString()
        // currentCard is cleared first, so no card is still selected when setCheckAllOptions and
        // onOptionClick run.
        activity.currentCard = null
        activity.currentPaymentOption = option
        activity.setCheckAllOptions()
        activity.onOptionClick(option, "EDIT_UPI_ID")

    }

    override fun afterTextChanged(s: Editable?) {


    }


}
