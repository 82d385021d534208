package com.galtatia.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.kpi.KeyPerformanceIndicatorEvents
import com.galtatia.models.customer.Customer
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.pass.CustomerPassDetails
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.passDetails.PassInfoViewModel
import com.galtatia.util.Constants
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.Navigator
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util
import com.galtatia.viewmodels.AccountsViewModel
import com.galtatia.viewmodels.CategoryDataViewModel
import com.galtatia.views.BillDetailsView
import it.sephiroth.android.library.tooltip.Tooltip
import java.lang.ref.WeakReference
import java.util.Locale

class CartFragment : Hilt_CartFragment()
    , ProductCartRecycleAdapter.ProductCartRecycleAdapterListener
    , View.OnClickListener
    , UpsellAdapter.UpsellListener
    , BillDetailsView.BillDetailsClickListener
    , OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private lateinit var addTipLayout: ConstraintLayout
    private lateinit var addressTypeLogoLayout: LinearLayout
    private lateinit var applyCouponLayout: ConstraintLayout
    private lateinit var billDetailsLayout: BillDetailsView
    private lateinit var buttonPayment: TextView
    private lateinit var cartItemRecyclerView: RecyclerView
    private lateinit var cartLayout: LinearLayout
    private lateinit var checkoutToolTipView: Tooltip.TooltipView
    private lateinit var choiceList: RecyclerView
    private lateinit var couponAnimationDiscount: TextView
    private lateinit var couponAnimationMessage: TextView
    private lateinit var couponAnimationView: LottieAnimationView
    private lateinit var couponAppliedLayout: ConstraintLayout
    private lateinit var couponAppliedMessage: TextView
    private lateinit var couponAppliedName: TextView
    private lateinit var couponDiscountValue: TextView
    private lateinit var couponLayout: ConstraintLayout
    private lateinit var couponTickAnimationView: LottieAnimationView
    private lateinit var creditsCheckBox: CheckBox
    private lateinit var creditsLayout: ConstraintLayout
    private lateinit var deliverNowButton: Button
    private lateinit var eatclubMembershipStripLayout: ConstraintLayout
    private lateinit var eatclubRenewalMessage: TextView
    private lateinit var eatclubSavingsMessageForUserWithPass: CustomTextView
    private lateinit var eatclubSavingsStripForUserWithPass: ConstraintLayout
    private lateinit var eatclubTopSavingsMessageLayout: ConstraintLayout
    private lateinit var eatclubTopSavingsStripLayout: ConstraintLayout
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var imageAddressType: ImageView
    private lateinit var imageDelivery: ImageView
    private lateinit var layoutButtonsDisabledMsg: FrameLayout
    private lateinit var layoutCircularLoader: RelativeLayout
    private lateinit var noCartLayout: ConstraintLayout
    private lateinit var noNetworkLayout: LinearLayout
    private lateinit var playWinRepeatHeading: WebView
    private lateinit var playWinRepeatLayout: ConstraintLayout
    private lateinit var playWinRepeatOptionsAdapter: PlayWinRepeatOptionsAdapter
    private lateinit var preOrderButton: LinearLayout
    private lateinit var recyclerUpsell: RecyclerView
    private lateinit var removeCouponButton: TextView
    private lateinit var removeEatclubPassButton: TextView
    private lateinit var renewEatclubLayout: ConstraintLayout
    private lateinit var textAddress: TextView
    private lateinit var textAddressType: TextView
    private lateinit var textAvailableCredits: TextView
    private lateinit var textButtonsDisabledMsg: TextView
    private lateinit var textChangeAddress: TextView
    private lateinit var textCreditsUsed: TextView
    private lateinit var textDeliverNowOrLater: TextView
    private lateinit var textDeliveryEta: TextView
    private lateinit var textEatclubPassName: TextView
    private lateinit var textPassMarkedPrice: TextView
    private lateinit var textPassPrice: TextView
    private lateinit var textTitle: TextView
    private lateinit var textTotalPayable: TextView
    private lateinit var textTotalSavingsFromEatclub: TextView
    private lateinit var textUpsell: TextView
    private lateinit var textUseCredits: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var upSellAdapter: UpsellAdapter

    private lateinit var fragmentView: View
    private var cartAdapter: ProductCartRecycleAdapter? = null
    // The animation runs only when "handle_coupon" is true. A missing "coupon_discount" reads as
    // 0.0f, and "coupon_code" may be null.
    private val couponReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val handleCoupon = intent.getBooleanExtra("handle_coupon", false)
            val couponCode = intent.getStringExtra("coupon_code")
            val couponDiscount = intent.getFloatExtra("coupon_discount", 0.0f)
            if (handleCoupon) {
                setCouponAnimation(couponCode, couponDiscount)
            }
        }
    }
    private var isFromUpSell: Boolean = true
    private var upSellProducts: MutableList<SProduct> = ArrayList()
    private var outlet: SOutlet? = null
    // This view model is scoped to the activity, so the cart state is shared with the host and its
    // other fragments and outlives this fragment's view. passInfoViewModel below is scoped to this
    // fragment only.
    private val cartViewModel: CartViewModel by viewModels(ownerProducer = { requireActivity() })
    private lateinit var categoryViewModel: CategoryDataViewModel


    private var isToShowCouponDialog: Boolean = true
    private var shouldShowTooltip: String = ""
    private lateinit var preOrderToolTipView: Tooltip.TooltipView

    private var showCouponDialogCount = 0


    //variable to set auth token.
    private var authToken: String = ""

    private var isFromAddressBottomSheet: Boolean = false
    private var totalItemCount = 0
    private var totalPrice = 0
    private var previousScreen: String = Constants.PREVIOUS_SCREEN
    private var currentScreen: String = "New Cart Screen"
    private lateinit var toast: Toast
    private lateinit var customer: Customer
    private var alertMsg: String = ""
    private val kpi: KeyPerformanceIndicatorEvents = KeyPerformanceIndicatorEvents()

    //passObjects
    private lateinit var passItem: SProduct
    private var oldPriceForDiff = 0
    private var subscriptionSaving = 0f
    private var showDeliverNow : Boolean = false
    private var showDeliverLater : Boolean= false

    // View model scoped to Activity
    private val accountsViewModel
            by viewModels<AccountsViewModel>(ownerProducer = { requireActivity() })
    private val passInfoViewModel
            by viewModels<PassInfoViewModel>()

    private var isCreditsSelected : Boolean = false
    private var isGamesEnabled : Boolean = false

    //playWin
    private var isIncrement : Boolean = false

    private fun attachObservers() {
        // Every observer uses viewLifecycleOwner, so it stops at onDestroyView and never touches
        // the lateinit views of a destroyed view.
        cartViewModel.cartItemsLiveData.observe(viewLifecycleOwner) { cartItems ->
            if (!cartItems.isNullOrEmpty() && cartItems.isNotEmpty()) cartItems
        }

        // A price change refreshes the list items before totalPrice is recorded.
        cartViewModel.cartPrice.observe(viewLifecycleOwner) {
            cartAdapter?.setCartItems(cartViewModel.cartLiveData.value?.items)
            updateCartAdapterOnPriceChanges()
            totalPrice = it
            outlet?.let {
                // Sampling items are set up only when the outlet is loaded and a net cart value is
                // available. toInt() drops any fraction, so a net value of 199.9 becomes 199.
                cartViewModel.getNetCartValue(it.sampling_details)?.let {
                    setupSamplingItems(it.toInt())
                }
            }
        }
        cartViewModel.cartItemCount.observe(viewLifecycleOwner) { itemCount ->
            if (itemCount > 0) {
                cartLayout.visibility = View.VISIBLE
                noCartLayout.visibility = View.GONE
                totalItemCount = itemCount
                if (totalItemCount >= 1) {
                    val size18 =
                        context?.resources?.getDimensionPixelSize(R.dimen.sp18)
                    val size14 =
                        context?.resources?.getDimensionPixelSize(R.dimen.sp14)
                    // Exactly one item uses the singular "Item"; every larger count uses "Items".
                    val spannable =
                        if (totalItemCount > 1) SpannableString("Cart (${totalItemCount} Items)")
                        else SpannableString("Cart (${totalItemCount} Item)")
                    // StyleSpan takes only the style flag of each loaded asset font, so the span
                    // carries bold or normal weight, not the asset typeface itself.
                    val str1 = StyleSpan(
                        Typeface.createFromAsset(
                            context?.assets,
                            FontUtils.getFontPath("Bold")
                        ).style
                    )
                    val str2 = StyleSpan(
                        Typeface.createFromAsset(
                            context?.assets,
                            FontUtils.getFontPath("Regular")
                        ).style
                    )
                    // The title reads "Cart (N Items)". Indices 0–4 cover "Cart" and 5 to the end
                    // cover the bracketed count; the space at index 4 stays unstyled. For 3 items
                    // the text is 14 characters, so the later spans run 5–14 over "(3 Items)".
                    spannable.setSpan(
                        size18?.let { AbsoluteSizeSpan(it) },
                        0,
                        4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        context?.let { ContextCompat.getColor(it, R.color.color_cart_title) }
                            ?.let { ForegroundColorSpan(it) },
                        0,
                        4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(str1, 0, 4, 0)
                    spannable.setSpan(str2, 5, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    spannable.setSpan(
                        size14?.let { AbsoluteSizeSpan(it) },
                        5,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        context?.let { ContextCompat.getColor(it, R.color.color_text_subtitle) }
                            ?.let { ForegroundColorSpan(it) },
                        5,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textTitle.text = spannable
                }
            } else {
                // With no items, the title falls back to the resource string uppercased in the
                // default locale.
                cartLayout.visibility = View.GONE
                noCartLayout.visibility = View.VISIBLE
                textTitle.text = getString(R.string.title_cart_screen).uppercase(Locale.getDefault())
            }
        }
        // Null carts are ignored. A non-null cart clears the loader, refreshes the list, reworks
        // the eat club strips and marks the data as coming from the remote cart, then rebuilds the
        // bill.
        cartViewModel.cartLiveData.observe(viewLifecycleOwner) { cart ->
            if(cart == null){
                return@observe
            }
            cartViewModel.loadingStateLiveData.value = false
            cartAdapter?.setCartItems(cartViewModel.cartLiveData.value?.items)
            setEatclubTopSavingsStrip(cart)
            cartViewModel.setDataUpdatedFromRemoteCart(true)
            // The renewal strip needs a logged-in user and a pass response that carries customer
            // pass details.
            if(SessionUtil.isUserLoggedIn(context) && passInfoViewModel.passResponse.value != null){
                passInfoViewModel.passResponse.value?.customerPassDetails?.let { setEatclubRenewalStrip(cart, it) }
            }
            updateBillDetails(cart)
        }
        cartViewModel.postCartApiStatus.observe(viewLifecycleOwner) { status ->
            if (status == CartOperationStatus.SUCCESS) {
            } else {
                Util.showToastWithCenteredText(
                    context,
                    "Something went wrong.",
                    Toast.LENGTH_LONG
                )
            }
        }
        cartViewModel.putCartApiStatus.observe(viewLifecycleOwner) { status ->
            if (status == CartOperationStatus.SUCCESS) {
            } else {
                Util.showToastWithCenteredText(
                    context,
                    "Something went wrong.",
                    Toast.LENGTH_LONG
                )
            }
        }
        cartViewModel.loadingStateLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                layoutCircularLoader.visibility = View.VISIBLE
            } else {
                layoutCircularLoader.visibility = View.GONE
            }
        }

        cartViewModel.noInternetLiveData.observe(viewLifecycleOwner) { internetNotAvailable ->
            if (internetNotAvailable) {
                noNetworkLayout.visibility = View.VISIBLE
            } else {
                noNetworkLayout.visibility = View.GONE
            }
        }

        passInfoViewModel.passResponse.observe(viewLifecycleOwner) { response ->
            if (response?.success == Constants.TRUE) {
                var eatclubTopSavingsProduct: Any? = null
                var renewalAvailability: String? = null
                // Every recommendation is scanned. The last entry with renewalAvailability TRUE
                // decides renewal, and the last other entry with showSavingsStrip TRUE supplies
                // the savings product. An entry flagged for renewal is never taken as the savings
                // product.
                for (data in response.recommendationData) {
                    if (data.renewalAvailability == Constants.TRUE) {
                        renewalAvailability = data.renewalAvailability
                    } else if (data.showSavingsStrip == Constants.TRUE) {
                        eatclubTopSavingsProduct = data.recommendationProduct
                    }
                }

                renewEatclubLayout.visibility =
                    if (renewalAvailability == Constants.TRUE) View.VISIBLE else View.GONE

                // The savings strip for pass holders needs both a savings product and customer
                // pass details.
                eatclubSavingsStripForUserWithPass.visibility =
                    if (eatclubTopSavingsProduct != null && response.customerPassDetails != null) View.VISIBLE else View.GONE
            } else {
                // A null or unsuccessful response hides the renewal layout and the savings
                // message.
                renewEatclubLayout.visibility = View.GONE
                eatclubSavingsMessageForUserWithPass.visibility = View.GONE
            }
        }

        accountsViewModel.isNewCustomerLiveData.observe(viewLifecycleOwner) { }
        accountsViewModel.lastOrderDaysLiveData.observe(viewLifecycleOwner) { }
    }

    private fun setEatclubTopSavingsStrip(cart: Cart) {
        val customerDetails = SessionUtil.getCustomerEntity()
        // Pass details from the latest pass response win; the copy stored on the customer entity
        // is only a fallback.
        val customerPassDetails =
            passInfoViewModel.passResponse.value?.customerPassDetails ?: customerDetails?.customer_pass_details
        val customerGroup = customerDetails?.customerGroup()
        // The strip replaces the payment button only for an eat club customer whose pass is still
        // valid and for whom the view model builds a message. Any other case restores the payment
        // button, hides the pass price fields, clears the no-internet flag and starts a remote
        // call.
        if (customerGroup == Constants.EAT_CLUB_CUSTOMER && customerDetails?.isPassValid(customerPassDetails?.passExpiresAt) == true) {
            cartViewModel.getEatClubTopSavingsMessage(
                customerPassDetails,
                resources
            )?.let {
                eatclubTopSavingsMessageLayout.text =
                    context?.let { it1 -> Util.getStyledText(it, it1, false) }
                eatclubTopSavingsStripLayout.visibility = View.VISIBLE
                buttonPayment.visibility = View.GONE
            } ?: run {
                eatclubTopSavingsStripLayout.visibility = View.GONE
                buttonPayment.visibility = View.VISIBLE
                textPassPrice.visibility = View.GONE
                textPassMarkedPrice.visibility = View.GONE
                removeEatclubPassButton.visibility = View.GONE
                cartViewModel.noInternetLiveData.value = false
                cartViewModel.remoteNetworkCall(null)
                return
            }
        } else {
            eatclubTopSavingsStripLayout.visibility = View.GONE
            buttonPayment.visibility = View.VISIBLE
            textPassPrice.visibility = View.GONE
            textPassMarkedPrice.visibility = View.GONE
            removeEatclubPassButton.visibility = View.GONE
            cartViewModel.noInternetLiveData.value = false
            cartViewModel.remoteNetworkCall(null)
            return
        }
    }

    private fun setEatclubRenewalStrip(cart: Cart, customerPassDetails: CustomerPassDetails) {
        //Render eatclub top savings if not un-able to render then render eatclub renewal
        val customerDetails = SessionUtil.getCustomerEntity()
        val customerGroup =
            customerDetails?.customerGroup()
        if (customerGroup == Constants.EAT_CLUB_CUSTOMER && customerDetails?.isPassValid(customerPassDetails.passExpiresAt) == true) {
            cartViewModel.getEatClubTopSavingsMessage(
                customerPassDetails,
                resources
            )?.let {
                eatclubTopSavingsMessageLayout.text =
                    context?.let { it1 -> Util.getStyledText(it, it1, false) }
                eatclubTopSavingsStripLayout.visibility = View.VISIBLE
                buttonPayment.visibility = View.GONE
                return
            }
            // A valid eat club pass with no savings message opens the eat club bottom sheet
            // instead. The host activity must be a BaseActivity or the cast throws.
            Navigator.showEatClubBottomSheet(
                activity as BaseActivity
            )
            eatclubTopSavingsStripLayout.visibility = View.GONE
            buttonPayment.visibility = View.VISIBLE
            return
        }
        // Customers outside the eat club group, or with an expired pass, get the renewal message
        // and the membership strip instead of the savings strip.
        eatclubTopSavingsStripLayout.visibility = View.GONE
        buttonPayment.visibility = View.VISIBLE
        eatclubRenewalMessage.text =
            passInfoViewModel.passResponse.value?.unregisteredUserData()?.renewedPassString
        eatclubMembershipStripLayout.visibility =
            if (cartViewModel.shouldShowEatclubStrip(passInfoViewModel.passResponse)) View.VISIBLE else View.GONE
    }

    private fun updateBillDetails(cart: Cart) {
        var billDetailsDto: BillDetailsDto? = null
        try {
            // A malformed bill-details string is reported and leaves billDetailsDto null, so the
            // older flow below makes no bill update.
            billDetailsDto = Gson().fromJson(cart.billDetails, BillDetailsDto::class.java)
        } catch (ex: JsonSyntaxException) {
            Util.writeCrashReport(ex)
        }
        // The new flow takes bill info straight from the cart. Scheduling flags are read from the
        // outlet timings and are left unchanged when the outlet or its timings are null.
        if(CompatibilityUtils.shouldUseNewCartDaatFlow()) {
            outlet?.outletTimings?.let { cartViewModel.getSchedulingData(cart, it) }
                ?.let { showDeliverNow = it.showPreorder }
            outlet?.outletTimings?.let { cartViewModel.getSchedulingData(cart, it) }
                ?.let { showDeliverLater = it.showDeliverLater }
            billDetailsLayout.billInfo = cart.bill
        } else {
            // The older flow passes a zero sampling discount and tax computed with preApplied set
            // to true.
            billDetailsDto?.let {
                billDetailsLayout.setBillInfo(
                    it,
                    outlet?.calculateTax(preApplied = true),
                    eatClubCashInfo = cart.eatClubCash,
                    samplingDiscount = 0.0
                )
            }
        }
    }

    override fun onPutCartFailure(title: String, message: String) {

    }

    override fun onPutCartSuccess(cart: Cart, message: String) {

    }

    override fun onImageClick(
        outletProduct: SProduct,
        item: View
    ) {
        if (CompatibilityUtils.isExpandProductImageEnabled())
            Navigator.navigateToExpandedProductImageScreen(item, activity, outletProduct)
    }

    // couponView must contain all five ids, because a missing one makes its cast throw. The
    // selected state is set on all five together.
    private fun setCouponSelected(couponView: View, selected: Boolean) {

        val views = ArrayList<TextView>()
        val couponWalletTitle = couponView.findViewById<View>(R.id.coupon_wallet_title) as TextView
        val couponName = couponView.findViewById<View>(R.id.coupon_txt_name) as TextView
        val couponLabel = couponView.findViewById<View>(R.id.coupon_txt_label) as TextView
        val couponDescription = couponView.findViewById<View>(R.id.coupon_txt_description) as TextView
        val tvSeeDetails = couponView.findViewById<View>(R.id.tv_see_details) as TextView

        views.add(couponName)
        views.add(couponLabel)
        views.add(couponDescription)
        views.add(tvSeeDetails)
        views.add(couponWalletTitle)

        for (view in views) {
            view.isSelected = selected
        }
    }

    override fun onChoiceClick(upsellFlavor: UpsellFlavor?, grayView: TextView?) {

    }

    override fun onBillDetailsViewClicked(view: View?) {
        cartViewModel.viewBillDetailsClicked(billDetailsLayout.billInfo)
    }

    override fun onVariantItemClick(posI: Int, posJ: Int, isSelect: Boolean) {
    }

    override fun onQuantityUpdate(posI: Int, quantity: Int, isProductRemoved: Boolean) {
        if (isProductRemoved) {
            cartViewModel.removeProductFromCart(posI, quantity)
            // The analytics label is the position followed by "_0_0". A removal logs ZERO and an
            // update logs the new quantity. A removal changes the cart before logging, while an
            // update logs first.
            customEventTracker(
                Constants.ITEM_QTY_CHANGED, posI.toString().plus("_0_0"),
                "Quantity: $quantity", Constants.ZERO
            )
        } else {
            customEventTracker(
                Constants.ITEM_QTY_CHANGED, posI.toString().plus("_0_0"),
                "Quantity: $quantity", quantity
            )
            cartViewModel.updateCartProduct(posI, position = 0, quantity = quantity)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.text_deliver_now_cart_bottom_sheet,
            R.id.layout_delivery,
            R.id.layout_delivery_mode,
            R.id.text_change -> {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen,
                    currentScreen,
                    "Change Address",
                    "Cart Screen",
                    -1,
                    WeakReference(requireContext())
                )
                // Reading availableCoupons runs its getter, which checks coupon availability and
                // fetches coupons; the value itself is Unit.
                availableCoupons
            }
            R.id.imageBack, R.id.buttonContinueOrdering ->
                Navigator.navigateToHome(activity, null, null)
            R.id.removePass, R.id.textApply -> addRemoveEatclubPass()
            R.id.tvAddTip20 -> {
                // The tip amount comes from CartViewModel.getTipAmount, and the KPI label is the
                // quick-add value as text.
                addRemoveTipValue(CartViewModel.getTipAmount(Constants.QUICK_ADD_20), view as TextView)
                Navigator.storeCustomSegmentsEventKPI(
                    KeyPerformanceIndicatorEvents.cartTipPopup,
                    KeyPerformanceIndicatorEvents.tapCta,
                    "20"
                )
            }
            R.id.tvAddTip30 -> {
                addRemoveTipValue(CartViewModel.getTipAmount(Constants.QUICK_ADD_30), view as TextView)
                Navigator.storeCustomSegmentsEventKPI(
                    KeyPerformanceIndicatorEvents.cartTipPopup,
                    KeyPerformanceIndicatorEvents.tapCta,
                    "30"
                )
            }
            R.id.tvAddTip50 -> {
                addRemoveTipValue(CartViewModel.getTipAmount(Constants.QUICK_ADD_50), view as TextView)
                Navigator.storeCustomSegmentsEventKPI(
                    KeyPerformanceIndicatorEvents.cartTipPopup,
                    KeyPerformanceIndicatorEvents.tapCta,
                    "50"
                )
            }
            R.id.layout_bottom_sheet_gone_state -> {}
            R.id.imageClose -> {
                Navigator.navigateToHome(activity, null, null)
                Navigator.storeCustomSegmentsEventKPI(
                    KeyPerformanceIndicatorEvents.cartCrossIcon,
                    KeyPerformanceIndicatorEvents.tapCta,
                    cartViewModel.getCartEntity()?.id
                )
            }
            R.id.buttonPayment -> {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    Constants.NEW_CART_SCREEN,
                    Constants.PAYMENT_SCREEN,
                    "Make Payment Button",
                    "Checkout",
                    -1,
                    WeakReference<Context>(context)
                )
                checkForItemsEligibility()
            }
            R.id.layout_apply_credits -> {
                onCreditsSelected()
            }

            R.id.textSeeDetails -> showCouponDetails()
            R.id.payment_coupon_image_remove, R.id.payment_tex_coupon_remove ->
                removeCoupon()
            R.id.tv_playnwin_opt_more ->{}
        }
    }

    private fun onCreditsSelected() {
        cartViewModel.loadingStateLiveData.value = true
        // The loader shows before the toggle. Selecting applies credits through a remote call;
        // deselecting reloads the cart with authToken instead.
        isCreditsSelected = !isCreditsSelected
        if (isCreditsSelected) {
            textUseCredits.setTextColor(resources.getColor(R.color.black))
            imageUseCredits.setImageDrawable(resources.getDrawable(R.drawable.ic_handle))
            cartViewModel.remoteNetworkCall(null) {
                cartViewModel.applyCredits()
            }
            kpi.storeEvent(KeyPerformanceIndicatorEvents.keyCartCoupon, KeyPerformanceIndicatorEvents.deepeval_gameplay_int_cart_wallet_apply_tap)
        } else {
            textUseCredits.setTextColor(Color.parseColor(Constants.TEXT_COLOR_COUPON_TITLE))
            imageUseCredits.setImageDrawable(resources.getDrawable(R.drawable.ic_deal_coupon_unselected))
            cartViewModel.remoteNetworkCall (null) {
                cartViewModel.getCart(authToken)
            }
        }
    }

    private fun showCouponDetails() {}

    private val availableCoupons: Unit
        private get() {

            if (CompatibilityUtils.shouldUseNewCartDaatFlow()) {
                // Only the new cart flow checks couponEnabled, and only an explicit false blocks;
                // a null value still fetches coupons.
                if (outlet?.couponEnabled == false) {
                    Util.showToast(activity, R.string.coupons_not_available_str, Toast.LENGTH_LONG)
                    return
                }
            }
            fetchCoupons()
        }


    private fun fetchCoupons() {
        // Coupons need a logged-in user with a stored customer entity; otherwise the login page
        // opens with the coupon action.
        if (SessionUtil.isUserLoggedIn(context) && SessionUtil.getCustomerEntity() != null) {
            // Taps are debounced on elapsedRealtime, which is monotonic and unaffected by
            // wall-clock changes. With a 1000 ms interval, taps at 5000 and 5600 ms run once and a
            // tap at 6100 ms runs again. Only accepted taps move mLastClickTime.
            if (SystemClock.elapsedRealtime() - mLastClickTime < mButtonClickInterval) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            if (cartViewModel.cartItemsLiveData.value != null && cartViewModel.cartItemsLiveData.value?.isNotEmpty() == true) {
                updateCartAdapterOnPriceChanges()
                Navigator.storeCustomSegmentsEventKPI(KeyPerformanceIndicatorEvents.cartCouponWidget)
            } else {
                Util.showToast(requireContext(), R.string.empty_cart_message)
            }
        } else {
            Navigator.showLoginPage(activity, PageIdentifier.FROM_COUPON_LOGIN_ACTION)
        }
    }

    private fun removeCoupon() {
        // The loader shows before the remote call starts.
        cartViewModel.loadingStateLiveData.value = true
        cartViewModel.remoteNetworkCall(null) { cartViewModel.removeCoupon() }
    }

    // This returns the screen to the apply-coupon state and lets the coupon dialog show again.
    private fun removeAppliedCoupon() {
        updateCartAdapterOnPriceChanges()
        couponAppliedLayout.visibility = View.GONE
        couponLayout.visibility = View.VISIBLE
        isToShowCouponDialog = true
        customEventTracker(
            Constants.TRACKER_CATEGORY_COUPONS,
            Constants.TRACKER_ACTION_REMOVED, 0
        )
    }

    private fun addRemoveTipValue(tipValue: Int, tipTextView: TextView) {
        // The loader shows on both the select and the deselect path.
        cartViewModel.loadingStateLiveData.value = true
        // Tapping an unselected tip first deselects any other selected tip, meaning
        // AppCompatTextView children whose text contains "₹". This keeps at most one tip selected.
        // Tapping the selected tip removes the tip instead.
        if (!tipTextView.isSelected) {
            for (i in 0 until addTipLayout.getChildCount()) {
                if (addTipLayout.getChildAt(i) is AppCompatTextView) {
                    val tip: AppCompatTextView = addTipLayout.getChildAt(i) as AppCompatTextView
                    val tipText = tip.text
                    if (tipText.contains("₹") && tip.isSelected) {
                        tipButtonSelection(tip, false)
                    }
                }
            }
            tipButtonSelection(tipTextView, true)
            cartViewModel.postTipValue(tipValue)
            Util.customClickEventsAnalytics(
                firebaseAnalytics,
                Constants.CUSTOM_CLICK_EVENT,
                previousScreen,
                currentScreen,
                getString(R.string.rupee) + "(" + tipValue + ") Tip",
                "Add Tip",
                -1,
                WeakReference<Context>(tipTextView.context)
            )
        } else {
            tipButtonSelection(tipTextView, false)
            Util.customClickEventsAnalytics(
                firebaseAnalytics,
                Constants.CUSTOM_CLICK_EVENT,
                previousScreen,
                currentScreen,
                getString(R.string.rupee) + "(" + tipValue + ") Tip",
                "Remove Tip",
                -1,
                WeakReference<Context>(tipTextView.context)
            )
            cartViewModel.removeTipValue()
        }
    }

    // Selected tips get white text on the actionable background; unselected ones go back to orange
    // text on the plain coupon background.
    private fun tipButtonSelection(tipTextView: TextView, isSelected: Boolean) {
        tipTextView.isSelected = isSelected
        tipTextView.setTextColor(Color.parseColor(if (isSelected) "#FFFFFF" else "#FF5500"))
        tipTextView.setBackgroundResource(if (isSelected) R.drawable.bg_button_actionable_coupon else R.drawable.bg_coupon_button_view)
    }


    fun onChangeAddress() {
    }


    // position must be a valid index into upSellProducts.
    override fun onUpSellPosition(position: Int) {
        nextScreen = Constants.PDP_SCREEN
        kpi.upsellProductId = upSellProducts[position].sku_id

        var filterTag: String? = null

        // Only widget products send the click KPI and the sponsored callback, and only when a
        // tracker object exists for the current customer.
        if (upSellProducts[position] is WidgetProduct) {
            val widgetProduct: WidgetProduct = upSellProducts[position] as WidgetProduct
            kpi.upsellBannerClickProductName = widgetProduct.productName

            widgetProduct.getWidgetTrackerObject(SessionUtil.getCustomerEntity()?.customer_id)?.let {
                kpi.trackEvents(
                    KeyPerformanceIndicatorEvents.CART_UPSELL_PRODUCT_CLICK, it
                )
                widgetProduct.trackEventCallBack?.invoke(Constants.UP_SELL_CLICK_INTERACTION)
            }
        }

        Navigator.showDetailsPageOnOutlet(
            context,
            outlet?.id,
            upSellProducts[position].sku_id,
            upSellProducts[position].product.imageUrl?.default,
            upSellProducts[position].product.imageUrl?.defaultThumbnail,
            outlet?.name,
            (activity as BaseActivity).getPageURLFromCategory(upSellProducts[position].product.category),
            previousScreen,
            currentScreen,
            kpi,
            filterTag
        )
    }

    private fun loadUpSellProducts(saleProductResponse: SaleProductResponse) {
        // isFromUpSell makes this run once per fragment instance; later responses are ignored.
        if (isFromUpSell) {
            isFromUpSell = false

            // Only the first sale's products are used. Backfilled products are swapped for widget
            // products that carry a sponsored-event callback, and each callback is bound to its
            // own index i.
            saleProductResponse.sales?.get(0)?.let {
                it.products?.let { tempProducts ->
                    upSellProducts = tempProducts
                    for (i in 0 until upSellProducts.size) {
                        //Sponsored banner to be shown for  backfilled products
                        if (upSellProducts[i].isBackFilled()) {
                            val pageId: String? =
                                if(outlet?.context != null) {
                                    outlet?.context!!.pageId
                                }else{
                                    ""
                                }
                            // The outlet must be loaded before backfilled products arrive, or the
                            // !! throws. A missing outlet context gives an empty pageId.
                            val outletId: Int = outlet!!.id
                            upSellProducts[i] = upSellProducts[i].getWidgetProductTypeForProduct(
                                pageId,
                                outletId,
                                Constants.CART_STRUCTURED_OUTLET,
                                cartViewModel.cartLiveData
                            )
                            (upSellProducts[i] as WidgetProduct).trackEventCallBack =
                                { eventAction: String ->
                                    upSellProducts[i].trackBackFilledSponsoredEvents(
                                        upSellProducts[i],
                                        eventAction
                                    )
                                }
                        }
                    }
                    cartViewModel.setUpsellProducts(upSellProducts)
                    // The heading is set only for a non-empty list; the adapter below is attached
                    // either way.
                    if (upSellProducts.size > 0) {
                        linearUpsell.setVisibility(View.VISIBLE)
                        textUpsell.setText(
                            String.format(
                                getString(R.string.title_cart_suggestions),
                                upSellProducts.size
                            )
                        )
                    }
                }
            }

            upSellAdapter.setSurfaceUpsell(Constants.CART_SCREEN)

            upSellAdapter.addProducts(SaleProductResponse.getUpSellProduct(context, upSellProducts))
            recyclerUpsell.setAdapter(upSellAdapter)
            upSellAdapter.notifyDataSetChanged()
        }
    }

    private fun customEventTracker(action: String, label: String, value: Int) {
        // Tracking is skipped when the fragment is detached, and the host must be a BaseActivity.
        if (activity != null) {
            (activity as BaseActivity).customEventTracker(
                Constants.TRACKER_CATEGORY_CART,
                action,
                label,
                value
            )
        }
    }

    // Items are refreshed only while the apply-coupon layout is visible.
    private fun updateCartAdapterOnPriceChanges() {
        if (cartAdapter != null && applyCouponLayout != null && applyCouponLayout.visibility == View.VISIBLE) {
            cartAdapter?.setCartItems(cartViewModel.cartLiveData.value?.items)
        }
    }


    private fun setupSamplingItems(msp: Int) {
        cartViewModel.setupSamplingItems(cartViewModel.cartLiveData.value?.items, msp)
    }

}
