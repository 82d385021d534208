package com.galtatia.payment

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtatia.R
import com.galtatia.activities.MainActivity
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.ValidateOrder
import com.galtatia.models.getCart.GetCart
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.networkwrapper.models.Meta
import com.galtatia.ponchopayments.PaymentFragment
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.util.CartUtils
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.Navigator
import dagger.hilt.android.AndroidEntryPoint
import logging.ErrorLogger

@AndroidEntryPoint
class PaymentActivity : BaseActivity(), View.OnClickListener, LinkWalletCallback,
                        PaymentOptionInterface,
                        SavedCardOptionAdapter.OnCardOptionClickListener, PaymentCallbackInterface,
                        AddPaymentsCardFragment.OnFragmentInteractionListener, OfferInvalidDialog.OfferInterface, OkHttpTaskListener {

    private var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    private var cardList: ArrayList<CardPaymentOption> = ArrayList()

    private var meta: Meta? = null

    internal var currentPaymentOption: PaymentOption? = null
    internal var currentCard: CardPaymentOption? = null

    private lateinit var backButtonView: View
    private lateinit var pslaIcon: ImageView
    private lateinit var pslaTextView: CustomTextView
    private lateinit var pslaTextViewBold: CustomTextView
    private lateinit var otherPaymentModesViewGroup: ConstraintLayout
    private lateinit var payButtonView: CardView
    private lateinit var apiLoaderViewGroup: RelativeLayout

    /**
     * The footer is refreshed only when nothing is selected. Every option is then unchecked before
     * its own rule decides whether to re-check it, so at most the matching option stays checked.
     */
    internal fun setCheckAllOptions() {
        if (currentPaymentOption == null) {
            updateFooterView()
        }

        for (paymentMethod in paymentMethods) {
            for (paymentOption in paymentMethod.payment_options) {
                paymentOption.setChecked(false)

                if (paymentOption.code != null) {
                    when (paymentOption.code) {
                        "paytm_card" -> {
                            // With no current card, every saved card is cleared and the
                            // "paytm_card" option stays unchecked. The `continue` skips the
                            // generic id comparison below.
                            if (currentCard == null) {
                                for (cardOption in cardList) {
                                    cardOption.setChecked(false)
                                }
                                continue
                            }
                            paymentOption.setChecked(true)
                            for (cardOption in cardList) {
                                // Saved cards are matched to the current card by mmid, not by
                                // object identity.
                                cardOption.setChecked(cardOption.mmid == currentCard!!.mmid)
                            }
                            continue
                        }
                        "SODEXO" -> {
                            // SODEXO options are matched by sourceId rather than id.
                            paymentOption.setChecked(currentPaymentOption?.sourceId == paymentOption.sourceId)
                            continue
                        }
                        "SAVED_ICICI_UPI" -> {
                            // Saved ICICI UPI options are matched by label rather than id.
                            paymentOption.setChecked(currentPaymentOption?.label == paymentOption.label)
                            continue
                        }
                    }
                }

                // Every other code, including a null one, falls back to an id match against the
                // current option.
                paymentOption.setChecked(
                        if (currentPaymentOption != null)
                            currentPaymentOption!!.id == paymentOption.id
                        else
                            false
                )
            }
        }
    }

    private fun setNewUserPaymentView() {

        // Layouts are reset before the sections are rebuilt, so repeated calls do not stack views.
        resetLayouts()

        val expandableList = ArrayList<PaymentMethod>()
        for (paymentMethod in paymentMethods) {
            val code: String? = paymentMethod.code
            if ("UPI" == code) {
                handleUPIView(paymentMethod)
            } else if ("card" == code) {
                handleCardView(paymentMethod, cardList)
            } else {
                // Methods with no payment options are left out of the expandable section.
                if (paymentMethod.payment_options.isNotEmpty()) {
                    expandableList.add(paymentMethod)
                }
            }
        }

        handleExpandableView(expandableList)
    }

    private fun setOldUserPaymentView() {
        resetLayouts()

        val expandableList = ArrayList<PaymentMethod>()
        for (paymentMethod in paymentMethods) {
            val code: String? = paymentMethod.code
            if (code != null) {
                when (code) {
                    "PREFERRED_PAYMENT" -> {
                        handleGenericView(paymentMethod)
                        continue
                    }
                    "UPI" -> {
                        handleUPIView(paymentMethod)
                        continue
                    }
                    "card" -> {
                        handleCardView(paymentMethod, cardList)
                        continue
                    }
                }
            }
            // A null code, or one not listed above, goes to the expandable section, but only when
            // it has options.
            if (paymentMethod.payment_options.isNotEmpty()) {
                expandableList.add(paymentMethod)
            }
        }
        handleExpandableView(expandableList)
    }

    private fun setPSLATexts(isPSLAEnabled: Boolean, pointClassList: ArrayList<Int?>) {
        if (isPSLAEnabled) {
            pslaTextView.text = getString(R.string.delivery_in)
        } else {
            // in case of pickup & PointClassList is empty,0,size=2 but all elements 0.
            if (pointClassList.isEmpty() || ((pointClassList.size == 1 && pointClassList[0] != null && pointClassList[0] == 0) || (pointClassList.size == 2 && pointClassList[0] != null && pointClassList[0] == 0 && pointClassList[1] != null && pointClassList[1] == 0))) {
                pslaTextView.text = getString(R.string.delivery_with)
                pslaTextViewBold.text = getString(R.string.live_tracking)
            } else if (pointClassList.size == 1) {
                pslaTextView.text = getString(R.string.delivery_in)
                pslaTextViewBold.text = "${pointClassList[0]} mins"
            } else {
                // Two equal values collapse to one number, e.g. [20, 20] gives "20 mins", while
                // [20, 30] gives "20-30 mins".
                if (pointClassList[0] == pointClassList[1]) {
                    pslaTextView.text = getString(R.string.delivery_in)
                    pslaTextViewBold.text = "${pointClassList[0]} mins"
                } else {
                    pslaTextView.text = getString(R.string.delivery_in)
                    pslaTextViewBold.text = "${pointClassList[0]}-${pointClassList[1]} mins"
                }
            }
            pslaIcon.visibility = View.VISIBLE
            pslaTextView.text = getString(R.string.pick_up_in)
        }
        if (pointClassList.size == 1) {
            pslaTextViewBold.text = "${pointClassList[0]} mins"
        } else {
            if (pointClassList[0] == pointClassList[1]) {
                pslaTextViewBold.text = "${pointClassList[0]} mins"
            } else {
                pslaTextViewBold.text = "${pointClassList[0]}-${pointClassList[1]} mins"
            }
        }
    }

    private fun setonClickListeners() {
        backButtonView.setOnClickListener(this)
        payButtonView.setOnClickListener(this)
        otherPaymentModesViewGroup.setOnClickListener(this)
    }

    private fun showDialogWithCTA(errorCode: String, errorMessage: String) {
        // Unknown error codes keep an empty positive label and get no click listener below.
        var positiveButtonText = ""
        val negativeButtonText: String
        when {
            errorCode == getString(R.string.error_1001) -> {
                positiveButtonText = getString(R.string.track_now)
                negativeButtonText = ""
            }
            errorCode == getString(R.string.error_1002) -> {
                positiveButtonText = getString(R.string.button_yes)
                negativeButtonText = getString(R.string.button_no)
            }
            errorCode == getString(R.string.error_1003) -> {
                positiveButtonText = getString(R.string.explore_menu)
                negativeButtonText = ""
            }
            else -> {
                negativeButtonText = ""
            }
        }

        val alertDialogBoxBuilder = AlertDialogBox.Builder().setMessage(errorMessage).setTextPositiveAction(positiveButtonText).setMessageTextFont(FontUtils.getFontPath("Regular")).setNegativeActionButtonFont(FontUtils.getFontPath("Bold")).setPositiveActionButtonFont(FontUtils.getFontPath("Bold"))

        // Only the 1002 error gets a second button; 1001, 1003 and unknown codes show a single
        // positive action.
        if (errorCode.contains(getString(R.string.error_1002))) {
            alertDialogBoxBuilder.setTextNegativeAction(negativeButtonText)
        }

        when {
            errorCode == getString(R.string.error_1001) -> {
                // For 1001 the cart is cleared in both the view model and the stored cart before
                // the accounts tab of MainActivity opens.
                alertDialogBoxBuilder.setAlertDialogSingleActionListener {
                    cartViewModel.clearCart()
                    CartUtils.clearCart(this)
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("selected_tab", "accounts")
                    startActivity(intent)
                }
            }
            errorCode == getString(R.string.error_1002) -> {
                alertDialogBoxBuilder.setAlertDialogDoubleActionListener(object : AlertDialogBox.AlertDialogDoubleActionListener {
                    override fun onPositiveActionAlert() {
                        // The positive action retries the payment with the option already
                        // selected.
                        payUsingSelectedPaymentOption()
                    }

                    override fun onNegativeActionAlert() {
                        cartViewModel.clearCart()
                        CartUtils.clearCart(this@PaymentActivity)
                        // The cart is cleared first. Navigation runs 300 ms later and clears the
                        // whole activity stack.
                        Handler().postDelayed({ Navigator.opeMainActivityAndClearAllStackedActivity(this@PaymentActivity, "paymentInfo") }, 300)
                    }
                })
            }
            errorCode == getString(R.string.error_1003) -> {
                alertDialogBoxBuilder.setAlertDialogSingleActionListener {
                    cartViewModel.clearCart()
                    CartUtils.clearCart(this)
                    Handler().postDelayed({ Navigator.opeMainActivityAndClearAllStackedActivity(this@PaymentActivity, "paymentInfo") }, 300)
                }
            }
        }
        // A dialog attached to a finishing or destroyed activity has no valid window. Building it
        // here would fail, so the dialog is silently dropped.
        if (this.isFinishing || this.isDestroyed) {
            return
        }
        alertDialogBoxBuilder.buildDialog(this)
    }

    private fun showPSLAView(isPSLAEnabled: Boolean, isInAdvanceEnable: Boolean) {
        // The icon shows only when PSLA and in-advance ordering are both enabled; disabling PSLA
        // hides all three views.
        if (isPSLAEnabled) {
            pslaTextView.visibility = View.VISIBLE
            pslaTextViewBold.visibility = View.VISIBLE
            if (isInAdvanceEnable) {
                pslaIcon.visibility = View.VISIBLE
            } else {
                pslaIcon.visibility = View.GONE
            }
        } else {
            pslaTextView.visibility = View.GONE
            pslaTextViewBold.visibility = View.GONE
            pslaIcon.visibility = View.GONE
        }
    }

    private fun startCardPayment() {
        // An invalid CVV stops here, before the loader is shown or any fragment is added.
        if (!isValidCvv()) {
            return
        }
        apiLoaderViewGroup.visibility = View.VISIBLE

        supportFragmentManager.beginTransaction().add(PaymentFragment.newInstance("paytm_card", cardRequestBuilder()), "paymentFragment").k()
    }

    private fun startPayment(paymentCode: String) {
        apiLoaderViewGroup.visibility = View.VISIBLE
        // Any code starting with "UPI-" goes to the fragment as one generic UPI code. For example,
        // "UPI-abc" becomes "GENERIC_UPI_CODE"; other codes pass through unchanged.
        supportFragmentManager.beginTransaction()
                .add(PaymentFragment.newInstance(if (paymentCode.startsWith("UPI-")) "GENERIC_UPI_CODE" else paymentCode, paymentRequestBuilder()), "paymentFragment").k()
    }

    private fun updateCartWithNewCart(validateOrder: ValidateOrder) {
        val getCart = GetCart()
        // A failure while copying the validated cart is logged and not rethrown. The checks below
        // then see whatever fields were set.
        try {
            getCart.cart = validateOrder.cart
            getCart.meta = validateOrder.meta
        } catch (exception: Exception) {
            ErrorLogger.getInstance().log(exception)
        }
        // Cart change errors are handled in a fixed priority: outlet changes, then unavailable
        // items, then charge changes, then a plain message.
        if (getCart.cart?.cart_change_error != null) {
            if (!getCart.cart.cart_change_error.outlet_changes.isNullOrEmpty()) {
                if (this.isFinishing || this.isDestroyed) {
                    return
                }

                AlertDialogBox.Builder().setTextPositiveAction(getString(R.string.ok_button)).setTitle(getCart.meta.message)
                        .setTitleTextFont("Regular")
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this)
            } else if (!getCart.cart.cart_change_error.unavailable_items.isNullOrEmpty()) {
                // The local cart is always cleared. Items are written back on a background thread
                // only when the new cart has any, so an empty cart leaves the local cart empty.
                cartViewModel.clearCart()
                val cart = getCart.cart
                val meta = getCart.meta
                // The loader is shown before the background write starts.
                if (cart.items.size > 0) {
                    apiLoaderViewGroup.visibility = View.VISIBLE
                    Thread(Runnable { addCartItemToLocalDB(cart, meta) }).start()
                }
            } else if (!getCart.cart.cart_change_error.charge_changes.isNullOrEmpty()) {
                cartViewModel.clearCart()
                val cart = getCart.cart
                val message = getCart.meta.message
                if (cart.items.size > 0) {
                    apiLoaderViewGroup.visibility = View.VISIBLE
                    Thread(Runnable { addCartItemToLocalDB(cart, message) }).start()
                }
            } else {
                if (this.isFinishing || this.isDestroyed) {
                    return
                }

                AlertDialogBox.Builder().setTitle(getCart.meta.message)
                        .setTextPositiveAction(getString(R.string.ok_button))
                        .setTitleTextFont("Regular")
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this)
            }
        } else {
            if (this.isFinishing || this.isDestroyed) {
                return
            }

            AlertDialogBox.Builder().setTextPositiveAction(getString(R.string.ok_button)).setTitle(validateOrder.meta.message)
                    .setTitleTextFont("Regular")
                    .setPositiveActionButtonFont("Bold").buildDialog(this)
        }
    }

}
