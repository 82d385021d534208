package com.galtatia.payment

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fr.settings.SharedPrefs
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.customer.Address
import com.galtatia.models.getCart.Cart
import com.galtatia.models.getCart.GetCart
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.networkwrapper.models.Meta
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentActivity : BaseActivity(), View.OnClickListener, LinkWalletCallback,
    PaymentOptionInterface, SavedCardOptionAdapter.OnCardOptionClickListener,
    PaymentCallbackInterface, AddPaymentsCardFragment.OnFragmentInteractionListener,
    OfferInvalidDialog.OfferInterface, OkHttpTaskListener {

    private lateinit var paymentViewModel: PaymentViewModel

    private var couponCode: String? = null
    private var isSavedCard = false

    private lateinit var address: Address
    private var preOrderTime: String? = null
    private lateinit var footerViewGroup: ConstraintLayout
    private lateinit var paymentLabelView: CustomTextView
    private lateinit var paymentImageView: SimpleDraweeView
    private var cart: Cart? = null
    //metrics
    private var currentScreen: String? = null
    var currentPaymentOption: PaymentOption? = null
    private var isCreditsActive: Boolean = false
    private lateinit var meta: Meta
    private lateinit var apiLoaderViewGroup: RelativeLayout
    var currentCard: CardPaymentOption? = null

    /**
     * The footer is shown only while a payment option is selected. With no option it is hidden and
     * none of the label, image or button text is touched.
     */
    private fun updateFooterView() {
        if (currentPaymentOption == null) {
            footerViewGroup.visibility = View.GONE
            return
        }


        // The pay button reads "Verify & Pay" only for the ICICI_UPI code. Every other option
        // reads "Make Payment".
        if (currentPaymentOption!!.code == "ICICI_UPI"){
            val genericView = Util.genericView(footerViewGroup, R.id.payButtonTextView)
            val customTextView : CustomTextView = genericView as CustomTextView
            customTextView.setText("Verify & Pay")
        }
        else{
            val genericView = Util.genericView(footerViewGroup, R.id.payButtonTextView)
            val customTextView : CustomTextView = genericView as CustomTextView
            customTextView.setText("Make Payment")

        }


        footerViewGroup.visibility = View.VISIBLE
        paymentLabelView.text = currentPaymentOption!!.label
        // paytm_card never uses the option's own imageUrl. It always loads the fixed default
        // payment image instead.
        if (currentPaymentOption!!.code != "paytm_card") {
            //show the image url of the selected payment option
            val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(currentPaymentOption!!.imageUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            // Passing the current controller as the old one lets Fresco reuse it when the image
            // changes.
            paymentImageView.controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(paymentImageView.controller)
                    .build()
        } else {
            //for paytm_card, show the remote default image
            val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("https://cdn.example/assets/images/default_payment_option.svg"))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            paymentImageView.controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(paymentImageView.controller)
                    .build()

        }
    }

    /**
     * This stores a pass id only when none is set, meaning the stored id is 0 or below. It then
     * takes the first purchased pass, so an id already above 0 is never replaced.
     */
    private fun updatePassId() {
        val purchasedPassList = SharedPrefs.getPurchasedPassList(this, "PREF_PURCHASED_PASS", null)
        if ((0 >= SharedPrefs.getPassId(this, "PREF_PASS_IN_CART_ID", 0)) && (purchasedPassList.isNullOrEmpty().not())) {
            SharedPrefs.setPassId(this, "PREF_PASS_IN_CART_ID", purchasedPassList[0].product_id)
        }
    }

    override fun updateCartWithNewCart(cart: Cart, meta: com.galtatia.models.meta.Meta, cartOutletInfo: GetCart) {
        val cartViewModel = getCartViewModel()
        cartViewModel.updateCartProductsFromApi(cart)
        // The views, broadcast and dialog are handled inside runOnUiThread, so they always run on
        // the main thread.
        this.runOnUiThread {
            // A local broadcast stays inside this app process. It is sent before the dialog, so
            // listeners get it even if the user never dismisses the dialog.
            val b = Intent("ACTION_ADDRESS_FILTER")
            b.putExtra("address", getString(R.string.msg_payment_method_navigator_activity))
            LocalBroadcastManager.getInstance(this).sendBroadcast(b)
            apiLoaderViewGroup.visibility = View.GONE

            val message = meta.message
            // When a discount was applied, the whole message is wrapped in one span and shown with
            // the coupon-removal action text. Otherwise the plain message is used.
            if (cartOutletInfo.cart.isDiscount_applied) {
                val spannableString = SpannableStringBuilder(message)
                val androidTypeFace = Typeface.createFromAsset(assets, FontUtils.getFontPath("Regular"))
                val boldStyle = StyleSpan(androidTypeFace.style)
                spannableString.setSpan(boldStyle, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                AlertDialogBox.Builder()
                        .setTextPositiveAction(getString(R.string.msg_review_your_cart_coupon_remove))
                        .setTitle(spannableString)

                        .setAlertDialogSingleActionListener {
                            // Either dialog's single action closes this screen.
                            finish()
                        }
                        .setTitleTextFont("Regular")
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this@PaymentActivity)
            } else {
                AlertDialogBox.Builder()
                        .setTextPositiveAction(getString(R.string.msg_review_your_cart))
                        .setTitle(message)
                        .setAlertDialogSingleActionListener {
                            finish()
                        }
                        .setTitleTextFont("Regular")
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this@PaymentActivity)

            }

        }

    }

    override fun updateCartWithNewCart(cart: Cart, s: String?) {
        val cartViewModel = getCartViewModel()
        cartViewModel.updateCartProductsFromApi(cart)

        runOnUiThread {
            // The dialog is skipped if the activity is already finishing. The new cart is still
            // stored and the loader still hidden.
            if (!this@PaymentActivity.isFinishing) {
                AlertDialogBox.Builder()
                        .setTextPositiveAction(getString(R.string.msg_review_your_cart))
                        .setTitle(s)
                        .setAlertDialogSingleActionListener {
                            finish()
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                        }
                        .setTitleTextFont("Regular")
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this@PaymentActivity)
            }
            this.cart = cart
            apiLoaderViewGroup.visibility = View.GONE
        }

    }

    private fun validateOffer() {
        apiLoaderViewGroup.visibility = View.VISIBLE

        // With no card selected, no offer request is made.
        if (currentCard == null) return

        paymentViewModel.fetchOfferValidateData(currentCard!!, isSavedCard)
    }

    private fun validateOrder() {
        if (currentPaymentOption == null) return

        var methodName = currentPaymentOption!!.methodName
        // Only spaces are encoded. "Credit Card" becomes "Credit%20Card", and other characters
        // pass through unchanged.
        methodName = methodName.replace(" ", "%20")
        preOrderTime.let { time ->
            val orderTime = if(time.isNullOrEmpty()) "0" else time
            apiLoaderViewGroup.visibility = View.VISIBLE
            orderTime?.let {  // to prevent null pointer
                paymentViewModel.fetchOrderValidateData(methodName, currentPaymentOption!!.id, address.outletServiceCode,
                    isCreditsActive, address.id, time = it
                )
            }
        }
        // The checkout metric and event are recorded on every call that gets past the null check,
        // whatever the request outcome. A missing cart is logged as an empty Cart and a missing
        // time as "".
        pushOrderCheckoutDataFirebase(1L, currentScreen)
        Events.validateOrder(this@PaymentActivity,
            cart ?: Cart(), currentPaymentOption!!, isCreditsActive, couponCode, preOrderTime?: "")
    }
}
