/*
 * Runs the checkout payment screen. It loads either the current cart or an order passed in the
 * intent, asks the app view model for the outlet's payment methods and options, and queries linked
 * wallets and saved cards one callback at a time. It then draws the option sections and a footer
 * for whatever is selected. Selection lives in currentPaymentOption and currentCard: most taps set
 * them, call setCheckAllOptions to refresh the checked flags, then resetLayouts and
 * renderPaymentView to redraw every section. A pay tap passes outlet checks, CVV and optional
 * offer validation, a developer-setting warning and order validation before a payment fragment is
 * added; its results return through onPaymentSuccess and onPaymentFailure.
 */
package com.galtatia.payment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.fr.view.widget.NoInternetView
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.cart.CartViewModel
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.OutletServiceCharge
import com.galtatia.models.customer.Address
import com.galtatia.models.customer.Customer
import com.galtatia.models.getCart.Cart
import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.order.DiscountDetails
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.models.meta.Meta
import com.galtatia.ponchopayments.GaltatiaClient
import com.galtatia.ponchopayments.LinkFragment
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.GetOptionsApi.Data
import com.galtatia.ponchopayments.models.GetOptionsApi.PreferredPaymentInstrument
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.models.PaymentRequest
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.ponchopayments.viewModel.PaymentViewModel as GaltatiaPaymentViewModel
import com.galtatia.util.CustomTextView
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.util.ArrayList
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fr.view.widget.ExpandExpandableListView
import com.google.gson.Gson
import com.galtatia.util.AddressUtil
import com.galtatia.util.CartUtils
import com.galtatia.payment.utils.PaymentParser
import java.util.HashMap
import android.text.TextUtils
import com.fr.settings.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.ponchopayments.models.PaymentResponse
import com.galtatia.ponchopayments.utils.StatusEnum
import com.galtatia.util.Constants
import org.json.JSONObject
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.util.ApiManager
import com.galtatia.util.OutletUtils
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import android.os.Handler
import com.galtatia.activities.MainActivity
import com.galtatia.models.ValidateOrder
import com.galtatia.models.getCart.GetCart
import com.galtatia.ponchopayments.PaymentFragment
import com.galtatia.util.FontUtils
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fr.settings.SharedPrefs
import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.galtatia.R.id as ViewId
import com.galtatia.R.id as ViewIds
import com.galtatia.util.SessionUtil
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.ponchopayments.models.CardTokenization.FetchBinDetailsApi.FetchBinDetailsBody
import com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.FetchPaymentOptionResponseBody
import com.galtatia.ponchopayments.models.LinkWalletResponse
import com.galtatia.ponchopayments.models.unipay.SodexoSavedCardDetails
import java.util.Locale

/**
 * Hilt entry point that implements the click, wallet-link, option, saved-card, payment-callback,
 * card-form, offer-dialog and network-task listener interfaces. Adapters, fragments, dialogs and
 * network tasks created here can therefore all take this one instance as their callback and share
 * its selection fields.
 */
@AndroidEntryPoint
class PaymentActivity : Hilt_PaymentActivity(), View.OnClickListener,
    LinkWalletCallback, PaymentOptionInterface,
    SavedCardOptionAdapter.OnCardOptionClickListener,
    PaymentCallbackInterface, AddPaymentsCardFragment.OnFragmentInteractionListener,
    OfferInvalidDialog.OfferInterface,
    OkHttpTaskListener {


    /**
     * Saved outlet read in onCreate. A null outlet ends onCreate early with a toast and a jump to
     * the main screen. On pay, its isOpen, isActive and isPreorder_available flags choose between
     * the inactive dialog, the pre-order dialog and onPayClick. Its id is the key for fetching
     * payment data.
     */
    private var outlet: SOutlet? = null
    private var customer: Customer? = null
    /**
     * Activity-scoped cart view model. It clears the cart after a confirmed order or a cart-error
     * dialog choice, and receives replacement carts from coupon removal and cart-change responses.
     */
    private val cartViewModel : CartViewModel by viewModels()
    /**
     * Cart shown in the header. It comes from CartUtils for a normal checkout or is rebuilt from
     * the tracked order for a post-order payment, and is replaced after coupon removal or a
     * charge-change refresh. A null cart leaves the header untouched, because setCartData only
     * runs inside cart?.let.
     */
    private var cart: Cart? = null
    /**
     * View model from the payment library. Both request builders hand their request to it through
     * setPaymentRequest on the UI thread, before the payment or link fragment is added.
     */
    private lateinit var paymentViewmodelLibrary: GaltatiaPaymentViewModel//payment library viewmodel
    /**
     * Session token read in onCreate. Because it is lateinit, it must be set before either request
     * builder or fetchWalletBalance runs, or reading it throws.
     */
    private lateinit var authToken: String
    private lateinit var footerViewGroup: ConstraintLayout
    /**
     * True when the preferred instrument carries non-zero method and option ids. In this mode the
     * screen shows one offer-related section plus an "other payment methods" entry that offers to
     * drop the coupon. Card payments also go through offer validation first.
     */
    private var filteredViewMode: Boolean = false
    /**
     * Time in milliseconds of the last accepted pay tap. onClick drops any tap less than 2000 ms
     * after it, and a dropped tap does not move this value forward.
     */
    private var previousTimeInstance: Long = 0
    private var toast: Toast? = null

    /**
     * Amount to charge as text, set by setCartData and sent in each payment request.
     * renderPaymentView splits it on "." and parses the part before the dot, so "0.50" takes the
     * zero-amount path and "149.00" the normal one.
     */
    private var amountPayable = ""

    /**
     * Whether the user chose to pay with credits, read from the "isCreditsSelected" intent extra
     * in setCartData. It changes the amount, the savings figure and the credits flag sent in
     * requests and validation.
     */
    private var isCreditsActive = false
    /**
     * Coupon code from the cart's bill details, set only for normal checkouts. It appears in the
     * filter banner texts and is passed to the offer sheet, the analytics events and the
     * order-validation event.
     */
    private var couponCode = ""

    /**
     * Card chosen for a card payment, whether saved or newly typed, and null for every other
     * option. setCheckAllOptions matches saved rows against it by mmid, and isValidCvv and offer
     * validation dereference it.
     */
    var currentCard: CardPaymentOption? = null
    /**
     * Option the pay button will use. When it is null, the footer is hidden and pay taps,
     * onPayClick, validateOrder and payUsingSelectedPaymentOption return without acting.
     * checkLinkOptions also overwrites it while wallets are being queried.
     */
    @JvmField
    var currentPaymentOption: PaymentOption? = null

    //payment methods data received
    private var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    /**
     * Options that belong to some method, each with the method's name, label and code copied in.
     * parsePaymentData appends to it, and its size picks the layout in verifyUpdatedList and
     * updateListField.
     */
    private var paymentOptionsList: ArrayList<PaymentOption> = ArrayList()
    /**
     * Saved cards built from the saved-card link response. The filter view keeps only cards whose
     * bank code and card type both appear in the preferred instrument's lists.
     */
    private var cardList: ArrayList<CardPaymentOption> = ArrayList()
    /**
     * Saved meal-card options built from the link response. onCheckLinkOptions places them ahead
     * of the method's base option, and each copies the base option's id, gateway, image and method
     * fields.
     */
    private var sodexoList: ArrayList<PaymentOption> = ArrayList()
    /**
     * Map from option id to normalised option, assigned in parsePaymentData. Because it is
     * lateinit, any read before the payment data has been parsed throws.
     */
    private lateinit var paymentOptionsMap: HashMap<Int, PaymentOption>

    /**
     * Data part of the last payment-details response; parsePaymentData reads its pending-payment
     * ttl from it.
     */
    private var paymentData: Data? = null

    /**
     * Index of the expanded group in the expandable list, or -1 when no group is open. The value
     * survives redraws, so handleExpandableView reopens the same group each time the list is
     * rebuilt.
     */
    private var lastExpandedPosition: Int = -1
    /**
     * True for a saved card, false for a card typed into the add-card form. Offer validation
     * receives it. When an offer is ineligible, it picks sheet type 1002 for saved cards and 1003
     * for new ones.
     */
    private var isSavedCard: Boolean = true
    /**
     * App-side view model that supplies payment details, order validation and offer validation;
     * attachObservers subscribes to all three.
     */
    private lateinit var paymentViewModel: PaymentViewModel
    /**
     * Meta of the payment-details response. parsePaymentData stops with a toast unless the meta is
     * present, has code 200 and is not flagged as an error.
     */
    private var meta: Meta? = null
    /**
     * Preferred instrument from the payment data. It holds the method and option ids plus the
     * bank-code and card-type lists used by the filter view.
     */
    private var preferredPaymentInstrument: PreferredPaymentInstrument? = null

    // Data for Payment Calls and Authentication
    private lateinit var address: Address
    /**
     * Order parsed from the "track_order_details" intent extra. It is non-null only for post-order
     * payments, where it supplies the cart, the address and the order id sent in requests.
     */
    private var trackOrderDetails: CustomerOrder? = null
    private var currentScreen = "Payment Activity"
    /**
     * Pre-order time in whole seconds as text, set from Constants.preorder_time. Null or empty is
     * sent as "0" to requests and order validation. A null value also triggers the pre-order
     * dialog when the outlet is closed but takes pre-orders.
     */
    private var preOrderTime: String? = null

    private lateinit var addressImageView: ImageView
    private lateinit var addressSectionViewGroup: ConstraintLayout
    private lateinit var addressTextView: CustomTextView
    private lateinit var addressTypeView: CustomTextView
    private lateinit var allOptionsListViewGroup: LinearLayout
    private lateinit var amountView: CustomTextView
    private lateinit var apiLoaderViewGroup: RelativeLayout
    private lateinit var backButtonView: View
    private lateinit var confettiImageview: ImageView
    private lateinit var couponAppliedTextView: CustomTextView
    private lateinit var couponNotApplicableMessage: CustomTextView
    private lateinit var creditsPaymentViewGroup: ConstraintLayout
    /**
     * Credits applied, as the integer part of the cart's applicable credit when credits are
     * active, else 0; for example 50.7 credits gives 50. When the amount is zero, a non-zero value
     * here picks the credits view over the zero-amount view.
     */
    private var creditsUsed: Int = 0
    private lateinit var expandableHeading: CustomTextView
    /**
     * Set once an option is tapped in filter mode. It is copied into the filtered option's
     * isChecked, so the single offer option keeps its tick across redraws.
     */
    private var filteredOptionSelected: Boolean = false
    private lateinit var filterviewLayout: ConstraintLayout
    private lateinit var headingTextView: CustomTextView
    /**
     * True when the screen pays for an existing order. It hides the address section, skips coupon
     * parsing and outlet checks, requests payment data with code 2002, and sends the order id in
     * requests.
     */
    private var isPostOrderPayment: Boolean = false
    private lateinit var itemCountView: CustomTextView
    private lateinit var noNetworkViewGroup: NoInternetView
    private lateinit var optionsLayout: LinearLayout
    private lateinit var otherPaymentModesViewGroup: ConstraintLayout
    private lateinit var payButtonView: CardView
    /**
     * Set by the offer sheet's 1002 choice. After the coupon-removal response, onTaskComplete
     * leaves filter mode and taps pay again instead of redrawing.
     */
    private var payByCardAfterCouponRemoval: Boolean = false
    private lateinit var paymentImageView: SimpleDraweeView
    private lateinit var paymentLabelView: CustomTextView
    private var preferredMethod: PaymentMethod? = null
    private lateinit var pslaIcon: ImageView
    private lateinit var pslaTextView: CustomTextView
    private lateinit var pslaTextViewBold: CustomTextView
    /**
     * Card method, stored only when saved cards exist. cardSelected takes the option at the tapped
     * position from it, and verifyUpdatedList reacts when its option list becomes empty.
     */
    private var savedCardMethod: PaymentMethod? = null
    /**
     * Saved UPI addresses parsed from the payment data. onCheckLinkOptions hands them out in
     * order, one per saved-UPI id slot, using one counter across all methods.
     */
    private lateinit var savedVpaList: ArrayList<PaymentOption>
    private lateinit var savingsMessageView: CustomTextView
    /**
     * Pending-payment ttl from the payment data, 0 when absent, passed into every payment request.
     */
    private var ttl: Int = 0
    private lateinit var zeroAmountNocCreditViewGroup: ConstraintLayout
    /**
     * Issuing bank code from the last successful BIN lookup in the add-card form. onSaveClicked
     * copies it onto the new card.
     */
    private var newCardBankCode = ""
    /**
     * CVV for the current card. It is cleared when a different saved card (by mmid) is tapped,
     * filled from a saved-card row or the add-card form, and sent only in card requests.
     */
    private var cardCVV = ""


    /**
     * Subscribes to the three app view-model streams with this activity as lifecycle owner, so
     * updates arrive on the main thread only while the activity is active. onCreate calls it after
     * the payment fetch has already been started.
     */
    private fun attachObservers() {
        paymentViewModel.getPaymentDetails().observe(this) {
            // A null emission is ignored and the loader stays as it is. Data is parsed only when
            // the response carries a data part.
            it?.let { paymentDetails ->
                apiLoaderViewGroup.visibility = View.GONE
                meta = paymentDetails.meta
                paymentData = paymentDetails.data
                paymentData?.let { data -> parsePaymentData(data) }
            }
        }

        // Routes the order-validation reply by meta.code. The loader is hidden first for every
        // reply, including null ones.
        paymentViewModel.getValidateOrderDetails().observe(this) {
            apiLoaderViewGroup.visibility = View.GONE
            it?.apply {
                when (meta.code) {
                    HttpURLConnection.HTTP_OK -> { //200
                        payUsingSelectedPaymentOption()
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> { //500
                        Util.intentCreateToast(this@PaymentActivity, toast, meta.message, Toast.LENGTH_SHORT)

                    }
                    // A 205 reply pays with the "cash" code, whatever option was selected.
                    HttpURLConnection.HTTP_RESET -> { //205
                        startPayment("cash")
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> { //401
                        Util.intentCreateToast(this@PaymentActivity, toast, meta.message, Toast.LENGTH_SHORT)
                        Navigator.loginActivity(this@PaymentActivity)
                        finish()
                    }
                    // For 405, meta.response_code is compared with the three error-code strings
                    // from resources. A match opens the matching action dialog. Anything else is
                    // treated as a cart change and handled by updateCartWithNewCart.
                    HttpURLConnection.HTTP_BAD_METHOD -> { //405
                        val errors = arrayOf(getString(R.string.error_1001), getString(R.string.error_1002), getString(R.string.error_1003))
                        if (errors.contains(meta.response_code)) {
                            showDialogWithCTA(meta.response_code, meta.message)
                        } else {
                            updateCartWithNewCart(this)
                        }
                    }
                    else -> {
                        Util.intentCreateToast(this@PaymentActivity, toast, meta.message, Toast.LENGTH_SHORT)
                    }
                }
            }
        }

        paymentViewModel.getValidateOfferDetails().observe(this) {
            apiLoaderViewGroup.visibility = View.GONE
            it?.apply {
                try {
                    if (isEligible) {
                        // An eligible offer stores its data on the current card and continues to
                        // the settings check and order validation. If currentCard is null here,
                        // the NullPointerException is caught below, recorded and shown as a
                        // generic toast.
                        currentCard!!.paymentOfferApplied = data.toString()
                        checkDontKeepActivity()

                    } else {
                        // An ineligible offer opens the coupon-removal sheet: type 1002 for a
                        // saved card, 1003 for a card entered in the form.
                        if (isSavedCard) {
                            openCouponRemovalSheet(1002)
                        } else {
                            openCouponRemovalSheet(1003)
                        }
                    }
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    Util.intentCreateToast(this@PaymentActivity, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT)
                }
            }

        }
    }

    private fun attachLibraryObservers() {

    }

    /**
     * Builds the request used for card payments and for the saved-card fetch. It first attaches
     * currentCard to currentPaymentOption, then sends the card CVV and an empty card bin. The
     * request is posted to the library view model on the UI thread and also returned, so callers
     * can hand the same object to a fragment.
     */
    private fun cardRequestBuilder(): PaymentRequest {
        val orderId = if (isPostOrderPayment && trackOrderDetails != null) {
            trackOrderDetails!!.order_details.id.toString()
        } else {
            ""
        }
        // The customer id prefers customer_id and falls back to the numeric id as text. A customer
        // with customer_id null and id 42 gives "42"; no customer gives "".
        val customerId = if (customer != null) {
            var id = customer?.customer_id
            if (id == null) {
                id = customer?.id.toString()
            }
            id ?: ""
        } else {
            ""
        }
        val orderTime = if (!preOrderTime.isNullOrEmpty()) preOrderTime else "0"
        currentPaymentOption?.cardDetails = currentCard
        val paymentRequest = PaymentRequest().setAuthToken(authToken)
            .setCustomerId(customerId)
            .setAddressId(address.id)
            .setOutletServiceCode(address.getOutletServiceCode())
            .setPaymentOption(currentPaymentOption)
            .setAmount(amountPayable)
            .setOrderId(orderId)
            .setCreditsApplied(isCreditsActive)
            .setOrderTime(orderTime)
            .setBrand("mojopizza")
            .setPhoneNo(customer?.phone_no ?: "")
            .setEmail(customer?.email ?: "")
            .setCustomer(customer)
            .setTtl(ttl)
            .setCvv(cardCVV)
            .setCardBin("")

        runOnUiThread {
            paymentViewmodelLibrary.setPaymentRequest(paymentRequest)
        }
        return paymentRequest
    }


    /**
     * Checks the "don't keep activities" developer setting (ALWAYS_FINISH_ACTIVITIES equal to 1).
     * When it is on, a dialog warns the user: the positive action opens developer settings and
     * logs the choice without validating, and the negative action logs it and goes on to
     * validateOrder. When it is off, validateOrder runs straight away.
     */
    private fun checkDontKeepActivity() {
        if (Settings.Global.getInt(this.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            apiLoaderViewGroup.visibility = View.GONE
            AlertDialogBox.Builder()
                .setTitle(getString(R.string.msg_dont_keep_activities_warning_title))
                .setTextPositiveAction(getString(R.string.text_system_settings))
                .setTextNegativeAction(getString(R.string.text_proceed))
                .setAlertDialogDoubleActionListener(object : AlertDialogBox.AlertDialogDoubleActionListener {
                    override fun onPositiveActionAlert() {
                        startActivityForResult(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0)
                        Events.genericEvent(this@PaymentActivity, "dont_keep_activities", hashMapOf("settings_opened" to true.toString()))

                    }

                    override fun onNegativeActionAlert() {
                        Events.genericEvent(this@PaymentActivity, "dont_keep_activities", hashMapOf("settings_opened" to false.toString()))
                        validateOrder()
                    }
                })
                .setTitleTextFont("Regular")
                .setPositiveActionButtonFont("Bold")
                .setNegativeActionButtonFont("Bold")
                .buildDialog(this)


        } else {
            validateOrder()
        }

    }

    /**
     * Position in PaymentUtils.linkedOptionsList reached by checkLinkOptions. It starts at -1
     * because each call increments before reading, so the first call reads index 0. Nothing here
     * resets it, so the walk runs once per activity.
     */
    private var linkOptionsIndex = -1

    // Steps through the linked wallet options, fetching the balance of each one present in the payment options
    private fun checkLinkOptions() {
        // The walk continues through callbacks: each fetch ends in onWalletLinking, which calls
        // back here. With three linked codes where only the first and third have options, index 0
        // fetches, index 1 moves straight on, index 2 fetches, and index 3 reaches the end and
        // calls onCheckLinkOptions.
        apiLoaderViewGroup.visibility = View.VISIBLE
        linkOptionsIndex += 1
        if (linkOptionsIndex >= PaymentUtils.linkedOptionsList.size) {
            onCheckLinkOptions()
            return
        }
        val paymentOptionCode = PaymentUtils.linkedOptionsList[linkOptionsIndex]
        val paymentOptionId: Int? = PaymentUtils.linkedOptionsIdMap[paymentOptionCode]
        // As a side effect, the option for the code becomes currentPaymentOption, which the
        // request builder called in fetchWalletBalance reads. onCheckLinkOptions clears it again
        // afterwards.
        currentPaymentOption = paymentOptionsMap[paymentOptionId]
        if (currentPaymentOption != null) {
            fetchWalletBalance(paymentOptionCode)
        } else {
            checkLinkOptions()
        }
    }

    /**
     * Starts one link request. The card code asks for saved cards with a card request; every other
     * code asks for a balance with a generic request. In both cases the builder posts the request
     * to the library view model before the headless LinkFragment is added. commitAllowingStateLoss
     * lets the add go through even after state has been saved.
     */
    private fun fetchWalletBalance(walletCode: String) {

        val bundle = Bundle()
        var linkWalletFragment: LinkFragment

        when (walletCode) {
            "paytm_card" -> {
                bundle.putString("wallet_code", walletCode)
                bundle.putString("sessionId", authToken)
                bundle.putString("wallet_request", LinkFragment.WALLET_REQUEST.WALLET_FETCH_SAVED_CARDS.name)
                linkWalletFragment = LinkFragment()
                cardRequestBuilder()
            }
            else -> {
                bundle.putString("wallet_code", walletCode)
                bundle.putString("sessionId", authToken)
                bundle.putString("wallet_request", LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name)
                linkWalletFragment = LinkFragment()
                paymentRequestBuilder()
            }
        }

        //create/add wallet fragment
        linkWalletFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(linkWalletFragment, "LinkFragment").commitAllowingStateLoss()
    }

    /**
     * Returns the code of the first sub-charge under the first subscription or coupon bill entry,
     * with the type compared without case. A matching entry with no sub-charges is skipped and the
     * search continues; no match gives "". For example, entries [tax, coupon{sub: SAVE50}] give
     * "SAVE50".
     */
    private fun getCouponCodeFromCart(cart: Cart): String {
        for (serviceCharge in cart.bill_details) {
            if (serviceCharge.type.equals("subscription", ignoreCase = true) ||
                serviceCharge.type.equals("coupon", ignoreCase = true)) {
                for (subCharge in serviceCharge.sub_charges) {
                    return subCharge.code
                }
            }
        }
        return ""
    }

    /**
     * Turns each outlet service charge into discount details, with the charge name as the code and
     * the amount kept as is. Order is preserved, and an empty list gives an empty result.
     */
    private fun getDiscount(outletServiceChargeList: List<OutletServiceCharge>): List<DiscountDetails> {
        val discountDetailsList = ArrayList<DiscountDetails>()
        for (outletServiceCharge in outletServiceChargeList) {
            val discountDetails = DiscountDetails()
            discountDetails.code = outletServiceCharge.name
            discountDetails.amount = outletServiceCharge.amount
            discountDetailsList.add(discountDetails)
        }
        return discountDetailsList
    }

    /**
     * Copies the tracked order's totals, items, charges, bill and discount details into a new
     * Cart, so setCartData can show a post-order payment the same way as a normal checkout. With
     * no tracked order, a blank Cart is returned.
     */
    private fun getOrderAsCart(): Cart {
        val cart = Cart()
        trackOrderDetails?.let {
            val orderDetails = it.order_details
            cart.total_payable = orderDetails.total_payable
            cart.gross_total = orderDetails.gross_total
            cart.no_of_items = orderDetails.no_of_items
            cart.cashback_amount = orderDetails.cashback_amount
            cart.applicable_credit = orderDetails.applicable_credit
            cart.round_off = orderDetails.round_off
            cart.items = orderDetails.items
            cart.outlet_service_charges = orderDetails.outlet_service_charges
            cart.bill_details = orderDetails.bill_details
            cart.isDiscount_applied = orderDetails.isDiscount_applied
            cart.discount_details = getDiscount(orderDetails.discount_details)
            cart.subscription_saving = orderDetails.subscription_saving
            cart.total_saving_amount = orderDetails.total_saving_amount
        }
        return cart
    }

    // Returns the last card payment option found among the payment methods, or an empty option
    private fun getPaymentOptionForCard(): PaymentOption {
        // Later methods win: if two methods both hold the card option, the one from the last
        // method is returned. Callers set it as currentPaymentOption so that card payments route
        // through startCardPayment.
        var paymentOption = PaymentOption()
        paymentMethods.forEach {
            val optionForCard: PaymentOption? = it.payment_options.firstOrNull { po ->
                po.code == "paytm_card"
            }
            optionForCard?.let {
                paymentOption = it
            }
        }
        return paymentOption
    }

    /** Payment Fragment Listener Callback*/
    fun tokenGenerated(isSuccess: Boolean, message: String?) {

    }

    fun uniqueIdGenerated(status: Boolean) {

    }

    fun updateViewOnLoadingNewFragment(status: Boolean) {

    }


    /**
     * Selects a saved card from the adapter and takes the card method's option at the same
     * position. It then fires the pay button, which still passes the 2-second tap guard and the
     * outlet checks in onClick.
     */
    fun cardSelected(cardDetails: CardPaymentOption, position: Int) {
        currentCard = cardDetails
        if (savedCardMethod != null && savedCardMethod?.getPayment_options() != null) {
            currentPaymentOption = savedCardMethod?.getPayment_options()?.get(position)
        }
        payButtonView.performClick()
    }

    /**
     * After a delete from the saved-card list, re-checks whether the card method has run out of
     * options.
     */
    fun deleteCard(card: CardPaymentOption, position: Int) {
        updateList()

    }

    private fun updateList() {
        verifyUpdatedList()
    }

    /**
     * Acts only when the card method exists and now has no options. The filter banner is hidden
     * and the all-options group shown again, with the layout chosen by how many options remain
     * (none, one or more).
     */
    private fun verifyUpdatedList() {
        if (savedCardMethod?.getPayment_options() != null) {
            if (savedCardMethod!!.getPayment_options().size == 0) {
                discardSavedCardList()
                if (Util.checkEmptyList(paymentOptionsList)) {
                    discardListField(View.VISIBLE, View.GONE, View.GONE)
                } else when (paymentOptionsList.size) {
                    1 -> {
                        discardListField(View.GONE, View.GONE, View.VISIBLE)
                    }
                    else -> {
                        discardListField(View.GONE, View.VISIBLE, View.GONE)
                    }
                }
                allOptionsListViewGroup.visibility = View.VISIBLE
            }
        }
    }

    private fun discardSavedCardList() {
        filterviewLayout?.visibility = View.GONE
        filteredOptionSelected = false
    }

    private fun discardListField(lp: Int, poc: Int, unp: Int) {

    }

    /**
     * Collapses the options layout and clears the selection on both group headers. When options
     * exist, it marks the credits group as selected if credits are active, or the other-modes
     * group if more than one option exists, and disables the other group.
     */
    private fun updateListField() {
        optionsLayout?.let { Util.collapseView(it) }
        otherPaymentModesViewGroup.isSelected = false
        creditsPaymentViewGroup.isSelected = false

        if (paymentOptionsMap.isNotEmpty()) {
            allOptionsListViewGroup.visibility = View.VISIBLE
            if (isCreditsActive) {
                creditsPaymentViewGroup.isSelected = true
                optionsLayout?.visibility = View.VISIBLE
                otherPaymentModesViewGroup.isEnabled = false
            } else {
                creditsPaymentViewGroup.isEnabled = false
                if (paymentOptionsList.size > 1) {
                    otherPaymentModesViewGroup.isSelected = true
                    optionsLayout?.visibility = View.GONE
                }
            }
        }
    }

    //Show Internet Banner
    fun OnNetworkError(jobId: Int, message: String?, serverErrorCode: Int) {
        // Network callbacks may arrive off the main thread, so the banner and pay button are
        // changed through runOnUiThread.
        runOnUiThread {
            noNetworkViewGroup.visibility = View.VISIBLE
            resetImagePayViewGroup()
        }
    }

    /**
     * Shows the failure message as a short toast and restores the pay button, both on the main
     * thread.
     */
    fun OnTaskFailed(message: String?, jobId: Int) {
        runOnUiThread {
            Toast.makeText(this@PaymentActivity, message, Toast.LENGTH_SHORT).show()
            resetImagePayViewGroup()
        }
    }

    fun OnTaskSuccess(response: Any?, jobId: Int) {

    }

    /**
     * Hides the loader and the network banner and shows the pay button again. It is called after
     * errors and before each redraw.
     */
    fun resetImagePayViewGroup() {
        apiLoaderViewGroup.visibility = View.GONE
        payButtonView.visibility = View.VISIBLE
        noNetworkViewGroup.visibility = View.GONE
    }

    fun getContext(): Context {
        return this
    }

    /**
     * Apply action of the offer sheet. With both a card and an option selected, it re-runs offer
     * validation for the current card; the result comes back through the offer observer.
     */
    override fun onApply() {
        when (currentCard) {
            null -> {
            }
            else -> when {
                currentPaymentOption != null -> {
                    val paymentRequest = PaymentRequest()
                    paymentRequest.setAmount(amountPayable)
                    paymentRequest.setCustomerId("")
                    paymentRequest.setAuthToken(authToken)
                    paymentRequest.setPaymentOption(currentPaymentOption)
                    paymentRequest.setCardBin(currentCard?.cardBin)
                    paymentRequest.setOfferCode(couponAppliedTextView.text.toString())
                    paymentViewModel.fetchOfferValidateData(currentCard!!, isSavedCard)
                }
            }
        }
    }

    /**
     * Closing the offer sheet hides the loader and continues to the settings check and order
     * validation with the current selection.
     */
    override fun onCancel() {
        apiLoaderViewGroup.visibility = View.GONE
        checkDontKeepActivity()
    }



    /**
     * Adds the card section: a list of the given cards, an "add new card" row that opens the card
     * form, and a heading that becomes the offer heading in filter mode. With no cards, the add
     * row gets extra margins so it sits alone in the section.
     */
    private fun handleCardView(paymentMethod: PaymentMethod, cardPaymentOption: ArrayList<CardPaymentOption>) {
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val payOptionsLayout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
        val paymentSectionHeading = payOptionsLayout
            .findViewById<TextView>(R.id.HeadingTextView)
        if (!filteredViewMode)
            paymentSectionHeading.text = paymentMethod.label
        else
            paymentSectionHeading.text = "OFFER-RELATED PAYMENT METHODS"
        val paymentSection = payOptionsLayout.findViewById<ConstraintLayout>(R.id.optionsSection)
        val recyclerView: RecyclerView = paymentSection.findViewById(R.id.recyclerViewPaymentSection)
        recyclerView.layoutManager = LinearLayoutManager(this@PaymentActivity)
        val adapter = SavedCardOptionAdapter(this, paymentMethod, cardPaymentOption, this)
        recyclerView.adapter = adapter
        val additionSectionLayout = paymentSection.findViewById<ConstraintLayout>(R.id.additionSectionLayout)
        val selectButton = additionSectionLayout.findViewById<TextView>(R.id.functionTextView)
        additionSectionLayout.visibility = View.VISIBLE
        additionSectionLayout.findViewById<TextView>(R.id.additionSectionlabelTextView).text = "Add New Debit/Credit Card"

        if (cardPaymentOption.size == 0) {
            val iconLayoutParams: ConstraintLayout.LayoutParams =
                additionSectionLayout.layoutParams as ConstraintLayout.LayoutParams
            val start = resources.getDimensionPixelSize(R.dimen.dp12)
            val top = resources.getDimensionPixelSize(R.dimen.dp6)

            val end = resources.getDimensionPixelSize(R.dimen.dp15)
            val bottom = resources.getDimensionPixelSize(R.dimen.dp16)
            iconLayoutParams.setMargins(start, top, end, bottom)
            additionSectionLayout.layoutParams = iconLayoutParams
        }
        selectButton.setOnClickListener { onSaveNewCard() }

        allOptionsListViewGroup.addView(payOptionsLayout)


    }

    /**
     * Shows the expandable area for methods without their own section, and hides the filter
     * banner, heading and other-modes entry. The group listener keeps at most one group open, and
     * the last opened group is reopened after a redraw.
     */
    private fun handleExpandableView(listOfPaymentMethods: ArrayList<PaymentMethod>) {

        findViewById<LinearLayout>(R.id.allOptionsViewGroup).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.expandableLayout).visibility = View.VISIBLE
        expandableHeading.visibility = View.VISIBLE

        filterviewLayout.visibility = View.GONE
        headingTextView.visibility = View.GONE
        otherPaymentModesViewGroup.visibility = View.GONE

        val inflater = LayoutInflater.from(this@PaymentActivity)
        val expandableLayout = inflater.inflate(
            R.layout.payment_section_expandable_list_item,
            optionsLayout, false
        )
        val expandableListViewGroup =
            expandableLayout.findViewById<ExpandExpandableListView>(R.id.otherOptionsListViewGroup)

        expandableListViewGroup.dividerHeight = 0

        val expandableAdapter = ExpandableListAdapter(
            this,
            this,
            listOfPaymentMethods
        )

        expandableListViewGroup.setAdapter(expandableAdapter)
        expandableListViewGroup.setOnGroupExpandListener { groupPosition ->
            if (groupPosition != lastExpandedPosition && lastExpandedPosition != -1) {
                expandableListViewGroup.collapseGroup(lastExpandedPosition)
            }
            lastExpandedPosition = groupPosition
        }
        if (lastExpandedPosition != -1)
            expandableListViewGroup.expandGroup(lastExpandedPosition)

        optionsLayout.addView(expandableLayout)
    }

    /**
     * Adds a plain section for a method, such as the preferred-payment list, with a heading and a
     * GenericAdapter over its options.
     */
    private fun handleGenericView(paymentMethod: PaymentMethod) {
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val payOptionsLayout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
        val paymentSectionHeading = payOptionsLayout.findViewById<TextView>(R.id.HeadingTextView)
        if (!filteredViewMode)
            paymentSectionHeading.text = paymentMethod.label
        else
            paymentSectionHeading.text = "OFFER-RELATED PAYMENT METHODS"
        val paymentSection = payOptionsLayout.findViewById<ConstraintLayout>(R.id.optionsSection)

        paymentSection.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection).apply {
            layoutManager = LinearLayoutManager(this@PaymentActivity)
            adapter = GenericAdapter(this@PaymentActivity, this@PaymentActivity, paymentMethod)
        }
        allOptionsListViewGroup.addView(payOptionsLayout)
    }

    /**
     * Shows the promised delivery time from the cart's order_psla list. A null or empty list, or
     * one holding only zeros ([0] or [0,0]), hides the row. Otherwise the texts are set and the
     * row is shown, with the icon only when the address has a type.
     */
    private fun handlePSLA() {
        val pslaAvailable = cart?.order_psla
        val address = address.address_type.orEmpty().isNotEmpty()

        if (pslaAvailable.isNullOrEmpty()) showPSLAView(false, address)
        else if (isPSLA_Available(pslaAvailable)) {
            setPSLATexts(address, pslaAvailable)
            showPSLAView(true, address)
        }
        else showPSLAView(false, address)
    }

    /**
     * Adds the UPI section. More than three options show a "view all" link to the full list
     * screen, and the add row reveals the entry box and makes the UPI-entry option current. The
     * option's state then sets how the box is drawn: 1001 shows a plain box when checked and
     * otherwise hides it and resets the label; 1002 shows the error styling when checked.
     */
    private fun handleUPIView(paymentMethod: PaymentMethod) {
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val payOptionsLayout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
        val paymentSectionHeading = payOptionsLayout
            .findViewById<TextView>(R.id.HeadingTextView)
        if (!filteredViewMode)
            paymentSectionHeading.text = paymentMethod.label
        else
            paymentSectionHeading.text = "OFFER-RELATED PAYMENT METHODS"
        val paymentSection = payOptionsLayout.findViewById<ConstraintLayout>(R.id.optionsSection)
            paymentSection.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection).apply {
            layoutManager = LinearLayoutManager(this@PaymentActivity)
            adapter = GenericAdapter(this@PaymentActivity, this@PaymentActivity, paymentMethod)
        }
        if (paymentMethod.payment_options.size > 3) {
            val viewAllOptions: CustomTextView = payOptionsLayout.findViewById(R.id.getAllView)
            val imageView = payOptionsLayout.findViewById<ImageView>(R.id.arrowImageView)
            viewAllOptions.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            viewAllOptions.text = getString(R.string.view_all_upi_options)
            viewAllOptions.paintFlags = viewAllOptions.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            viewAllOptions.setOnClickListener {
               onShowAllUpi()
            }
        }
        val additionSectionLayout = paymentSection.findViewById<ConstraintLayout>(R.id.additionSectionLayout)
        val selectButton = additionSectionLayout.findViewById<TextView>(R.id.functionTextView)
        additionSectionLayout.visibility = View.VISIBLE
        additionSectionLayout.findViewById<TextView>(R.id.additionSectionlabelTextView).text = "Add new UPI ID "
        val paymentOptionICICI = paymentMethod.payment_options.find {
            it.code == "ICICI_UPI"
        }
        val addPaymentViewGroup = payOptionsLayout.findViewById<ConstraintLayout>(R.id.upiSection)
        val addPaymentEditText = addPaymentViewGroup.findViewById<EditText>(R.id.editTextUPI)
        val errorImage = addPaymentViewGroup.findViewById<ImageView>(R.id.error_icon)
        val errorMessage = payOptionsLayout.findViewById<CustomTextView>(R.id.errorMessage)

        // UPI option states: EDITING = input enabled, REJECTED = input in error
        selectButton.setOnClickListener {
            // Tapping add marks the entry option as editing, clears any card and redraws, so the
            // rebuilt section shows this option selected.
            addPaymentViewGroup.visibility = View.VISIBLE
            Events.genericEvent(this, "add_new_upi")
            paymentOptionICICI?.state = PaymentUtils.EDITING
            currentCard = null
            currentPaymentOption = paymentOptionICICI
            setCheckAllOptions()
            resetLayouts()
            renderPaymentView()
        }
        addPaymentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Editing the UPI ID clears a previous error state
                if (paymentOptionICICI != null && paymentOptionICICI.state == PaymentUtils.REJECTED) {
                    paymentOptionICICI.state = PaymentUtils.EDITING
                    addPaymentViewGroup.setBackgroundResource(R.drawable.address_background)
                    errorImage.visibility = View.GONE
                    errorMessage.visibility = View.GONE
                }
            }
        })
        when (paymentOptionICICI?.state) {
            1001 -> {
                if (paymentOptionICICI?.isChecked == true) {
                    addPaymentViewGroup.visibility = View.VISIBLE
                    addPaymentViewGroup.setBackgroundResource(R.drawable.address_background)
                    addPaymentEditText.setBackgroundResource(R.drawable.edit_text_rectangle)
                    errorImage.visibility = View.GONE
                    errorMessage.visibility = View.GONE
                } else {
                    addPaymentViewGroup.visibility = View.GONE
                    paymentOptionICICI?.label = "UPI ID"
                }
            }
            1002 -> {
                if (paymentOptionICICI?.isChecked == true) {
                    addPaymentViewGroup.visibility = View.VISIBLE
                    addPaymentEditText.setBackgroundResource(R.drawable.edit_text_rectangle_error)
                    addPaymentViewGroup.setBackgroundResource(R.drawable.edit_upi_error_background)
                    errorImage.visibility = View.VISIBLE
                    errorMessage.visibility = View.VISIBLE
                }
            }
        }
        allOptionsListViewGroup.addView(payOptionsLayout)
    }

    /**
     * Hides the keyboard only when the view is attached to a window. A null view, or one without a
     * window token, does nothing.
     */
    private fun hideSoftInput(view: View?) {
        if (view?.windowToken != null) {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * A preferred-payment method whose id list is empty gets the new-user layout. If no such
     * method exists, the size is null, which is not 0, so the old-user layout is used.
     */
    private fun initialiseAllPaymentView(){
        if (paymentMethods.find { it.code == "PREFERRED_PAYMENT" }?.payment_option_ids?.size == 0)
            setNewUserPaymentView()
        else setOldUserPaymentView()
    }

    /**
     * Chooses between a normal checkout and a post-order payment by the "track_order_details"
     * extra. An empty or missing extra uses the saved cart and address; otherwise the JSON is
     * parsed into the order, whose address and contents are used. The address must be set here
     * before any request builder runs.
     */
    private fun initializeCartData() {
        val trackOrderDetailsStr = intent.getStringExtra("track_order_details")
        if (trackOrderDetailsStr.isNullOrEmpty()) {
            trackOrderDetails = null
            cart = CartUtils.getCartPayables(this)
            address = AddressUtil.getAddress()
            isPostOrderPayment = false
        } else {
            trackOrderDetails = Gson().fromJson(trackOrderDetailsStr, CustomerOrder::class.java)
            cart = getOrderAsCart()
            address = trackOrderDetails!!.customer_address
            isPostOrderPayment = true
        }
    }

    /**
     * Builds the offer-filtered view. It copies the preferred method and the one preferred option
     * into fresh objects so the real lists stay untouched, then draws a section according to the
     * method code. Zero ids, or a card method without bank codes or card types, fall back to the
     * full view with filter mode turned off.
     */
    private fun initializeFilterView() {
        resetLayouts()
        val preferredMethodId = preferredPaymentInstrument?.preferredMethodId?:0
        val preferredOptionId = preferredPaymentInstrument?.preferredOptionId ?:0
        if (preferredMethodId == 0 || preferredOptionId == 0){
            filteredViewMode = false
            resetLayouts()
            renderPaymentView()
            return
        }

        //Filters data
        val filteredMethod = PaymentMethod()
        // A preferred id not found in the lists gives a blank method or option, whose null code
        // falls into the generic offer section below.
        val preferredMethodFromList = paymentMethods.find { it.id == preferredMethodId } ?: PaymentMethod()
        filteredMethod.id = preferredMethodFromList.id
        filteredMethod.name = preferredMethodFromList.name
        filteredMethod.code = preferredMethodFromList.code
        filteredMethod.label = preferredMethodFromList.label
        filteredMethod.description = preferredMethodFromList.description
        filteredMethod.imageUrl = preferredMethodFromList.imageUrl
        filteredMethod.payment_option_ids = preferredMethodFromList.payment_option_ids
        filteredMethod.payment_options = arrayListOf()
        
        val filteredOption = PaymentOption()
        val preferredOptionFromList = paymentOptionsMap[preferredOptionId] ?: PaymentOption()
        filteredOption.id = preferredOptionFromList.id
        filteredOption.name = preferredOptionFromList.name
        filteredOption.label = preferredOptionFromList.label
        filteredOption.code = preferredOptionFromList.code
        filteredOption.description = preferredOptionFromList.description
        filteredOption.sourceId = preferredOptionFromList.sourceId
        filteredOption.balance = preferredOptionFromList.balance
        filteredOption.gateway = preferredOptionFromList.gateway
        filteredOption.isActive = preferredOptionFromList.isActive
        filteredOption.imageUrl = preferredOptionFromList.imageUrl
        filteredOption.remark = preferredOptionFromList.remark
        filteredOption.methodName = filteredMethod.name
        filteredOption.methodCode = filteredMethod.code
        filteredOption.methodLabel = filteredMethod.label
        filteredOption.isChecked = filteredOptionSelected
        filteredMethod.payment_options.add(filteredOption)
        val preferredBankCodesList = preferredPaymentInstrument?.bankCodes
        val preferredCardTypesList = preferredPaymentInstrument?.cardTypes


        when (filteredMethod.code) {
            "card" -> {
                if (preferredBankCodesList.isNullOrEmpty() || preferredCardTypesList.isNullOrEmpty()) {
                    filteredViewMode = false
                    resetLayouts()
                    renderPaymentView()
                    return
                }
                val preferredCardList = arrayListOf<CardPaymentOption>()
                // A saved card is kept only if both its issuing bank code and its card type are in
                // the preferred lists. For example, bank codes [B1] and types [CREDIT] keep a B1
                // credit card but drop a B1 debit card.
                for (card in cardList) {
                    if (preferredBankCodesList.contains(card.issuingBankCode) && preferredCardTypesList.contains(card.cardType)) {
                        preferredCardList.add(card)
                    }
                }
                handleCardView(filteredMethod, preferredCardList)
            }
            "UPI" -> {
                // Shows the whole UPI method rather than only the filtered option
                val upiMethod = paymentMethods.find { it.code == "UPI" }!!
                // UPI mode ignores the filtered copy and draws the full UPI method. The !! throws
                // if no method has the UPI code.
                handleUPIView(upiMethod)
            }
            "FOOD101" -> {
                // Meal-card filter section. It lists the filtered option and adds an add-new row
                // that goes through onOptionClick to the new meal-card handler, and from there to
                // the pay button.
                val inflater = LayoutInflater.from(this)
                val layout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
                val headingTextView = layout.findViewById<TextView>(R.id.HeadingTextView)
                val optionsSectionLayout = layout.findViewById<ConstraintLayout>(R.id.optionsSection)
                val optionsRecyclerView = optionsSectionLayout.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection)
                val additionSectionLayout = optionsSectionLayout.findViewById<ConstraintLayout>(R.id.additionSectionLayout)
                val additionSectionLabelTextView = additionSectionLayout.findViewById<TextView>(R.id.additionSectionlabelTextView)
                val addNewCardTextView = additionSectionLayout.findViewById<TextView>(R.id.functionTextView)
                headingTextView.text = filteredMethod.label
                optionsRecyclerView.layoutManager = LinearLayoutManager(this)
                optionsRecyclerView.adapter = GenericAdapter(this, this, filteredMethod)
                additionSectionLayout.visibility = View.VISIBLE
                additionSectionLabelTextView.text = "Add New Pluxee | Sodexo"
                addNewCardTextView.setOnClickListener {
                    onOptionClick(filteredOption, "SODEXO_NEW_CARD")
                }
                allOptionsListViewGroup.addView(layout)
            }
            else -> {
                val inflater = LayoutInflater.from(this)
                val layout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
                val headingTextView = layout.findViewById<TextView>(R.id.HeadingTextView)
                val optionsSectionLayout = layout.findViewById<ConstraintLayout>(R.id.optionsSection)
                val optionsRecyclerView = optionsSectionLayout.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection)
                headingTextView.text = "OFFER-RELATED PAYMENT METHODS "
                optionsRecyclerView.layoutManager = LinearLayoutManager(this)
                optionsRecyclerView.adapter = GenericAdapter(this, this, filteredMethod)
                allOptionsListViewGroup.addView(layout)
            }
        }
        // Whichever section was drawn, the banner, the "other payment methods" heading, the coupon
        // texts and the other-modes entry are then shown. Tapping that entry opens the
        // coupon-removal sheet.
        filterviewLayout.visibility = View.VISIBLE
        headingTextView.visibility = View.VISIBLE
        headingTextView.text = "OTHER PAYMENT METHODS"
        couponAppliedTextView.visibility = View.VISIBLE
        confettiImageview.visibility = View.VISIBLE
        couponAppliedTextView.text = "$couponCode Coupon Applied!"
        otherPaymentModesViewGroup.visibility = View.VISIBLE
        couponNotApplicableMessage.text = "Coupon Code " + couponCode + " will not be applicable"
    }

    /**
     * Only cards that say a CVV is required are checked. An empty CVV, or one whose length differs
     * from the card's cvvLength, is refused with a toast; for example, cvvLength "3" rejects "12"
     * and accepts "123". currentCard must be non-null.
     */
    private fun isValidCvv(): Boolean{
        if (currentCard!!.isCvvRequired) {
            if (cardCVV.isEmpty()) {
                Util.intentCreateToast(this, toast, "Please enter CVV", Toast.LENGTH_SHORT)
                return false
            }else if(cardCVV.length != currentCard!!.cvvLength.toInt()){
                Util.intentCreateToast(this, toast, "Please enter correct CVV", Toast.LENGTH_SHORT)
                return false
            }
        }
        return true
    }

    /**
     * Redraws every section with the current selection, so the UPI entry box appears in the state
     * its caller set.
     */
    private fun onAddNewUpiId(option: PaymentOption?){
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
    }

    /**
     * Rebuilds every method's option list from its ids once the link walk ends. The meal-card
     * method gets its saved cards first and then the base option. The card method gets only its
     * base option, and is stored as savedCardMethod when saved cards exist. Other methods map ids
     * through paymentOptionsMap, with each saved-UPI slot taking the next saved address.
     */
    private fun onCheckLinkOptions(){
        apiLoaderViewGroup.visibility = View.GONE
        var savedVpaCount = 0
        for(paymentMethod: PaymentMethod in paymentMethods){
            paymentMethod.payment_options = arrayListOf()
            when(paymentMethod.code){
                "FOOD101" ->{
                    for (i in sodexoList){
                        paymentMethod.payment_options.add(i)
                    }
                    // first() throws when the method lists no option ids.
                    paymentMethod.payment_options.add(paymentOptionsMap[paymentMethod.payment_option_ids.first()])
                }
                "card" -> {
                    paymentMethod.payment_options.add(paymentOptionsMap[paymentMethod.payment_option_ids.first()])
                    if(cardList.isNotEmpty()) {
                        savedCardMethod = paymentMethod
                    }
                }
                "PREFERRED_PAYMENT" -> {
                    preferredMethod = paymentMethod
                    for (paymentOptionId in paymentMethod.payment_option_ids){
                        // Each saved-UPI slot takes the next address. Running out of addresses is
                        // logged to Crashlytics and the slot is left out, instead of stopping the
                        // build.
                        if (paymentOptionId == PaymentParser.INSTANCE.getOptionToIdMap()["SAVED_ICICI_UPI"]){
                            try {
                                paymentMethod.payment_options.add(savedVpaList[savedVpaCount++])
                            }catch (e: IndexOutOfBoundsException){
                                FirebaseCrashlytics.getInstance().log(savedVpaList.toString())
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }else{
                            paymentMethod.payment_options.add(paymentOptionsMap[paymentOptionId])
                        }
                    }
                }
                else -> {
                    for (paymentOptionId in paymentMethod.payment_option_ids){
                        if (paymentOptionId == PaymentParser.INSTANCE.getOptionToIdMap()["SAVED_ICICI_UPI"]){
                            try {
                                paymentMethod.payment_options.add(savedVpaList[savedVpaCount++])
                            }catch (e: IndexOutOfBoundsException){
                                FirebaseCrashlytics.getInstance().log(savedVpaList.toString())
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }else{
                            paymentMethod.payment_options.add(paymentOptionsMap[paymentOptionId])
                        }
                    }
                }

            }

        }

        // Filter mode needs both preferred ids to be non-zero. The selection is cleared before the
        // first draw, so nothing is preselected.
        filteredViewMode = preferredPaymentInstrument?.let { it.preferredOptionId != 0 && it.preferredMethodId != 0 } ?: false
        if (filteredViewMode)Events.genericEvent(this, "payment_filter_view")
        currentCard = null
        currentPaymentOption = null
        setCheckAllOptions()
        renderPaymentView()
    }




    private fun onEditUpiId(newPaymentOption: PaymentOption?) {
        currentCard = null

        // Only the two UPI-entry states EDITING and REJECTED keep the edited option selected. Any other
        // state, or a null option, clears the selection, so the pay action does nothing until
        // another option is picked.
        currentPaymentOption =
            if (newPaymentOption?.state == PaymentUtils.EDITING || newPaymentOption?.state == PaymentUtils.REJECTED) newPaymentOption else null

        // The first UPI-entry option across all methods gets the new state and label. If none
        // exists, the method ends here.
        val paymentOptions: ArrayList<PaymentOption> = ArrayList()
        for (paymentMethod in paymentMethods) {
            paymentOptions.addAll(paymentMethod.payment_options)
        }

        val paymentOption: PaymentOption = paymentOptions.firstOrNull {
            it.code == "ICICI_UPI"
        } ?: return

        paymentOption.state = newPaymentOption?.state ?: 0
        paymentOption.label = newPaymentOption?.label
    }

    /**
     * Card payments need a selected card and a valid CVV. Outside filter mode, any stored offer on
     * the card is cleared and the flow goes to the settings check; in filter mode, the offer is
     * validated first. With no card, a short toast (duration 0) is shown. Other methods go
     * straight to the settings check.
     */
    private fun onPayClick() {
        currentPaymentOption ?: return
        if (currentPaymentOption?.methodCode == "card") {
            if (currentCard != null) {
                if (isValidCvv()) {
                    if (!filteredViewMode) {
                        currentCard!!.paymentOfferApplied = ""
                        checkDontKeepActivity()
                    } else validateOffer()
                }
            } else Util.intentCreateToast(
                this,
                toast, "Please select a Card!", 0
            )
        } else checkDontKeepActivity()
    }

    /**
     * Hides the loader, then reacts to the failure status. Keep-loader shows the loader again; a
     * non-200 reply or the code-1000 ineligible case opens a dialog; the hide-toast case only
     * logs. Account-not-eligible on the UPI-entry option marks it rejected and reopens the entry
     * box. Anything else shows the message as a long toast (duration 1).
     */
    private fun onPaymentFailureUi(activity: PaymentActivity, paymentResponse: PaymentResponse, paymentOptionCode: String) {
        runOnUiThread {
            apiLoaderViewGroup.visibility = View.GONE
            when (paymentResponse.status.statusCode) {
                StatusEnum.KEEP_LOADER.code -> apiLoaderViewGroup.visibility = View.VISIBLE

                StatusEnum.NON_200_RESPONSE.code -> AlertDialogBox.Builder()
                    .setTitle(paymentResponse.status.message)
                    .setTitleTextFont("Regular")
                    .setTextPositiveAction(getString(R.string.ok_button))
                    .setPositiveActionButtonFont("Bold")
                    .buildDialog(this)

                SIMPLE_ACCOUNT_NOT_ELIGIBLE -> AlertDialogBox.Builder()
                    .setTitle(getString(R.string.msg_simpl_not_eligible_error))
                    .setTextPositiveAction(getString(R.string.ok_button))
                    .setTitleTextFont("Regular")
                    .setPositiveActionButtonFont("Bold")
                    .buildDialog(this)

                StatusEnum.HIDE_TOAST.code -> orderFailure(paymentResponse)

                StatusEnum.ACCOUNT_NOT_ELIGIBLE.code -> {
                    if (paymentOptionCode == "ICICI_UPI") {
                        // If the current option is no longer the UPI-entry option, the block
                        // returns without showing anything.
                        val paymentOption = currentPaymentOption?.takeIf { it.code == "ICICI_UPI" }
                            ?: return@runOnUiThread
                        Events.genericEvent(this@PaymentActivity, "incorrect_upi_id")
                        // Marking the option REJECTED before reopening it means onEditUpiId will keep
                        // it selected.
                        paymentOption.state = PaymentUtils.REJECTED
                        onOptionClick(
                            paymentOption, "ADD_NEW_UPI_ID"
                        )
                    } else
                        Util.intentCreateToast(
                            this, toast,
                            paymentResponse.status.message,
                            1
                        )
                }

                else -> Util.intentCreateToast(
                    this, toast,
                    paymentResponse.status.message, 1
                )
            }
        }
    }

    /**
     * Success goes to orderConfirmation, and keep-loader leaves the loader up. Any other status
     * hides the loader, shows the message and logs the response.
     */
    private fun onPaymentSuccessUi(paymentResponse: PaymentResponse, activity: PaymentActivity) {
        runOnUiThread {
            when (paymentResponse.status.statusCode) {
                StatusEnum.SUCCESS_CODE.code -> orderConfirmation(paymentResponse)
                StatusEnum.KEEP_LOADER.code -> {
                }

                else -> {
                    apiLoaderViewGroup.visibility = View.GONE
                    Util.intentCreateToast(
                        this, toast,
                        paymentResponse.status.message, 1
                    )
                    orderFailure(paymentResponse)
                }
            }
        }
    }

    /**
     * Opens the add-card form in fragmentContainerView and puts it on the back stack, so
     * onBackPressed pops the form instead of closing the screen. The form gets the card option
     * from getPaymentOptionForCard.
     */
    private fun onSaveNewCard() {
        val paymentOption = this.getPaymentOptionForCard()
        supportFragmentManager.beginTransaction()
            .addToBackStack(AddPaymentsCardFragment.TAG)
            .add(R.id.fragmentContainerView, AddPaymentsCardFragment(paymentOption))
            .commitAllowingStateLoss()
    }

    /**
     * Opens the full bank list with request code 101; the chosen option returns through
     * onActivityResult. Without a net-banking method, nothing happens.
     */
    private fun onShowAllBanks() {
        val paymentMethod: PaymentMethod = paymentMethods.firstOrNull { line ->
            line.code == "NETBANK"
        } ?: return
        val intent = Intent(this, BankListActivity::class.java)
        intent.putParcelableArrayListExtra("payment_option", paymentMethod.payment_options)
        this.startActivityForResult(intent, 101)
    }

    /**
     * Same as the bank list, but for UPI, with request code 102.
     */
    private fun onShowAllUpi() {
        val paymentMethod: PaymentMethod = paymentMethods.firstOrNull { line ->
            line.code == "UPI"
        } ?: return
        val intent = Intent(this, UpiListActivity::class.java)
        intent.putParcelableArrayListExtra("payment_option", paymentMethod.payment_options)
        this.startActivityForResult(intent, 102)
    }

    /**
     * Makes the given meal-card option current and fires the pay button, without redrawing.
     */
    private fun onSodexoNewCard(paymentOption: PaymentOption?) {
        currentPaymentOption = paymentOption
        payButtonView.performClick()
    }

    /*----------------------------------Other Methods----------------------------------------------------*/
    private fun openCouponRemovalSheet(offerType: Int) {
        // Shows the offer bottom sheet for the coupon with type 1001, 1002 or 1003. The sheet
        // reports back through onProceed, onApply, onCancel and onAlternate.
        OfferInvalidDialog(this, couponCode, offerType, this)
            .show(supportFragmentManager, "CouponRemovalPromptBottomSheet")
    }

    /**
     * Runs after a successful payment. It clears the global pre-order time, stores the pass id and
     * the transaction id, and clears the cart. It then opens the post-payment or order-confirmed
     * screen and closes this one.
     */
    private fun orderConfirmation(paymentResponse: PaymentResponse) {
        Constants.preorder_time = null
        updatePassId()
        AppSettings.setValue(this, "PREF_ORDER_TRANSACTION_ID", paymentResponse.txnID)
        cartViewModel.clearCart()
        if (isPostOrderPayment) Navigator.postPaymentConfirmedActivity(this) else
            Navigator.orderConfirmedActivity(this, false)
        finish()
    }

    /**
     * Only records the failed response as JSON in the Crashlytics log; the UI is not changed.
     */
    private fun orderFailure(paymentResponse: PaymentResponse) {
        val response = Gson().toJson(paymentResponse, PaymentResponse::class.java)
        FirebaseCrashlytics.getInstance().log("Order Failure response: $response")
    }

    /**
     * Turns the payment-details response into methods and options. Each one is normalised, the
     * wallet-app option is active only when its app is present, and inactive options are reported.
     * The linked-option and code-to-id maps are filled, and options get their method fields. It
     * ends by starting the link walk, which draws the screen when it finishes.
     */
    private fun parsePaymentData(data: Data) {
        if (meta == null || meta!!.code != RESPONSE_CODE_200 || meta!!.isError) {
            Util.intentCreateToast(
                this, toast,
                meta?.code.toString() + " " + meta?.message, 0
            )
            return
        }

        ttl = paymentData?.paymentPendingTtl ?: 0
        paymentMethods = arrayListOf()
        data.paymentMethods.forEach {
            paymentMethods.add(PaymentParser.INSTANCE.normalizePaymentMethod(this, it))
        }

        paymentOptionsMap = hashMapOf()

        for (paymentOption1 in data.paymentOptions) {
            val paymentOption = PaymentParser.INSTANCE.normalizePaymentOption(this, paymentOption1)
            if (paymentOption.code == "PhonePe::Wallet")
                paymentOption.isActive = PaymentUtils.isPhonePeAppPresent()

            if (!paymentOption.isActive)
                Events.disablePayment(this, paymentOption)

            // Only codes already present as keys in the linked-options map get their id recorded;
            // checkLinkOptions later walks these codes.
            if (PaymentUtils.linkedOptionsIdMap.containsKey(paymentOption.code)) {
                PaymentUtils.linkedOptionsIdMap[paymentOption.code] = paymentOption.id
            }
            PaymentParser.INSTANCE.getOptionToIdMap()[paymentOption.code] = paymentOption.id
            paymentOptionsMap[paymentOption.id] = paymentOption
        }
        // An option listed by two methods keeps the name, label and code of the last method, and
        // is added to paymentOptionsList once per listing.
        for (method in paymentMethods) {
            for (id in method.payment_option_ids) {
                paymentOptionsMap[id]?.let {
                    it.methodName = method.name
                    it.methodLabel = method.label
                    it.methodCode = method.code
                    paymentOptionsList.add(it)
                }
            }
        }

        savedVpaList = PaymentParser.INSTANCE.getSavedVpas(this, data)
        preferredPaymentInstrument = data.instrument

        checkLinkOptions()
    }

    /**
     * Routes by the option's method code. Card goes through startCardPayment, which checks the CVV
     * again; cash and net banking use fixed codes; everything else pays with the option's own
     * code.
     */
    private fun payUsingSelectedPaymentOption() {
        val paymentOption = currentPaymentOption ?: return
        when (paymentOption.methodCode) {
            "card" -> startCardPayment()
            "cash" -> startPayment("cash")
            "NETBANK" -> startPayment("NETBANK")
            else -> startPayment(paymentOption.code)
        }
    }

    /**
     * Builds the request for non-card payments and balance fetches. It has the same fields as the
     * card builder, but no card is attached, CVV and card bin are null, and the pre-order time
     * defaults to "0". The request is posted to the library view model on the UI thread and
     * returned.
     */
    private fun paymentRequestBuilder(): PaymentRequest {
        val orderId = if (isPostOrderPayment && trackOrderDetails != null) {
            trackOrderDetails!!.order_details.id.toString()
        } else ""
        val customerId: String =
            if (customer != null) customer!!.customer_id ?: customer!!.id.toString() else ""
        var preOrderTime = preOrderTime

        if (preOrderTime.isNullOrEmpty())
            preOrderTime = "0"

        val paymentRequest = PaymentRequest().setAuthToken(authToken)
            .setCustomerId(customerId)
            .setAddressId(address.id)
            .setOutletServiceCode(address.outletServiceCode)
            .setPaymentOption(currentPaymentOption)
            .setAmount(amountPayable)
            .setOrderId(orderId)
            .setCreditsApplied(isCreditsActive)
            .setOrderTime(preOrderTime)
            .setBrand("mojopizza")
            .setPhoneNo(customer?.phone_no ?: "")
            .setEmail(customer?.email ?: "")
            .setCustomer(customer)
            .setTtl(ttl)
            .setCvv(null)
            .setCardBin(null)

        runOnUiThread {
            paymentViewmodelLibrary.setPaymentRequest(paymentRequest)
        }

        return paymentRequest
    }

    companion object {
        /**
         * Code that a valid payment-details meta must carry; parsePaymentData compares meta.code
         * with it.
         */
        private const val RESPONSE_CODE_200 = 200
        /**
         * Failure status code that onPaymentFailureUi matches for the account-ineligible dialog.
         */
        const val SIMPLE_ACCOUNT_NOT_ELIGIBLE = 1000
    }

    /** Sends the checkout event with the cart's items to Firebase and CleverTap. */
    private fun sendCheckoutAnalytics(preorderTime: Long, screenName: String) {
        // A missing cart throws here and lands in the catch below, so no event is sent. Shipping
        // is the sum of all outlet service charges.
        try {
            val cart = this.cart ?: throw Exception("cart not found")
            var brand = getString(R.string.app_name)
            val isCash = currentPaymentOption?.methodName == "cash"
            val list = arrayListOf<Bundle>()
            var quantity = 0
            var totalShippingCharge = 0.0
            cart.outlet_service_charges.forEach {
                totalShippingCharge += it.amount.toDouble()
            }
            cart.items.forEach {
                // Prices are rounded to whole units before sending; for example, 249.5 becomes
                // 250.
                val price = it.cost.roundToInt()
                val item = Bundle()
                item.putString(FirebaseAnalytics.Param.ITEM_NAME, it.name)
                item.putLong(FirebaseAnalytics.Param.ACHIEVEMENT_ID, it.pricable_id.toLong())
                item.putString(FirebaseAnalytics.Param.ITEM_ID, it.pricable_id.toString())
                item.putString(FirebaseAnalytics.Param.QUANTITY, it.quantity.toString())
                item.putDouble(FirebaseAnalytics.Param.PRICE, price.toDouble())
                item.putString(
                    FirebaseAnalytics.Param.ITEM_BRAND,
                    "${getString(R.string.app_name)} | ${it.brand_name}"
                )
                list.add(item)
                quantity += it.quantity
                // The brand ends up as the brand of the last item (compared without case), or the
                // app name when the cart has no items.
                if (!brand.equals(it.brand_name, true)) {
                    brand = it.brand_name
                }
            }

            val amount = cart.total_payable.toDouble()
            FirebaseAnalyticsEvents.eventCheckout(
                firebaseAnalytics, quantity,
                amount, currentPaymentOption?.code, totalShippingCharge, isCreditsActive, creditsUsed,
                list, isCash, couponCode, preorderTime, screenName, brand
            )
            val cleverTapAnalyticsEvents = CleverTapAnalyticsEvents()
            cleverTapAnalyticsEvents.eventCheckout(
                WeakReference(this),
                amount,
                quantity,
                couponCode,
                totalShippingCharge.toDouble(),
                currentPaymentOption?.getLabel(),
                creditsUsed,
                isCash,
                isCreditsActive,
                preorderTime.toInt(),
                list,
                brand
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs after a coupon is dropped: it leaves filter mode, clears the selection and redraws the
     * full option list.
     */
    private fun refreshViewAfterCouponRemoval() {
        filteredViewMode = false
        currentPaymentOption = null
        currentCard = null
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
    }

    /**
     * Shows the loader and asks ApiManager to remove the coupon for the address's service code.
     * onTaskComplete hides the loader and handles the 1047 reply.
     */
    private fun removeCoupon() {
        val outletServiceCode = address.outletServiceCode
        apiLoaderViewGroup.visibility = View.VISIBLE
        ApiManager.removeCoupon(this, outletServiceCode)
    }

    /**
     * Converts the global pre-order Calendar to whole seconds (90,500 ms gives "90"), then loads
     * and shows the cart. With no global time set, preOrderTime keeps its previous value.
     */
    private fun renderCartData() {
        val time = Constants.preorder_time
        if (time != null) {
            preOrderTime = (time.timeInMillis / 1000).toString()
        }
        initializeCartData()
        setCartData()
    }

    /**
     * Handles a zero amount paid with credits by selecting a cash option. It first builds an
     * option with the fixed id 52, then replaces it with the last real cash option found in the
     * methods. The pay button inside the credits group calls validateOrder directly, skipping the
     * tap guard and the outlet checks.
     */
    private fun renderCreditsView() {
        val option = PaymentOption()
        option.id = 52
        option.methodCode = "cash"
        option.methodName = "CASH"
        option.isActive = true
        option.code = "cash"
        currentPaymentOption = option

        paymentMethods.forEach {
            it.payment_options.firstOrNull { it.code == "cash" }?.let {
                currentPaymentOption = it
            }
        }

        creditsPaymentViewGroup.visibility = View.VISIBLE
        Util.genericView<View>(creditsPaymentViewGroup, R.id.payButtonView).apply {
            (this as CardView).setOnClickListener {
                validateOrder()
            }
        }
    }

    private fun renderPaymentData() {
        // 2002 requests post-order payment options, 2001 the regular ones
        val requestCode = if (isPostOrderPayment) 2002 else 2001
        // With no outlet there is no fetch, and the loader is left as it is.
        this.outlet?.let {
            paymentViewModel.fetchPaymentData(it.id, requestCode)
        }
    }

    /**
     * Draws the screen for the current amount. A zero integer part shows the credits view when
     * credits were used, or the zero-amount view otherwise, and the footer is not refreshed. Any
     * other amount draws the filtered or the full option list and then updates the footer.
     */
    private fun renderPaymentView() {
        val amountSplits = amountPayable.split(".")
        if (amountSplits[0].toInt() == 0) {
            if (creditsUsed != 0) {
                renderCreditsView()
            } else {
                renderZeroAmountWithoutCreditView()
            }
        } else {
            if (filteredViewMode) {
                initializeFilterView()
            } else {
                initialiseAllPaymentView()
            }

            updateFooterView()
        }
    }

    /**
     * Handles a zero amount without credits. It makes the same cash selection as the credits view,
     * and the zero-amount group's own pay button calls validateOrder directly.
     */
    private fun renderZeroAmountWithoutCreditView() {
        val option = PaymentOption()
        option.id = 52
        option.methodCode = "cash"
        option.methodName = "CASH"
        option.isActive = true
        option.code = "cash"
        currentPaymentOption = option

        paymentMethods.forEach {
            it.payment_options.firstOrNull { it.code == "cash" }?.let {
                currentPaymentOption = it
            }
        }

        zeroAmountNocCreditViewGroup.visibility = View.VISIBLE
        Util.genericView<View>(zeroAmountNocCreditViewGroup, R.id.payButtonView).apply {
            (this as CardView).setOnClickListener {
                validateOrder()
            }
        }

    }

    /**
     * Removes all drawn sections from both containers, so a redraw does not add sections twice.
     */
    private fun clearOptionViews() {
        allOptionsListViewGroup.removeAllViews()
        optionsLayout.removeAllViews()
    }

    /**
     * Rounds through the float's decimal text, avoiding its binary expansion. Whole values get
     * scale 0 (150f gives 150); other values round half-up to the given places (12.345f gives
     * 12.35, 12.3f gives 12.30).
     */
    private fun round(value: Float, places: Int): BigDecimal {
        val bigDecimal = BigDecimal(value.toString())
        return if (value == value.roundToInt().toFloat()) bigDecimal.setScale(0, RoundingMode.DOWN) else bigDecimal.setScale(
            places,
            RoundingMode.HALF_UP
        )
    }

    /**
     * Dine-in and take-away, matched against resource strings, show the collection text and the
     * outlet address. Every other service code shows a home, work, corporate or other icon by
     * address type (compared without case), together with the address tag and description.
     */
    private fun setAddressView() {
        when {
            address.outletServiceCode.equals(getString(R.string.msg_dine_in)) -> {
                addressImageView.setBackgroundResource(R.drawable.ic_dine_in)
                addressTypeView.text = getString(R.string.collect_at)
                addressTextView.text = OutletUtils.getAddressId()
            }
            address.outletServiceCode.equals(getString(R.string.msg_take_away)) -> {
                addressImageView.setBackgroundResource(R.drawable.ic_take_away)
                addressTypeView.text = getString(R.string.collect_at)
                addressTextView.text = OutletUtils.getAddressId()
            }
            else -> {
                when {
                    address.address_type.equals("Home", true) -> {
                        addressImageView.setBackgroundResource(R.drawable.ic_home_0c0d0d)
                    }

                    address.address_type.equals("Work", true) -> {
                        addressImageView.setBackgroundResource(R.drawable.ic_work_0c0d0d)
                    }

                    address.address_type.equals("corporate", true) -> {
                        addressImageView.setBackgroundResource(R.drawable.ic_home_corporate)
                    }

                    else -> addressImageView.setBackgroundResource(R.drawable.ic_other_0c0d0d)
                }
                addressTypeView.text = AddressUtil.getAddressTag(address)
                addressTextView.text = AddressUtil.getAddressDescription(address)
            }
        }
    }

    private fun setCartData() {
        cart?.let { data ->
            var totalQuantity = 0
            // Counts only menu, freebie, sampling and free items. If that gives 0, the cart's
            // no_of_items is used instead.
            data.items?.let {
                it.filter {
                    it.type == "MenuItem" ||
                        it.type == "FreebieItem" ||
                        it.type == "SamplingItem" ||
                        it.type == "FreeItem"
                }.forEach {
                    totalQuantity += it.quantity
                }
            }

            if (totalQuantity == 0) {
                totalQuantity = data.no_of_items
            }
            var totalSavingsAmount = data.total_saving_amount
            isCreditsActive = intent.getBooleanExtra("isCreditsSelected", false)
            // With credits, the amount comes from total_payable_with_credit rounded to two places,
            // and the credits count as savings. For example, 99.5 payable and 50.7 credit give
            // "99.50", creditsUsed 50, and savings raised by 50.
            if (isCreditsActive) {
                creditsUsed = data.applicable_credit.toInt()
                amountPayable = round(data.total_payable_with_credit, 2).toString()
                totalSavingsAmount += creditsUsed
            } else {
                amountPayable = data.total_payable.toString()
            }

            amountView.text = getString(R.string.rupee) + amountPayable
            // The singular is used for counts up to 1: 1 gives "(1 item)", 3 gives "(3 items)".
            itemCountView.text =
                "(" + totalQuantity + if (totalQuantity > 1) " items)" else " item)"
            if (totalSavingsAmount > 0) {
                savingsMessageView.text = resources.getString(
                    R.string.saved_on_this_order,
                    getString(R.string.rupee),
                    round(totalSavingsAmount, 2)
                )
                savingsMessageView.visibility = View.VISIBLE
            } else {
                savingsMessageView.visibility = View.GONE
            }

            if (isPostOrderPayment) {
                addressSectionViewGroup.visibility = View.GONE
            } else {
                // The coupon, address and delivery-time rows are filled only for a normal
                // checkout; a post-order payment hides the address section.
                couponCode = getCouponCodeFromCart(data)

                addressSectionViewGroup.visibility = View.VISIBLE
                setAddressView()
                handlePSLA()
            }
        }
    }

    /**
     * Recomputes every checked flag from the current selection. The footer is refreshed when
     * nothing is selected, and each option is unchecked. Card options are then checked by
     * currentCard and mmid, meal cards by sourceId, saved UPI entries by label (they can share an
     * id), and all the rest by id.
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
                            // With no current card, the card option stays unchecked and every
                            // saved card row is unchecked too.
                            if (currentCard == null) {
                                for (cardOption in cardList) {
                                    cardOption.setChecked(false)
                                }
                                continue
                            }
                            paymentOption.setChecked(true)
                            for (cardOption in cardList) {
                                cardOption.setChecked(cardOption.mmid == currentCard!!.mmid)
                            }
                            continue
                        }
                        "SODEXO" -> {
                            paymentOption.setChecked(currentPaymentOption?.sourceId == paymentOption.sourceId)
                            continue
                        }
                        "SAVED_ICICI_UPI" -> {
                            paymentOption.setChecked(currentPaymentOption?.label == paymentOption.label)
                            continue
                        }
                    }
                }

                paymentOption.setChecked(
                        if (currentPaymentOption != null)
                            currentPaymentOption!!.id == paymentOption.id
                        else
                            false
                )
            }
        }
    }

    /**
     * New-user layout: UPI and card get their own sections, and every other method with options
     * goes into the expandable list, in the order the methods arrived.
     */
    private fun setNewUserPaymentView() {

        resetLayouts()

        val expandableList = ArrayList<PaymentMethod>()
        for (paymentMethod in paymentMethods) {
            val code: String? = paymentMethod.code
            if ("UPI" == code) {
                handleUPIView(paymentMethod)
            } else if ("card" == code) {
                handleCardView(paymentMethod, cardList)
            } else {
                if (paymentMethod.payment_options.isNotEmpty()) {
                    expandableList.add(paymentMethod)
                }
            }
        }

        handleExpandableView(expandableList)
    }

    /**
     * Old-user layout: like the new-user one, but the preferred-payment method also gets its own
     * plain section at its place in the list.
     */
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
            if (paymentMethod.payment_options.isNotEmpty()) {
                expandableList.add(paymentMethod)
            }
        }
        handleExpandableView(expandableList)
    }

    /**
     * Fills the delivery-time row from the list. With the first flag true, only the "delivery in"
     * label is set. Otherwise labels are chosen from the list contents, and then the pick-up label
     * and icon are set. The final block sets the bold text in both cases: [25] or [25,25] give "25
     * mins", [20,30] gives "20-30 mins". The list must be non-empty, which handlePSLA ensures.
     */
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

    /**
     * The back, pay and other-modes views share this activity as click listener; onClick tells
     * them apart by id.
     */
    private fun setonClickListeners() {
        backButtonView.setOnClickListener(this)
        payButtonView.setOnClickListener(this)
        otherPaymentModesViewGroup.setOnClickListener(this)
    }

    /**
     * Shows the dialog for the three cart-error resource codes. error_1001 offers tracking, and
     * clears the cart before opening the accounts tab. error_1002 asks yes or no: yes pays with
     * the current option, no clears the cart and reopens the main screen after 300 ms. error_1003
     * clears the cart and reopens the main screen. The dialog is skipped when the activity is
     * finishing or destroyed.
     */
    private fun showDialogWithCTA(errorCode: String, errorMessage: String) {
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

        // The negative button is added only when the code contains the error_1002 string; the
        // other codes get a single button.
        if (errorCode.contains(getString(R.string.error_1002))) {
            alertDialogBoxBuilder.setTextNegativeAction(negativeButtonText)
        }

        when {
            errorCode == getString(R.string.error_1001) -> {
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
                        payUsingSelectedPaymentOption()
                    }

                    override fun onNegativeActionAlert() {
                        cartViewModel.clearCart()
                        CartUtils.clearCart(this@PaymentActivity)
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
        if (this.isFinishing || this.isDestroyed) {
            return
        }
        alertDialogBoxBuilder.buildDialog(this)
    }

    /**
     * Shows or hides the two delivery-time labels together. The icon appears only when the row is
     * shown and the second flag is true.
     */
    private fun showPSLAView(isPSLAEnabled: Boolean, isInAdvanceEnable: Boolean) {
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

    /**
     * Checks the CVV again and returns quietly on failure, with isValidCvv showing the toast. It
     * then adds the payment fragment for the card code with a freshly built card request.
     */
    private fun startCardPayment() {
        if (!isValidCvv()) {
            return
        }
        apiLoaderViewGroup.visibility = View.VISIBLE

        supportFragmentManager.beginTransaction().add(PaymentFragment.newInstance("paytm_card", cardRequestBuilder()), "paymentFragment").commitAllowingStateLoss()
    }

    /**
     * Adds the payment fragment for the given code with a non-card request. Any code starting with
     * "UPI-" is sent as "GENERIC_UPI_CODE": "UPI-3" is converted, "UPI" is not.
     */
    private fun startPayment(paymentCode: String) {
        apiLoaderViewGroup.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
                .add(PaymentFragment.newInstance(if (paymentCode.startsWith("UPI-")) "GENERIC_UPI_CODE" else paymentCode, paymentRequestBuilder()), "paymentFragment").commitAllowingStateLoss()
    }

    /**
     * Handles a 405 validation reply that is not one of the dialog codes. Cart-change errors are
     * checked in order. Outlet changes show a dialog. Unavailable items and charge changes clear
     * the cart and, when items remain, refresh it on a worker thread. Any other change shows the
     * message. With no change error at all, the validation message is shown.
     */
    private fun updateCartWithNewCart(validateOrder: ValidateOrder) {
        val getCart = GetCart()
        try {
            getCart.cart = validateOrder.cart
            getCart.meta = validateOrder.meta
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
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
                cartViewModel.clearCart()
                val cart = getCart.cart
                val meta = getCart.meta
                if (cart.items.size > 0) {
                    apiLoaderViewGroup.visibility = View.VISIBLE
                    // The worker thread updates the cart view model; the overload posts its dialog
                    // back to the main thread with runOnUiThread.
                    Thread(Runnable { updateCartWithNewCart(cart, meta, getCart) }).start()
                }
            } else if (!getCart.cart.cart_change_error.charge_changes.isNullOrEmpty()) {
                cartViewModel.clearCart()
                val cart = getCart.cart
                val message = getCart.meta.message
                if (cart.items.size > 0) {
                    apiLoaderViewGroup.visibility = View.VISIBLE
                    Thread(Runnable { updateCartWithNewCart(cart, message) }).start()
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


    /**
     * Hides the footer when nothing is selected. Otherwise the button text is "Verify & Pay" for
     * the UPI-entry option and "Make Payment" for the rest. The label and image come from the
     * option, except that the card option uses a fixed default image.
     */
    private fun updateFooterView() {
        if (currentPaymentOption == null) {
            footerViewGroup.visibility = View.GONE
            return
        }


        if (currentPaymentOption!!.code == "ICICI_UPI"){
            val genericView = Util.genericView<View>(footerViewGroup, R.id.payButtonTextView)
            val customTextView : CustomTextView = genericView as CustomTextView
            customTextView.setText("Verify & Pay")
        }
        else{
            val genericView = Util.genericView<View>(footerViewGroup, R.id.payButtonTextView)
            val customTextView : CustomTextView = genericView as CustomTextView
            customTextView.setText("Make Payment")

        }


        footerViewGroup.visibility = View.VISIBLE
        paymentLabelView.text = currentPaymentOption!!.label
        if (currentPaymentOption!!.code != "paytm_card") {
            //show the image url of the selected payment option
            val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(currentPaymentOption!!.imageUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build()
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
     * Stores the first purchased pass as the pass in cart, but only when the stored pass id is 0
     * or less and a non-empty purchased list exists.
     */
    private fun updatePassId() {
        val purchasedPassList = SharedPrefs.getPurchasedPassList(this, "PREF_PURCHASED_PASS", null)
        if ((0 >= SharedPrefs.getPassId(this, "PREF_PASS_IN_CART_ID", 0)) && (purchasedPassList.isNullOrEmpty().not())) {
            SharedPrefs.setPassId(this, "PREF_PASS_IN_CART_ID", purchasedPassList[0].product_id)
        }
    }

    /**
     * Runs on the worker thread started from updateCartWithNewCart and updates the cart view model
     * there. Then, on the UI thread, it broadcasts an address-filter intent, hides the loader and
     * shows a review dialog that closes the screen. When the new cart has a discount applied, the
     * message is styled and the button text mentions coupon removal.
     */
    fun updateCartWithNewCart(cart: Cart, meta: com.galtatia.models.meta.Meta, cartOutletInfo: GetCart) {
        val cartViewModel = this.cartViewModel
        cartViewModel.updateCartProductsFromApi(cart)
        this.runOnUiThread {
            val addressFilterIntent = Intent("ACTION_ADDRESS_FILTER")
            addressFilterIntent.putExtra("address", getString(R.string.msg_payment_method_navigator_activity))
            LocalBroadcastManager.getInstance(this).sendBroadcast(addressFilterIntent)
            apiLoaderViewGroup.visibility = View.GONE

            val message = meta.message
            if (cartOutletInfo.cart.isDiscount_applied) {
                val spannableString = SpannableStringBuilder(message)
                val androidTypeFace = Typeface.createFromAsset(assets, FontUtils.getFontPath("Regular"))
                val boldStyle = StyleSpan(androidTypeFace.style)
                spannableString.setSpan(boldStyle, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                AlertDialogBox.Builder()
                        .setTextPositiveAction(getString(R.string.msg_review_your_cart_coupon_remove))
                        .setTitle(spannableString)

                        .setAlertDialogSingleActionListener {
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

    /**
     * Charge-change path, also run on a worker thread. It updates the cart view model, then on the
     * UI thread shows a review dialog unless the activity is finishing, swaps in the new cart and
     * hides the loader. Closing the dialog finishes the screen with a slide animation.
     */
    fun updateCartWithNewCart(cart: Cart, s: String?) {
        val cartViewModel = this.cartViewModel
        cartViewModel.updateCartProductsFromApi(cart)

        runOnUiThread {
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

    /**
     * Shows the loader and asks the app view model to check the offer for the current card; the
     * reply arrives in the offer observer in attachObservers.
     */
    private fun validateOffer() {
        apiLoaderViewGroup.visibility = View.VISIBLE

        if (currentCard == null) return

        paymentViewModel.fetchOfferValidateData(currentCard!!, isSavedCard)
    }

    /**
     * Sends order validation for the selected option. Spaces in the method name are encoded, so
     * "Net Banking" becomes "Net%20Banking", and an empty or null pre-order time is sent as "0".
     * The reply is handled by the validation observer.
     */
    private fun validateOrder() {
        if (currentPaymentOption == null) return

        var methodName = currentPaymentOption!!.methodName
        methodName = methodName.replace(" ", "%20")
        preOrderTime.let { time ->
            val orderTime = if(time.isNullOrEmpty()) "0" else time
            apiLoaderViewGroup.visibility = View.VISIBLE
            orderTime?.let {  // to prevent null pointer
                paymentViewModel.fetchOrderValidateData(methodName, currentPaymentOption!!.id, address.outletServiceCode,
                    isCreditsActive, address.id, orderTime = it
                )
            }
        }
        // The event is recorded on every call that gets past the null check, whatever the request
        // outcome. A missing cart is logged as an empty Cart and a missing time as "".
        Events.validateOrder(this@PaymentActivity,
            cart ?: Cart(), currentPaymentOption!!, isCreditsActive, couponCode, preOrderTime?: "")
    }

    /**
     * Binds every view field through Util.genericView and sets the click listeners. It must run
     * before any code that reads these lateinit fields. The no-network view's retry action runs
     * this method again.
     */
    override fun initializeViews() {
        backButtonView = Util.genericView(this, ViewId.backButtonView)
        amountView = Util.genericView(this, ViewId.amountView) as CustomTextView
        itemCountView = Util.genericView(this, ViewId.itemCountView) as CustomTextView
        savingsMessageView = Util.genericView(this, ViewId.savingsMessageView) as CustomTextView
        addressSectionViewGroup = Util.genericView(this, ViewId.addressSectionViewGroup) as ConstraintLayout
        addressImageView = Util.genericView(addressSectionViewGroup, ViewId.addressImageView) as ImageView
        addressTextView = Util.genericView(addressSectionViewGroup, ViewId.addressTextView) as CustomTextView
        addressTypeView = Util.genericView(addressSectionViewGroup, ViewId.addressTypeView) as CustomTextView
        pslaIcon = Util.genericView(addressSectionViewGroup, ViewId.psla_icon) as ImageView
        pslaTextView = Util.genericView(addressSectionViewGroup, ViewId.pslaTextView) as CustomTextView
        pslaTextViewBold =
            Util.genericView(addressSectionViewGroup, ViewId.pslaBoldTextView) as CustomTextView
        allOptionsListViewGroup = Util.genericView(this, ViewIds.allOptionsViewGroup) as LinearLayout
        footerViewGroup = Util.genericView(this, ViewId.footerViewGroup) as ConstraintLayout
        payButtonView = Util.genericView(footerViewGroup, ViewId.payButtonView) as CardView
        optionsLayout = Util.genericView(this, ViewIds.expandableLayout) as LinearLayout
        payButtonView = Util.genericView(footerViewGroup, ViewId.payButtonView) as CardView
        footerViewGroup = Util.genericView(this, ViewId.footerViewGroup) as ConstraintLayout
        paymentImageView = Util.genericView(footerViewGroup, ViewId.paymentImageView) as SimpleDraweeView
        paymentLabelView = Util.genericView(footerViewGroup, ViewId.paymentLabelView) as CustomTextView
        expandableHeading = Util.genericView(this, ViewId.expandableHeading) as CustomTextView
        creditsPaymentViewGroup = Util.genericView(this, ViewId.creditsPaymentViewGroup) as ConstraintLayout
        zeroAmountNocCreditViewGroup = Util.genericView(this, ViewId.zeroAmountNocCreditViewGroup) as ConstraintLayout
        apiLoaderViewGroup = Util.genericView(this, ViewId.apiLoaderViewGroup) as RelativeLayout
        noNetworkViewGroup = NoInternetView(findViewById<LinearLayout>(ViewId.noNetworkViewGroup),
            "") { initializeViews() }
        filterviewLayout = Util.genericView(this, ViewId.filterview) as ConstraintLayout
        couponAppliedTextView = Util.genericView(this, ViewId.couponAppliedTextView) as CustomTextView
        otherPaymentModesViewGroup = Util.genericView(this, ViewId.otherPaymentModesViewGroup) as ConstraintLayout
        confettiImageview = Util.genericView(this, ViewId.confetti) as ImageView
        couponNotApplicableMessage = Util.genericView(this, ViewId.couponNotApplicableMessage) as CustomTextView
        headingTextView = Util.genericView(this, ViewId.headingTextView) as CustomTextView
        setonClickListeners()
    }

    /**
     * Handles a tapped saved-card row. The CVV is cleared when the card differs from the current
     * one by mmid; then the card option is selected and the screen redraws.
     */
    override fun onCardOptionClick(paymentMethod: PaymentMethod, card: CardPaymentOption) {
        if (currentCard?.mmid != card.mmid) cardCVV = ""
        currentCard = card
        currentPaymentOption = getPaymentOptionForCard()
        isSavedCard = true
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
    }

    /**
     * Hides the loader and shows the no-network banner.
     */
    override fun noAvailableInternetConnection(message: String?, errorCode: Int) {
        apiLoaderViewGroup.visibility = View.GONE
        noNetworkViewGroup.setVisibility(true)
    }

    /**
     * The keyboard is hidden on every return, even a cancelled one. For results 101 and 102, the
     * chosen option arrives as JSON, and a parse failure leaves a blank option that is still
     * passed on. The null type makes onOptionClick treat it as a plain selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideSoftInput(currentFocus)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            101, 102 -> {
                val optionString = data?.getStringExtra("selected_option")
                var option = PaymentOption()
                try {
                    option = Gson().fromJson(optionString, PaymentOption::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onOptionClick(option, null)
            }
        }
    }

    /**
     * Handles the offer sheet's alternate actions: 1001 logs and removes the coupon; 1002 does the
     * same and also flags a card payment for after the removal; 1003 only logs.
     */
    override fun onAlternate(alternateCode: Int) {
        when (alternateCode) {

            1001 -> {
                Events.paymentFilter(
                    this, "proceed_without_coupon", "choose_another_method"
                )
                removeCoupon()

            }
            1002 -> {
                Events.paymentFilter(
                    this, "proceed_without_coupon", "saved_card_na"
                )
                payByCardAfterCouponRemoval = true
                removeCoupon()
            }
            1003 -> {
                Events.paymentFilter(
                    this, "dismiss_bottom_sheet", "choose_another_method", "choose_another_option"
                )
            }
        }
    }

    /**
     * Redraws the options before handling back. It then pops the add-card form when it is on the
     * back stack, or otherwise closes the screen with a slide animation.
     */
    override fun onBackPressed() {
        resetLayouts()
        renderPaymentView()
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            ViewId.backButtonView -> {
                // Clears the view model state and the selection before leaving.
                paymentViewModel.clearPaymentViewModel()
                currentPaymentOption = null
                onBackPressed()
            }
            ViewId.otherPaymentModesViewGroup -> {
                openCouponRemovalSheet(1001)
                Events.genericEvent(this, "choose_other_methods")
            }
            // Pay needs a selected option and ignores taps within 2000 ms of the last accepted
            // one; taps at 10,000 and 11,500 ms log a 1,500 ms duration and stop. Post-order
            // payments skip the outlet checks. A closed outlet that takes pre-orders but has no
            // time set shows the inactive or pre-order dialog. An inactive outlet, or a closed one
            // without pre-orders, shows the inactive dialog. Only an active outlet that is open,
            // or that takes pre-orders with a time set, reaches onPayClick.
            ViewId.payButtonView -> {
                val paymentOption = currentPaymentOption ?: return
                val time = System.currentTimeMillis()
                val diff = time - previousTimeInstance
                if (diff < 2000L) {
                    Events.genericEvent(
                        this,
                        "make_payment_button_click",
                        mapOf("duration" to "$diff")
                    )
                    return
                }
                previousTimeInstance = time
                updateFooterView()
                Events.initiatePayment(this, amountPayable, paymentOption)
                if (paymentOption.code == "ICICI_UPI") Events.genericEvent(
                    this,
                    "verify_and_pay_upi"
                )
                if (isPostOrderPayment) payUsingSelectedPaymentOption() else {
                    val outlet: SOutlet? = this.outlet
                    if (outlet == null) Util.intentCreateToast(
                        this,
                        toast,
                        "Oops. Something went wrong!",
                        0
                    )
                    else if (!outlet.isOpen && outlet.isPreorder_available && preOrderTime == null) {
                        if (this.outlet != null && !this.outlet!!.isActive) AlertDialogBox.Builder()
                            .setTitle(getString(R.string.msg_outlet_inactive))
                            .setTitleTextFont("Regular")
                            .setTextPositiveAction(getString(R.string.ok_button))
                            .setPositiveActionButtonFont("Bold")
                            .buildDialog(this) else AlertDialogBox.Builder()
                            .setTitle(getString(R.string.msg_pre_order_before_outlet_opens))
                            .setTitleTextFont("Regular")
                            .setTextPositiveAction(getString(R.string.ok_button))
                            .setPositiveActionButtonFont("Bold")
                            .buildDialog(this)
                    } else if (this.outlet != null && (!this.outlet!!.isActive || !this.outlet!!.isOpen
                                && !this.outlet!!.isPreorder_available)
                    ) AlertDialogBox.Builder()
                        .setTitle(getString(R.string.msg_outlet_inactive))
                        .setTitleTextFont("Regular")
                        .setTextPositiveAction(getString(R.string.ok_button))
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this) else onPayClick()
                }
            }
        }
    }

    /**
     * Order matters here. The payment library is bound and initialised before its view model is
     * fetched, and the token, outlet and customer are read before views are bound. The cart is
     * shown before payment data is requested and the observers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_activity)
        PaymentUtils.bindGaltatiaClient()
        GaltatiaClient.initializeSDK(applicationContext)
        paymentViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
        paymentViewmodelLibrary =
            ViewModelProvider(this).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel::class.java)
        authToken = SessionUtil.getAuthToken(this)
        outlet = Util.getSavedOutlet(this)
        customer = Util.getCustomer(this)
        if (outlet == null) {
            Util.intentCreateToast(
                this,
                toast,
                "Oops. Something went wrong!",
                0
            )
            Navigator.opeMainActivityAndClearAllStackedActivity(this, null)
            finish()
            return
        }
        initializeViews()
        renderCartData()
        renderPaymentData()
        attachObservers()
    }

    override fun onDestroy() {
        // Clears the app view model's payment state before the activity is destroyed.
        paymentViewModel.clearPaymentViewModel()
        super.onDestroy()
    }

    /**
     * Special option types go to their handlers and return. Any other type, including null,
     * selects the option and clears the card. In filter mode it also marks the filtered option as
     * selected. It then redraws and updates the footer.
     */
    override fun onOptionClick(currentPaymentOption: PaymentOption?, optionType: String?) {
        when (optionType) {
            "EDIT_UPI_ID" -> return onEditUpiId(currentPaymentOption)
            "SAVE_NEW_CARD" -> return onSaveNewCard()
            "SHOW_ALL_BANKS" -> return onShowAllBanks()
            "ADD_NEW_UPI_ID" -> return onAddNewUpiId(currentPaymentOption)
            "SODEXO_NEW_CARD" -> return onSodexoNewCard(currentPaymentOption)
        }
        this.currentCard = null
        this.currentPaymentOption = currentPaymentOption
        if (filteredViewMode) {
            this.currentPaymentOption = currentPaymentOption
            filteredOptionSelected = true
        }
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
        updateFooterView()
    }

    /**
     * Hides the loader for any reply, but processes only the 1047 coupon-removal reply. The cart
     * is replaced and shown again, and the cart view model is updated when items remain. Then
     * either pay is tapped again for the card path, or the full option list is redrawn. An error
     * meta or a parse failure shows a generic toast.
     */
    override fun onTaskComplete(apiName: OkHttpTask, response: String, responseCode: Int, error: String?) {
        apiLoaderViewGroup.visibility = View.GONE

        // 1047: coupon removal response
        if (responseCode == 1047) {
            try {
                val couponResponse = Gson().fromJson(response, GetCart::class.java)
                if (couponResponse != null && couponResponse.meta != null && !couponResponse.meta.isError) {
                    val updatedCart = couponResponse.cart
                    if (updatedCart.items.size > 0) {
                        cartViewModel.updateCartProductsFromApi(updatedCart)
                        cartViewModel.loadingStateLiveData.setValue(false)
                    }
                    cart = couponResponse.cart
                    setCartData()
                    if (payByCardAfterCouponRemoval) {
                        filteredViewMode = false
                        payButtonView.performClick()
                    }
                    else {
                        refreshViewAfterCouponRemoval()
                    }
                } else {
                    Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("DEL Coupon response: $response")
                FirebaseCrashlytics.getInstance().recordException(e)
                Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Link results arrive here. With no add-card form open, they belong to the link walk: wallet
     * balances, saved cards, saved meal cards or eligibility details are stored, and
     * checkLinkOptions moves on to the next code. With the form open, a card result is the form's
     * BIN lookup.
     */
    override fun onWalletLinking(status: String?, linkWalletResponse: LinkWalletResponse?) {
        if(status != null && linkWalletResponse != null ) {
            val linkedOptionId: Int? = PaymentUtils.linkedOptionsIdMap[status]
            val fragment = supportFragmentManager.fragments.firstOrNull { it is AddPaymentsCardFragment }
            if (fragment == null) {
                when (status) {
                    "PhonePe::Wallet", "WAL104", "WAL106" -> {
                        // For the listed wallet codes, a null balance is stored as "-999".
                        paymentOptionsMap[linkedOptionId]?.let { it.balance = linkWalletResponse.balance ?: "-999" }
                    }
                    "paytm_card" -> {
                        try {
                            // Saved cards are added only for a success status and a result status
                            // of "S" with pay options present. Any parse error is logged together
                            // with the raw data.
                            if (linkWalletResponse.status.statusCode.equals(StatusEnum.SUCCESS_CODE.code)) {
                                val responseJsonStr = linkWalletResponse.usefulData.toString()
                                val paymentOptionsResponse: FetchPaymentOptionResponseBody = Gson().fromJson(responseJsonStr, FetchPaymentOptionResponseBody::class.java)
                                if (paymentOptionsResponse.resultInfo.resultStatus == "S" && paymentOptionsResponse.merchantPayOption != null) {
                                    for (savedInstrument in paymentOptionsResponse.merchantPayOption.savedInstruments) {
                                        val cardPayment = CardPaymentOption()
                                        cardPayment.lastFourDigit = savedInstrument.cardDetails.lastFourDigit
                                        cardPayment.firstSixDigit = savedInstrument.cardDetails.firstSixDigit
                                        cardPayment.cvvLength = savedInstrument.cardDetails.cvvLength
                                        cardPayment.isCvvRequired = savedInstrument.cardDetails.isCvvRequired
                                        cardPayment.mmid = savedInstrument.cardDetails.cardId
                                        cardPayment.iconUrl = savedInstrument.iconUrl
                                        cardPayment.isEligibleForCoft = savedInstrument.isEligibleForCoft
                                        cardPayment.isCardCoft = savedInstrument.isCardCoft
                                        cardPayment.type = savedInstrument.cardDetails.cardType

                                        cardPayment.isGoingToSaveCard = true
                                        cardPayment.isSavedLocally = true
                                        cardPayment.issuingBankCode = savedInstrument.issuingBank
                                        cardPayment.cardType = savedInstrument.cardDetails.cardType
                                        cardList.add(cardPayment)
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            FirebaseCrashlytics.getInstance().log(linkWalletResponse.usefulData?.toString() ?: "null")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    "SODEXO" -> {
                        if(linkWalletResponse.status.statusCode == StatusEnum.SUCCESS_CODE.code){
                            try {
                                val responseJsonStr = linkWalletResponse.usefulData.toString()
                                val tokenizationResponse: ArrayList<SodexoSavedCardDetails>? = Gson().fromJson(responseJsonStr, PaymentUtils.sodexoListType)
                                tokenizationResponse?.let {
                                    for (sCard in tokenizationResponse) {
                                        val paymentOption = PaymentOption()
                                        paymentOption.sourceId = sCard.sourceId
                                        paymentOption.label = sCard.cardSourceDetails.maskedPan
                                        paymentOption.code = "SODEXO"
                                        // Each saved meal card copies the linked base option's
                                        // fields. A missing base option throws on !! and is caught
                                        // below, leaving the cards read so far in the list.
                                        paymentOption.id = linkedOptionId!!
                                        paymentOption.balance = sCard.balance
                                        paymentOption.gateway = paymentOptionsMap[linkedOptionId]!!.gateway
                                        paymentOption.imageUrl = paymentOptionsMap[linkedOptionId]!!.imageUrl
                                        paymentOption.methodName = paymentOptionsMap[linkedOptionId]!!.methodName
                                        paymentOption.methodLabel = paymentOptionsMap[linkedOptionId]!!.methodLabel
                                        paymentOption.methodCode = paymentOptionsMap[linkedOptionId]!!.methodCode
                                        paymentOption.isActive = paymentOptionsMap[linkedOptionId]!!.isActive

                                        sodexoList.add(paymentOption)
                                    }
                                }
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                    "Credpay" -> {
                        // The reply data is read as a map. An "offer" entry becomes the option's
                        // description, and an "eligible" value of false disables the option, with
                        // the "message" entry as its remark.
                        val paymentOption = paymentOptionsMap[linkedOptionId]
                        paymentOption?.let{
                            (linkWalletResponse.usefulData as HashMap<*,*>).let {
                                if( it.containsKey("offer")) paymentOption.description =  it.get("offer")?.toString() ?: ""
                                if((it.get("eligible") == false)) {
                                    paymentOption.isActive = false
                                    paymentOption.remark = it["message"]?.toString() ?: ""
                                }
                            }}
                    }
                }
                // The walk continues after every handled code, including codes that have no branch
                // here.
                checkLinkOptions()
            }else {

                if(status == "paytm_card"){
                    val responseJsonStr = linkWalletResponse.usefulData.toString()
                    val addPaymentsCardFragment = fragment as AddPaymentsCardFragment
                    // The form receives the raw BIN reply. The issuing bank code is kept only when
                    // the result status is "S", compared without case.
                    addPaymentsCardFragment.setBinDetails(responseJsonStr)

                    try {
                        val binDetailsResponse: FetchBinDetailsBody? = Gson().fromJson(responseJsonStr, FetchBinDetailsBody::class.java)
                        if (binDetailsResponse != null && (binDetailsResponse.resultInfo?.resultStatus?.uppercase(Locale.ROOT) == "S")) {
                            newCardBankCode = binDetailsResponse.binDetail.issuingBankCode
                        }

                    } catch (e: java.lang.Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }

        }}
    /**
     * Save action of the add-card form. It builds an unsaved card with the expiry as month then
     * year ("07" and "27" give "0727") and marks it as needing no CVV check, keeping the CVV
     * separately. It then selects the card option and fires the pay button as a new card.
     */
    override fun onSaveClicked(cvv: String, cardNo: String, month: String, year: String, type: String, oneTap: Boolean, cvvLength: Int, cardName: String) {
        val cardPayment = CardPaymentOption()
        cardPayment.cardExpiry = month + year
        cardPayment.cardNumber = cardNo
        cardPayment.isGoingToSaveCard = oneTap
        cardPayment.isSavedLocally = false
        cardPayment.cvvLength = cvvLength.toString()
        cardPayment.isCvvRequired = false
        cardPayment.type = type
        cardPayment.cardType = type
        cardPayment.issuingBankCode = newCardBankCode

        currentCard = cardPayment
        currentPaymentOption = getPaymentOptionForCard()
        cardCVV = cvv
        isSavedCard = false
        payButtonView.performClick()
    }
    /**
     * Called as the user types a CVV in a saved-card row; it updates the selection without
     * redrawing.
     */
    override fun setCardPaymentMethod(paymentMethod: PaymentMethod, card: CardPaymentOption, cvv: String)
    {
        currentPaymentOption = getPaymentOptionForCard()
        currentCard = card
        cardCVV = cvv

        // Hide the keyboard once the entered CVV has the card's CVV length
        card.cvvLength?.let {
            if (cardCVV.length == it.toInt()) {
                hideSoftInput(currentFocus)
            }
        }
    }

    /**
     * True for any non-empty list except [0] and [0,0]: [0,15] and [20] give true, while null or
     * empty give false.
     */
    private fun isPSLA_Available(data: java.util.ArrayList<Int?>?): Boolean {
        var isPSLA_Available = false
        if (data != null && data.isNotEmpty()) {
            isPSLA_Available = true
            if (data.size == 1 && data[0] != null && data[0] == 0) {
                isPSLA_Available = false
            }
            if (data.size == 2 && data[0] != null && data[1] != null && data[0] == 0 && data[1] == 0) {
                isPSLA_Available = false
            }
        }
        return isPSLA_Available
    }

    private fun resetLayouts() {
        // runOnUiThread runs at once when already on the main thread and posts otherwise. Callers
        // on a worker thread therefore get the reset after the code that follows the call.
        runOnUiThread { resetLayoutsUi(this) }
    }

    /**
     * Empties the option sections before they are drawn again, and puts the pay button and footer
     * back to the current selection.
     */
    private fun resetLayoutsUi(activity: PaymentActivity) {
        clearOptionViews()
        resetImagePayViewGroup()
        updateFooterView()
    }

    override fun onPaymentSuccess(paymentResponse: PaymentResponse, custom: String?) {
        // Moves the handling to the main thread before any view is touched.
        runOnUiThread { onPaymentSuccessUi(paymentResponse, this) }
    }

    override fun onPaymentFailure(paymentResponse: PaymentResponse, paymentOptionCode: String) {
        runOnUiThread { onPaymentFailureUi(this, paymentResponse, paymentOptionCode) }
        // The failure analytics event is sent straight away on the calling thread, not on the UI
        // thread.
        FirebaseAnalyticsEvents.eventPaymentFailure(firebaseAnalytics, paymentResponse, paymentOptionCode)
    }

    /**
     * Handles the offer sheet's "apply another code" action. It logs the choice, sends the coupon
     * removal and closes the screen at once, without waiting for the reply.
     */
    override fun onProceed(which: Int) { // for filtered payments
        when (which) {
            1001 -> Events.paymentFilter(this, "apply_another_code", "choose_another_method")
            1002 -> Events.paymentFilter(this, "apply_another_code", "saved_card_na")
            1003 -> Events.paymentFilter(this, "apply_another_code", "new_card_na")
        }
        removeCoupon()
        finish()
    }

    override fun onSaveCardClick(b: Boolean) {
        // Stores the add-card form's save-card toggle on the current card; the toggle is ignored
        // when no card is selected.
        if(currentCard != null) {
            currentCard!!.isGoingToSaveCard = b
        }
    }

}
