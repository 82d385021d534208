/*
 * Runs the cart screen: it shows cart lines, upsell suggestions, the coupon, credit, tip and pass
 * sections, the bill breakdown and the checkout bar, and turns taps into calls on an
 * activity-scoped CartViewModel. Data moves in one direction: taps change products and call
 * postCart, putCart or updateRemoteCart, the view model publishes LiveData, and the observers
 * registered in attachObservers redraw the screen. Flags such as isFromUpSell,
 * isFromAddressBottomSheet, isCreditsSelected and oldPriceForDiff carry state between those
 * callbacks, so each must be set before the view-model call whose result it qualifies. The
 * checkout button's CheckoutButtonText tag, set by updateBottomAddressSheet and showPaymentButton,
 * decides what a tap on it does.
 */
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
import android.app.Activity
import android.content.ContextWrapper
import android.content.res.ColorStateList
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtatia.models.OutletServiceCharge
import com.galtatia.models.getCart.Item
import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.order.OrderDetails
import com.galtatia.models.outlet.SamplingItem
import com.galtatia.models.outletStructured.SProductSize
import com.galtatia.models.pass.PassInfoResponse
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import android.graphics.Paint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.fr.settings.AppSettings
import com.galtatia.ViewModelFactory
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.models.ContestInfo
import com.galtatia.models.customer.Address
import com.galtatia.models.outlet.SamplingDetails
import com.galtatia.models.outletStructured.SCategory
import com.galtatia.models.outletStructured.SProductCustomization
import com.galtatia.models.outletStructured.SProductCustomizationType
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.StringUtil
import java.util.ArrayList
import java.util.HashMap
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.fr.settings.SharedPrefs
import com.galtatia.ProjectActivity
import com.galtatia.analytics.BranchAnalyticsEvents
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.fragments.ChangeAddressFragment
import com.galtatia.fragments.EatclubBottomSheetFragment
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.outletTimings.OutletTimingsRepository
import java.net.UnknownHostException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.os.Handler
import android.view.LayoutInflater
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galtatia.models.PlayWinGameResponse
import com.galtatia.util.OutletUtils
import kotlin.math.roundToInt
import android.os.Looper
import androidx.core.content.ContextCompat.getColor
import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.setPadding
import com.galtatia.location.AddressActivity
import com.galtatia.views.BillDetailsToolTipView
import android.content.IntentFilter
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galtatia.activities.CartActivity
import com.google.gson.reflect.TypeToken
import com.galtatia.customization.CustomizationBottomSheetFragment
import com.galtatia.models.getCart.GetCart
import com.galtatia.models.meta.Meta
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Hilt injects this fragment, and it implements the listener interfaces of the cart, upsell and
 * game-option adapters, the bill view and the HTTP task wrapper, so all of those call back into it
 * directly. Network replies that do not go through the view model arrive in onTaskComplete, keyed
 * by task code.
 */
@AndroidEntryPoint
class CartFragment : Hilt_CartFragment()
    , ProductCartRecycleAdapter.ProductCartRecycleAdapterListener
    , View.OnClickListener
    , UpsellAdapter.UpsellListener
    , BillDetailsView.BillDetailsClickListener
    , OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    // Holds the four tip buttons. The chosen tip is never kept in a field: tipAmountSelected and
    // addRemoveTipValue work it out each time by scanning this layout's AppCompatTextView children
    // for the one whose selected flag is set.
    private lateinit var addTipLayout: ConstraintLayout
    private lateinit var addressTypeLogoLayout: LinearLayout
    private lateinit var applyCouponLayout: ConstraintLayout
    // Cleared and filled again on every cart update by updateBillDetails, which passes it the
    // current credits choice so it can show amounts with or without credit.
    private lateinit var billDetailsLayout: BillDetailsView
    // Its tag holds a CheckoutButtonText constant, set by showPaymentButton or
    // updateBottomAddressSheet. onClick compares that tag by identity to choose between payment,
    // address, login and slot selection, so the label and the tag must always be set together.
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
    // Its checked state is copied into isCreditsSelected only inside onCreditsSelected, after the
    // click has already toggled the box.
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
    // Shows the game header as HTML loaded through loadDataWithBaseURL in setPlayWinRepeatUI.
    private lateinit var playWinRepeatHeading: WebView
    private lateinit var playWinRepeatLayout: ConstraintLayout
    // Built again on every successful game response, so any earlier adapter is dropped together
    // with its selection state.
    private var playWinRepeatOptionsAdapter: PlayWinRepeatOptionsAdapter? = null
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
    private var upSellAdapter: UpsellAdapter? = null

    private lateinit var fragmentView: View
    // Created on the first cart-items emission in observeCartItems. onCreateView attaches an
    // existing adapter to the newly inflated RecyclerView, so a recreated view keeps the same
    // adapter instance.
    private var cartAdapter: ProductCartRecycleAdapter? = null
    // Receives the local broadcast "ACTION_NOTIFY_COUPON", registered in onCreateView. The
    // animation plays only when the "handle_coupon" extra is true. A missing code arrives as null
    // and a missing discount as 0f.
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
    // Starts true, so the first cart-items emission skips the upsell quantity sync. Each upsell
    // tap sets it again, so the emission caused by that tap does not overwrite the quantity just
    // changed locally. observeCartItems resets it to false after skipping once.
    private var isFromUpSell: Boolean = true
    // Row positions match UpsellAdapter rows. The upsell callbacks index this list directly by
    // adapter position, so it must not be reordered while the adapter shows it.
    private var upSellProducts: MutableList<SProduct> = ArrayList()
    // Saved outlet read in onCreateView. It supplies the sampling rules and samplingProductMap
    // used by setupSamplingItems and getSamplingItemById.
    private var outlet: SOutlet? = null
    // Scoped to the activity, so the hosting activity and its other fragments share the same cart
    // state, and that state outlives this fragment's view.
    internal val cartViewModel: CartViewModel by viewModels(ownerProducer = { requireActivity() })
    private var categoryViewModel: CategoryDataViewModel? = null


    // Works together with showCouponDialogCount: observePostCartStatus sets this to false and
    // raises the count on each successful post. setMembershipPopup plays the savings animation
    // only when this is false and the count is exactly 1, then sets it back to true.
    private var isToShowCouponDialog: Boolean = true
    // One of "", "outlet" or "preorder", chosen in resetDeliverNowLaterAndToolTipBooleanValues and
    // read by showTooltip.
    private var shouldShowTooltip: String = ""
    private lateinit var preOrderToolTipView: Tooltip.TooltipView

    // Counts successful post-cart results. Because setMembershipPopup requires the value 1, only
    // the first successful post can trigger the animation.
    private var showCouponDialogCount = 0


    //variable to set auth token.
    private var authToken: String = ""

    // Set when an address is picked in ChangeAddressFragment. While true, updateBottomAddressSheet
    // sends putCart, and observePutCartStatus does not open the payment screen for that reply.
    // Every put-cart status, including null, clears it.
    private var isFromAddressBottomSheet: Boolean = false
    private var totalItemCount = 0
    // Last value published by cartPrice. It is copied into oldPriceForDiff just before a quantity
    // change and reported as the cart value in checkout analytics.
    private var totalPrice = 0
    private var previousScreen: String = Constants.PREVIOUS_SCREEN
    private var currentScreen: String = "New Cart Screen"
    // Shared Toast handle passed to Util.intentCreateToast on every call.
    private var toast: Toast? = null
    private var customer: Customer? = null
    // Message of the most recent pass-removal dialog, exposed through getAlertMsg.
    private var alertMsg: String = ""
    private val kpi: KeyPerformanceIndicatorEvents = KeyPerformanceIndicatorEvents()

    //passObjects
    private var passItem : SProduct?= null
    // Cart price taken just before an increment or decrement. updateCartAdapterOnPriceChanges
    // subtracts it from the next cartPrice to get the per-brand change.
    private var oldPriceForDiff = 0
    // cart.subscription_saving from the latest cart. It decides which savings strip shows and the
    // wording of the pass-removal dialog.
    private var subscriptionSaving = 0f
    // Both flags come from OutletTimingsRepository for the brands in the cart. They control the
    // checkout button, the disabled-service message and whether the deliver-later toggle is
    // enabled.
    private var showDeliverNow : Boolean = false
    private var showDeliverLater : Boolean= false

    // View model scoped to Activity
    private val accountsViewModel
            by viewModels<AccountsViewModel>(ownerProducer = { requireActivity() })
    // Scoped to the fragment, unlike the cart and accounts view models, so pass data is loaded
    // again for each fragment instance.
    private val passInfoViewModel
            by viewModels<PassInfoViewModel>()

    // Chooses total_payable_with_credit over total_payable, is passed to BillDetailsView and the
    // payment screen, and makes onBillDetailsItemClick show credit-adjusted amounts.
    private var isCreditsSelected : Boolean = false
    // Read from Firebase Remote Config "games_enabled" in setRemoteConfig. onResume checks it
    // after login before reloading the game.
    private var isGamesEnabled : Boolean = false

    //playWin
    private var isIncrement : Boolean = false

    // Registers every observer against viewLifecycleOwner. LiveData delivers values only while
    // that lifecycle is at least started, which is after onCreateView has assigned every view
    // these callbacks touch, and observation ends with the view. Each call adds new observers, so
    // it runs once per created view.
    private fun attachObservers() {
        cartViewModel.cartItemsLiveData.observe(viewLifecycleOwner) { cartItems ->
            observeCartItems(cartViewModel, cartItems)
        }

        // The order matters here. The adapter first gets the fresh cart Items so rows show new
        // prices, then the per-brand difference is applied, then totalPrice is stored for the next
        // change. Last, sampling items are checked again against the net cart value, truncated by
        // toInt, so 349.8 becomes 349.
        cartViewModel.cartPrice.observe(viewLifecycleOwner) {
            cartAdapter?.setCartItems(cartViewModel.cartLiveData.value?.items)
            updateCartAdapterOnPriceChanges()
            totalPrice = it
            outlet?.let {
                cartViewModel.getNetCartValue(it.sampling_details)?.let {
                    setupSamplingItems(it.toInt())
                }
            }
        }
        // Switches between the cart and empty-cart layouts and rebuilds the toolbar title from the
        // item count.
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
                    // For 3 items the title is "Cart (3 Items)" and for 1 item it is "Cart (1
                    // Item)". Indices 0 to 4 cover "Cart", and index 5 onward covers the bracketed
                    // count.
                    val spannable =
                        if (totalItemCount > 1) SpannableString("Cart (${totalItemCount} Items)")
                        else SpannableString("Cart (${totalItemCount} Item)")
                    // StyleSpan takes only the style flag of the asset typeface, such as bold, not
                    // the typeface itself, so the title keeps its own font family.
                    val boldStyleSpan = StyleSpan(
                        Typeface.createFromAsset(
                            context?.assets,
                            FontUtils.getFontPath("Bold")
                        ).style
                    )
                    val regularStyleSpan = StyleSpan(
                        Typeface.createFromAsset(
                            context?.assets,
                            FontUtils.getFontPath("Regular")
                        ).style
                    )
                    // "Cart" gets the sp18 size, the title colour and bold.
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
                    spannable.setSpan(boldStyleSpan, 0, 4, 0)
                    // From index 5 to the end, the count gets regular style, the sp14 size and the
                    // subtitle colour.
                    spannable.setSpan(regularStyleSpan, 5, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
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
                cartLayout.visibility = View.GONE
                noCartLayout.visibility = View.VISIBLE
                // An empty cart shows the plain screen title in upper case for the default locale.
                textTitle.text = getString(R.string.title_cart_screen).uppercase(Locale.getDefault())
            }
        }
        // Null carts are skipped. A real cart turns the loader off, gives the adapter its Items
        // and redraws the savings strip. It also sets isDataUpdatedFromRemoteCart so the next
        // cart-items emission redraws the strip with the updated product list. The renewal strip
        // is updated only for a logged-in user whose pass response is already loaded, and the bill
        // is redrawn last.
        cartViewModel.cartLiveData.observe(viewLifecycleOwner) { cart ->
            if(cart == null){
                return@observe
            }
            cartViewModel.loadingStateLiveData.value = false
            cartAdapter?.setCartItems(cartViewModel.cartLiveData.value?.items)
            setEatclubTopSavingsStrip(cart)
            cartViewModel.isDataUpdatedFromRemoteCart = true
            if(SessionUtil.isUserLoggedIn(context) && passInfoViewModel.getPassResponse().value != null){
                passInfoViewModel.getPassResponse().value?.customerPassDetails?.let { setEatclubRenewalStrip(cart, it) }
            }
            updateBillDetails(cart)
        }
        // Handles, then clears, the result of each postCart call.
        cartViewModel.postCartApiStatus.observe(viewLifecycleOwner) { status ->
            observePostCartStatus(cartViewModel, status)
        }
        // Handles, then clears, the result of each putCart call, which is where checkout continues
        // to payment.
        cartViewModel.putCartApiStatus.observe(viewLifecycleOwner) { status ->
            observePutCartStatus(cartViewModel, status)
        }
        cartViewModel.loadingStateLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                layoutCircularLoader.visibility = View.VISIBLE
            } else {
                layoutCircularLoader.visibility = View.GONE
            }
        }

        // Set to true from noAvailableInternetConnection, which posts the change to the UI thread.
        cartViewModel.noInternetLiveData.observe(viewLifecycleOwner) { internetNotAvailable ->
            if (internetNotAvailable) {
                noNetworkLayout.visibility = View.VISIBLE
            } else {
                noNetworkLayout.visibility = View.GONE
            }
        }

        // Scans every recommendation entry. A renewalAvailability entry marks renewal as
        // available, and otherwise a showSavingsStrip entry supplies the savings product, with
        // later entries overwriting earlier ones. The savings strip for pass holders needs both a
        // savings entry and customerPassDetails. A null or unsuccessful response takes the else
        // branch.
        passInfoViewModel.getPassResponse().observe(viewLifecycleOwner) { response ->
            if (response?.success == Constants.TRUE) {
                var eatclubTopSavingsProduct: Any? = null
                var renewalAvailability: String? = null
                for (data in response.recommendationData) {
                    if (data.renewalAvailability == Constants.TRUE) {
                        renewalAvailability = data.renewalAvailability
                    } else if (data.showSavingsStrip == Constants.TRUE) {
                        eatclubTopSavingsProduct = data.recommendationProduct
                    }
                }

                renewEatclubLayout.visibility =
                    if (renewalAvailability == Constants.TRUE) View.VISIBLE else View.GONE

                eatclubSavingsStripForUserWithPass.visibility =
                    if (eatclubTopSavingsProduct != null && response.customerPassDetails != null) View.VISIBLE else View.GONE
            } else {
                renewEatclubLayout.visibility = View.GONE
                eatclubSavingsMessageForUserWithPass.visibility = View.GONE
            }
        }

        // Empty observers. checkConditionsForSamplingItem reads both values directly through
        // .value.
        accountsViewModel.isNewCustomerLiveData.observe(viewLifecycleOwner) { }
        accountsViewModel.lastOrderDaysLiveData.observe(viewLifecycleOwner) { }
    }


    // Chooses between two strips using cart.subscription_saving and whether a subscription product
    // (isS_item) is in the cart. Example: a saving of 45.5 with no pass in the cart shows the
    // "saved with" strip for existing pass holders. A saving of 0 with a pass in the cart shows
    // the top strip with the pass name, price and change/remove controls. A saving of 0 with no
    // pass hides both strips.
    private fun setEatclubTopSavingsStrip(cart: Cart) {

        subscriptionSaving = cart.subscription_saving
        val cartItemSize = cartViewModel.cartItemCount.value

        // The outer test is true either for a positive saving, or for a zero saving while a pass
        // is in a cart that has at least one item.
        if (subscriptionSaving > 0 ||
            (subscriptionSaving == 0f && isSubscriptionItemPresentInCart() && cartItemSize != null && cartItemSize >= 1)) {

            if (!isSubscriptionItemPresentInCart() && subscriptionSaving > 0){
                eatclubSavingsStripForUserWithPass.visibility = View.VISIBLE
                // Example: a saving of 45.5 gives the congrats text, then " ₹45.5 ", then the
                // "with" text. round keeps two decimals only when the value is not whole.
                eatclubSavingsMessageForUserWithPass.text = getString(R.string.congrats_you_have_saved) +
                        " \u20b9${round(subscriptionSaving,2)} ${getString(R.string.with)}"
                eatclubTopSavingsStripLayout.visibility = View.GONE
                cartViewModel.loadingStateLiveData.value = false
            }

            else{

                eatclubSavingsStripForUserWithPass.visibility = View.GONE
                // The top strip shows the total saving, for example ₹45.5, or ₹0 when only the
                // pass is present.
                val valueText = "${getString(R.string.rupee)}${round(subscriptionSaving,2)}"
                textTotalSavingsFromEatclub.text = valueText
                eatclubTopSavingsStripLayout.visibility = View.VISIBLE

                val cartCount = cartViewModel.cartItemCount.value

                // When the pass is the only cart line, the savings message and the tip row are
                // hidden.
                if (isSubscriptionItemPresentInCart() && cartCount != null && cartCount == 1) {
                    eatclubTopSavingsMessageLayout.visibility = View.GONE
                    addTipLayout.visibility = View.GONE
                }
                else {

                    eatclubTopSavingsMessageLayout.visibility = View.VISIBLE
                    // The tip row appears only when the current address has an address_type. This
                    // is the same test updateBottomAddressSheet uses to tell delivery addresses
                    // from the take-away view.
                    if (AddressUtil.getAddress().address_type != null)
                        addTipLayout.visibility = View.VISIBLE
                    else
                        addTipLayout.visibility = View.GONE
                }



                // A zero saving hides the message even when the branch above showed it.
                if(subscriptionSaving == 0f){
                    eatclubTopSavingsMessageLayout.visibility = View.GONE
                }

                (cartViewModel.cartItemsLiveData.value?.iterator() as MutableIterator<SProduct>).forEach { item ->
                    if (item.isS_item()){
                        // The first subscription product found is handled here. Its prices come
                        // from the cart Item whose id equals the product's comparableIds, its
                        // first size label names the pass, and it is kept in passItem for the
                        // remove dialog. The return ends both the loop and the method, so any
                        // later pass products are ignored.
                        val passItem = getCartItemByComparableIds(item.comparableIds)
                        if (passItem != null)
                            setSubscriptionItemPrices(passItem)

                        item.productSizes.firstOrNull()?.let {
                            textEatclubPassName.text = it.label
                        }

                        this.passItem = item

                        cartViewModel.loadingStateLiveData.value = false
                        return
                    }
                }
            }

        }
        else {
            // No saving and no pass: both strips are hidden and the loader is stopped.
            eatclubSavingsStripForUserWithPass.visibility = View.GONE
            eatclubTopSavingsStripLayout.visibility = View.GONE
            cartViewModel.loadingStateLiveData.value = false
        }
    }



    // Shows a renewal or upgrade message only when no pass is in the cart, the pass stage is not
    // "active" (case ignored) and the cart offers an upgrade saving. The "near-expiry" stage shows
    // the days left, "expired" shows a renew message with the amount, and any other stage shows a
    // bolded "save extra" message. Example: stage "expired" with discount 60 shows the renew text
    // followed by "60".
    private fun setEatclubRenewalStrip(cart : Cart, customerPassDetails: CustomerPassDetails){

        // Empty when upgrade_subscription_savings is null or empty. Otherwise it is the first
        // entry's discount passed through round, so 59.999 becomes "60.00" and 60.0 becomes "60".
        val upgradeSubSavings = if (cart.upgrade_subscription_savings.isNullOrEmpty()) ""
        else
            cart.upgrade_subscription_savings?.get(0)?.let { round(it.discount,2) }.toString()

        if (!isSubscriptionItemPresentInCart() &&
            !customerPassDetails.stage.equals("active",true) &&
            !(upgradeSubSavings.isEmpty())){

            renewEatclubLayout.visibility = View.VISIBLE

            // Near expiry is the only stage of the visible strip that also tries the one-time
            // savings animation.
            if (customerPassDetails.stage.equals("near-expiry",true)) {
                val removeMessage = "${getString(R.string.your_eatclub_expires_in)} " +
                        "${customerPassDetails.daysLeft} ${getString(R.string.days)}"
                eatclubRenewalMessage.text = removeMessage

                setMembershipPopup(cart)
            }
            else if (customerPassDetails.stage.equals("expired",true)) {
                eatclubRenewalMessage.text = "${getString(R.string.renew_your_membership)}$upgradeSubSavings"
            }
            else{
                val message = "${getString(R.string.save_extra)}$upgradeSubSavings ${getString(R.string.with_eatclub)}"
                val spannableString = SpannableString(message)

                // bold the savings amount and the trailing part of the message
                spannableString.setSpan(
                    StyleSpan(
                        Typeface.createFromAsset(context?.assets, FontUtils.getFontPath("Bold")).style
                    ), 12, 12+upgradeSubSavings.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // The offsets are fixed positions. The first span starts at index 12 and covers
                // exactly the amount's characters, and this one starts 5 characters after the
                // amount and runs to the end. A change to the save_extra or with_eatclub text
                // moves what gets bolded. Example: for amount "60" the first span covers 12 to 14
                // and this one starts at 19.
                spannableString.setSpan(
                    StyleSpan(
                        Typeface.createFromAsset(context?.assets, FontUtils.getFontPath("Bold")).style
                    ), 12+upgradeSubSavings.length+5, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                eatclubRenewalMessage.text = spannableString
            }
        }
        else {
            // Even with the renewal strip hidden, the one-time savings animation still gets its
            // chance.
            renewEatclubLayout.visibility = View.GONE
            setMembershipPopup(cart)
        }

    }

    // Runs after every cart update and every credits toggle. Credits are handled first so their
    // labels are current, then the bill view is rebuilt with the credit flag, then the coupon row.
    // The total shown is total_payable, or total_payable_with_credit when credits are selected,
    // cut to an integer, so 249.9 shows as 249.
    private fun updateBillDetails(data: com.galtatia.models.getCart.Cart) {
        handleCredits(data)
        if (billDetailsLayout.childCount > 0) {
            billDetailsLayout.removeAllViews()
        }
        billDetailsLayout.setOrderDetailsData(data, isCreditsSelected, this)

        setDataForCouponSection(data)

        var totalPayable = data.total_payable.toInt()

        if (isCreditsSelected) {
            totalPayable = data.total_payable_with_credit.toInt()
        }

        textTotalPayable.text = String.format("%s%d", getString(R.string.rupee), totalPayable)
    }

    // A single click handler for every view that registered this fragment. It branches on view id,
    // and for the payment button on its CheckoutButtonText tag. Most branches log an analytics
    // click event before acting.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tip_amount_10, R.id.tip_amount_20, R.id.tip_amount_30, R.id.tip_amount_50 -> {
                // Parses the button label. "₹20" loses the rupee string and surrounding whitespace
                // and becomes 20. A label with any other non-digit character would make toInt
                // throw NumberFormatException.
                val tip = view as AppCompatTextView
                val tipAmount =
                    tip.text.toString().replace(getString(R.string.rupee), "").trim { it <= ' ' }
                        .toInt()
                val selected = addTipLayout.rootView.findViewById<View>(tip.id) as TextView
                addRemoveTipValue(tipAmount, selected)
            }
            R.id.button_browse_menu, R.id.button_back -> activity?.onBackPressed()
            R.id.change_pass_button -> {
                Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.CUSTOM_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.change_plan),
                        getString(R.string.change_eatclub_plan_button), -1, WeakReference(view.context))
                openEatclubBottomSheet()
            }

            R.id.layout_apply_coupon -> { // open select coupon screen
                Navigator.couponActivity(view.context, AddressUtil.getAddress())

                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen, currentScreen, getString(R.string.apply_promo_code),
                    getString(R.string.proceed_to_coupon_screen), -1 , WeakReference(view.context))

            }
            R.id.renew_eatclub_layout -> {
                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen, currentScreen, getString(R.string.save_with_eatclub),
                    getString(R.string.eatclub_bottom_strip), -1 , WeakReference(view.context))
                openEatclubBottomSheet()
            }

            R.id.remove_pass_button -> {
                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen, currentScreen, getString(R.string.remove)+" (${passItem?.name}) "+
                        getString(R.string.pass),
                    getString(R.string.eatclub_remove_button), -1 , WeakReference(view.context))

                onRemovePass(view)
            }
            // Identity comparison works because enum constants are singletons, and every path that
            // sets the tag stores one of them.
            R.id.button_payment -> {
                val tag = view.tag
                if (tag === CheckoutButtonText.MAKE_PAYMENT) {
                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.make_payment),
                        getString(R.string.proceed_to_payment), -1 , WeakReference(view.context))

                    // The loader turns on before putCart. observePutCartStatus later turns it off
                    // and opens payment when the reply carries no message.
                    cartViewModel.loadingStateLiveData.value = true

                    cartViewModel.putCart(getPutCartData(view))
                    pushAnalyticsData()
                } else if (tag === CheckoutButtonText.ADD_ADDRESS) {

                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.add_address_from_cart),
                        getString(R.string.add_address_button), -1 , WeakReference(view.context))

                    // "Label" is passed as the analytics label, and the address screen opens only
                    // when a location is known or permitted.
                    addAddressActions(previousScreen, "Label")
                } else if (tag === CheckoutButtonText.SELECT_ADDRESS) {

                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.select_address),
                        getString(R.string.select_address_button), -1 , WeakReference(view.context))

                    openChangeAddressSheet()
                } else if (tag === CheckoutButtonText.LOGIN_SIGNUP) {

                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.signup_login),
                        getString(R.string.signup_login_button), -1 , WeakReference(view.context))

                    Navigator.loginActivityNoRedirection(view.context)
                } else if (tag === CheckoutButtonText.DELIVERY_SLOT) {

                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.select_delivery_slot),
                        getString(R.string.select_delivery_slot_button), -1 , WeakReference(view.context))

                    openPreOrderView(view.context)
                }
            }
            R.id.text_deliver_now_or_later -> {
                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen, currentScreen, getString(R.string.deliver_now_deliver_later),
                    getString(R.string.deliver_button), -1 , WeakReference(view.context))

                openPreOrderView(view.context)
            }
            R.id.text_change_address -> {
                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen, currentScreen, getString(R.string.change_address),
                    getString(R.string.open_checkout_address_screen), -1 , WeakReference(view.context))

                // Needs both a loaded customer and a logged-in session, otherwise login opens. An
                // empty email opens account details and still continues. Because && binds tighter
                // than ||, the sheet opens when delivery is enabled, or when take-away and dine-in
                // are both enabled; otherwise a toast explains that delivery is unavailable.
                if (customer != null && SessionUtil.isUserLoggedIn(view.context)) {
                    if (customer?.email?.isEmpty() == true) {
                        Navigator.accountDetailsActivity(view.context)
                    }
                    if (OutletUtils.isIsDelivery() || OutletUtils.isIsTakeAway() && OutletUtils.isIsDineIn()) {
                        openChangeAddressSheet()
                    } else {
                        Util.intentCreateToast(getActivityContext(view.context) as Activity, toast, "Delivery in your area is unavailable. Please pick your order from our outlet.", Toast.LENGTH_SHORT)
                    }
                } else {
                    Navigator.loginActivity(view.context)
                }
            }
            R.id.credits_checkbox -> {
                onCreditsSelected()
            }

            // The applied-coupon row is swapped for the apply row before the API answers. The
            // reply comes back through this fragment's OkHttpTaskListener callbacks.
            R.id.coupon_remove_button -> {
                cartViewModel.loadingStateLiveData.value = true
                couponAppliedLayout.visibility = View.GONE
                applyCouponLayout.visibility = View.VISIBLE
                // The literal "DEL101" stands in whenever the current address has no
                // outletServiceCode.
                ApiManager.removeCoupon(this, if (AddressUtil.getAddress()?.outletServiceCode != null) AddressUtil.getAddress()?.outletServiceCode else "DEL101")
                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen, currentScreen, getString(R.string.remove)+" ("+getCouponName()+") "+
                            getString(R.string.coupon),
                    getString(R.string.remove_coupon_button), -1 , WeakReference(view.context))
            }
        }
    }

    // Branches on the previous value of isCreditsSelected, then copies the checkbox state, which
    // the click has already toggled. Selecting credits shows the amount applied and hides the
    // available amount, and clearing does the reverse. The tint is set again and the bill is
    // recomputed from the cached cart, so no network call is made.
    private fun onCreditsSelected() {
        if (!isCreditsSelected) {
            textAvailableCredits.visibility = View.GONE
            // Shows the raw applicable_credit number, which handleCredits later replaces with the
            // "-₹" form on the next cart update.
            textCreditsUsed.text = "" + cartViewModel.cartLiveData.value?.applicable_credit
            textCreditsUsed.visibility = View.VISIBLE
            textUseCredits.text = getString(com.galtatia.R.string.credits_applied)
            isCreditsSelected = creditsCheckBox.isChecked
            context?.let {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen,
                    getString(com.galtatia.R.string.apply_credits),
                    getString(com.galtatia.R.string.apply_credits_checkbox), -1,
                    WeakReference(getActivityContext(it))
                )
            }
        } else {
            textCreditsUsed.visibility = View.GONE
            textAvailableCredits.visibility = View.VISIBLE
            textUseCredits.text = getString(com.galtatia.R.string.use_credits)
            isCreditsSelected = creditsCheckBox.isChecked
            context?.let {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen,
                    getString(com.galtatia.R.string.remove_credits),
                    getString(com.galtatia.R.string.remove_credits_checkbox), -1,
                    WeakReference(getActivityContext(it))
                )
            }
        }
        creditsCheckBox.buttonTintList = getCheckboxColorState()
        cartViewModel.cartLiveData.value?.let { updateBillDetails(it) }
    }

    // Keeps at most one tip selected. Example: with ₹20 selected, tapping ₹30 clears ₹20, selects
    // ₹30 and posts a tip of 30. Tapping ₹30 again clears it and calls removeTipValue. The loader
    // is switched on before either view-model call.
    private fun addRemoveTipValue(tipValue: Int, tipTextView: TextView) {
        cartViewModel.loadingStateLiveData.value = true
        if (!tipTextView.isSelected) {
            for (i in 0 until addTipLayout.getChildCount()) {
                if (addTipLayout.getChildAt(i) is AppCompatTextView) {
                    val tip: AppCompatTextView = addTipLayout.getChildAt(i) as AppCompatTextView
                    val tipText = tip.text
                    // Only children whose text contains a rupee sign count as tip buttons, so
                    // other text views in the layout are never changed.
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

    // The selected flag set here is what tipAmountSelected reads later, so every change to a tip
    // must go through this method to keep the look and the posted value in step.
    private fun tipButtonSelection(tipButton: TextView, action: Boolean) {
        tipButton.isSelected = action
        if(action){
            tipButton.setBackgroundResource(R.drawable.button_apply_active_selector)
            context?.let { tipButton.setTextColor(ContextCompat.getColor(it, R.color.app_white)) }
        } else{
            tipButton.setBackgroundResource(R.drawable.tip_button_disabled)
            context?.let { tipButton.setTextColor(ContextCompat.getColor(it, R.color.color_tip_button_value)) }
        }
    }

    // Runs only while the view model marks a single changed row (changedItemIndex is not -1).
    // Example: oldPriceForDiff 500 and a new cartPrice of 650 give 150, which goes to the adapter
    // with isIncrement to adjust that brand's subtotal. The changed row and its brand header are
    // then redrawn. The index and brand are cleared so the next price change without an item
    // change skips this.
    private fun updateCartAdapterOnPriceChanges() {
        if (cartViewModel.changedItemIndex != -1) {
            val newPriceForDiff: Int? = cartViewModel.cartPrice.value
            val difference: Int? = newPriceForDiff?.minus(oldPriceForDiff)
            if (difference != null) {
                cartAdapter?.updateTempBrandWiseProduct(isIncrement, difference)
            }
            cartAdapter?.notifyItemChanged(cartViewModel.changedItemIndex)
            cartViewModel.changedItemIndex = -1
            // Brand headers are rows of their own, so the header of the changed item's brand is
            // redrawn too. A position of -1 means the brand is not shown.
            if ((cartViewModel.changedItemBrandName ?: "").isNotEmpty()) {
                val changedBrandIndex: Int? = cartAdapter?.getBrandItemPosition(cartViewModel.changedItemBrandName)
                if (changedBrandIndex != null && changedBrandIndex != -1)
                    cartAdapter?.notifyItemChanged(changedBrandIndex)
            }
            cartViewModel.changedItemBrandName = null
        }
    }


    // Goes through every sampling rule. A sample is added when the cart value reaches
    // min_cart_amount, the rule's conditions pass and it is not yet in the cart. It is removed
    // when the value drops below the minimum or the conditions fail. Example: with a minimum of
    // 299, a value of 320 adds it and a later 250 removes it. An eligible sample already in the
    // cart matches neither branch and stays.
    private fun setupSamplingItems(totalPayable: Int) {
        if (outlet?.sampling_details?.items != null && outlet!!.sampling_details.items.isNotEmpty()) {
            for (samplingItem in outlet!!.sampling_details.items) {
                if (totalPayable >= samplingItem.min_cart_amount && checkConditionsForSamplingItem(
                        samplingItem
                    ) && getProductByIdFromCart(samplingItem.product_id) == null
                ) {
                    //add sampling item
                    val product: SProduct? = outlet!!.samplingProductMap[samplingItem.product_id]
                    // Sold-out samples are skipped, and the rule's item_type is copied onto the
                    // product before it is added.
                    if (product != null && !product.isSold_out()) {
                        product.item_type = samplingItem.item_type
                        onAddSamplingItem(product)
                    }
                } else if (totalPayable < samplingItem.min_cart_amount || !checkConditionsForSamplingItem(
                        samplingItem
                    )
                ) {
                    //remove sampling item
                    if (getProductByIdFromCart(samplingItem.product_id) != null) {
                        val productByIdFromCart =
                            getProductByIdFromCart(samplingItem.product_id)
                        productByIdFromCart?.let {
                            // Passes the sample's comparableIds with -1 as the second argument to
                            // deleteProductVariant.
                            cartViewModel.deleteProductVariant(
                                it.comparableIds, -1
                            )
                        }
                        // Two seconds later the cart is posted again with the current tip and
                        // service code, run on the main looper whatever thread called this.
                        Handler(Looper.getMainLooper()).postDelayed({
                            cartViewModel.postCart(
                                tipAmountSelected(), AddressUtil.getOutletServiceCode()
                            )
                        }, 2000)
                    }
                }
            }
        }
    }
    private var from: String? = null

    // Every status, null included, turns the loader off. A Result shows its message if it has one
    // and always records a successful post for setMembershipPopup. A Failure shows a toast when
    // its mode is "Toast" and a dialog otherwise.
    private fun observePostCartStatus(mCartViewModel: CartViewModel, postCartApiStatus: CartOperationStatus?) {
        mCartViewModel.loadingStateLiveData.value = false
        if (postCartApiStatus == null) {
            return
        }
        when (postCartApiStatus) {
            is Result -> {
                postCartApiStatus.message?.let { message -> showAlertDialog(message) }
                isToShowCouponDialog = false
                showCouponDialogCount += 1
            }
            is Failure -> {
                if (postCartApiStatus.mode == "Toast") {
                    Util.intentCreateToast(
                        requireActivity(),
                        toast,
                        postCartApiStatus.message,
                        Toast.LENGTH_SHORT
                    )
                } else {
                    showAlertDialog(postCartApiStatus.message)
                }
            }
        }
        // Setting the value to null means a re-attached observer does not replay the old status.
        // The null comes straight back through this method and returns early.
        cartViewModel.postCartApiStatus.value = null
    }

    // A Result with a message only shows it. Without a message it opens the payment screen with
    // the credits choice, unless the put came from picking an address. A Failure is shown as a
    // toast or a dialog, like the post-cart status.
    private fun observePutCartStatus(mCartViewModel: CartViewModel, putCartApiStatus: CartOperationStatus?) {
        mCartViewModel.loadingStateLiveData.value = false
        // This null is the reset value written at the end of the method, so the address-sheet flag
        // is cleared here as well.
        if (putCartApiStatus == null) {
            isFromAddressBottomSheet = false
            return
        }
        when (putCartApiStatus) {
            is Result -> {
                putCartApiStatus.message?.let { message -> showAlertDialog(message) }
                    ?: run {
                        if (!isFromAddressBottomSheet) {
                            Navigator.paymentActivity(context, isCreditsSelected)
                        }
                        cartViewModel.loadingStateLiveData.value = false
                    }
            }
            is Failure -> {
                if (putCartApiStatus.mode == "Toast") {
                    Util.intentCreateToast(
                        requireActivity(),
                        toast,
                        putCartApiStatus.message,
                        Toast.LENGTH_SHORT
                    )
                } else {
                    showAlertDialog(putCartApiStatus.message)
                }
            }
        }
        isFromAddressBottomSheet = false
        // Cleared so the same status is not delivered again to a re-attached observer.
        cartViewModel.putCartApiStatus.value = null
    }

    // Shows or hides the circular loader, matching the loading observer in attachObservers.
    private fun observeLoader(mCartViewModel: CartViewModel, isLoading: Boolean) {
        if (isLoading) {
            layoutCircularLoader.visibility = View.VISIBLE
        } else {
            layoutCircularLoader.visibility = View.GONE
        }
    }

    private fun observeInternetAvailability(mCartViewModel: CartViewModel, isInternetNotAvailable: Boolean) {
        if (isInternetNotAvailable) {
            cartViewModel.noInternetLiveData.value = false
        }
    }

    // With a pass response and a loaded cart it redraws the renewal strip. With no response it
    // asks the pass view model to fetch one.
    private fun observePassInfo(mCartViewModel: CartViewModel, passResponse: PassInfoResponse?) {
        passResponse?.let { customerPassResponse ->
            val cart: Cart? = cartViewModel.cartLiveData.value
            cart?.let {
                customerPassResponse.customerPassDetails?.let { customerPassDetails ->
                    setEatclubRenewalStrip(cart, customerPassDetails)
                }
            }
        } ?: run {
            passInfoViewModel.fetchPassDetails()
        }
    }

    // Builds the adapter list from the cart products, leaving out subscription products, which the
    // savings strip shows instead. Sampling products get their rule's item_type. The adapter is
    // then refreshed, the upsell quantities are synced and, if the cart came from the server, the
    // savings strip is redrawn.
    private fun observeCartItems(mCartViewModel: CartViewModel, products: List<SProduct>?) {
        val list = ArrayList<SProduct>()
        for (product in products.orEmpty()) {
            if (!product.isS_item) {
                if (isSamplingItem(product)) {
                    val item: SamplingItem? = getSamplingItemById(product.id)
                    item?.let { product.setItem_type(item.getItem_type()) }
                }
                list.add(product)
            }
        }

        // refresh the cart/item view
        if (cartAdapter == null) {
            // The first emission creates the adapter with the activity context when a context
            // exists, and sets the delivery buttons from the cart's brands.
            cartAdapter = ProductCartRecycleAdapter(list, this, if (context != null) getActivityContext(
                context!!
            ) else null)
            cartItemRecyclerView.adapter = cartAdapter
            resetDeliverNowLaterAndToolTipBooleanValues(products)
        } else if (cartViewModel.changedItemIndex == -1 || cartViewModel.changedItemBrandName == null) {
            cartAdapter?.setCartItems(cartViewModel.cartLiveData.value?.items)
            cartAdapter?.setHashMapWithProducts(list)
            cartAdapter?.notifyDataSetChanged()
            resetDeliverNowLaterAndToolTipBooleanValues(products)
        }
        // Copies quantity and comparableIds from the cart onto each matching upsell product. An
        // upsell with a quantity but no matching cart product is reset to 0. Example: after the
        // last unit of an upsell item is removed from the cart, its upsell tile drops back to 0.
        if (!isFromUpSell) {
            for ((index, sUpSellProduct) in upSellProducts.withIndex()) {
                var isAvailable = false
                for (product in products.orEmpty()) {
                    if (product.id == sUpSellProduct.id) {
                        sUpSellProduct.quantity = (product.quantity)
                        sUpSellProduct.comparableIds = product.comparableIds
                        upSellAdapter?.notifyItemChanged(index)
                        isAvailable = true
                    }
                }
                if (sUpSellProduct.quantity > 0 && !isAvailable) {
                    sUpSellProduct.quantity  = 0
                    upSellAdapter?.notifyItemChanged(index)
                }
            }
        } else {
            isFromUpSell = false
        }
        // Consumes the flag set by the cartLiveData observer, so the savings strip is redrawn once
        // the item list matches the server cart.
        if (cartViewModel.isDataUpdatedFromRemoteCart) {
            val cart: Cart? = cartViewModel.cartLiveData.value
            cart?.let { setEatclubTopSavingsStrip(it) }
            cartViewModel.isDataUpdatedFromRemoteCart = false
        }
    }

    // For each brand key and minutes-left value, the adapter returns the position it changed or
    // -1. Only changed rows are redrawn, after the adapter gets the current cart Items.
    private fun observeOutletTimings(mCartViewModel: CartViewModel, outletTimingMap: Map<String, Int>?) {
        outletTimingMap?.forEach { (key: String, value: Int) ->
            val changedIndex = cartAdapter?.updateMinutesLeftForBrand(key, value)
            if (changedIndex != null && changedIndex != -1) {
                cartAdapter?.let { adapter -> adapter.setCartItems(cartViewModel.cartLiveData.value?.items) }
                cartAdapter?.notifyItemChanged(changedIndex)
            }
        }
    }

    // "discount" returns the absolute amount of the first bill entry of type subscription or
    // coupon, and "tax" returns the sum of outlet_service_charges. Any other key, or no cart,
    // returns 0.0. Example: a coupon entry of -45 gives 45.0.
    private fun cartAnalyticsValue(type: String): Double {
        val cart: Cart? = cartViewModel.cartLiveData.value
        if (type == "discount") {
            cart?.bill_details?.forEach {
                if (it.type.equals("subscription", ignoreCase = true) ||
                    it.type.equals("coupon", ignoreCase = true)
                ) {
                    return abs(it.amount).toDouble()
                }
            }
        } else if (type == "tax") {
            cart?.let {
                var total = 0.0
                for (outletServiceCharge in it.outlet_service_charges) {
                    total += outletServiceCharge.amount
                }
                return total
            }
        }
        return 0.0
    }

    // With operator "AND", every requirement the rule sets must hold. With any other operator, at
    // least one of new-customer, last-order-days or cart-has-item must hold. In both modes a rule
    // with isSign_in fails for a logged-out user. Example: an "AND" rule with isNew_customer and
    // last_order_days 30 fails for a returning customer whose last order was 10 days ago.
    private fun checkConditionsForSamplingItem(samplingItem: SamplingItem): Boolean {
        // A missing value counts as not new and 0 days since the last order.
        val isNewCustomer: Boolean = if (accountsViewModel.isNewCustomerLiveData.value != null) accountsViewModel.isNewCustomerLiveData.value!! else false
        val lastOrderDays: Int = if (accountsViewModel.lastOrderDaysLiveData.value != null) accountsViewModel.lastOrderDaysLiveData.value!! else 0
        // cart_has_item is a numeric SKU id string. In AND mode, "" or "0" means there is no such
        // requirement, so it counts as met. A non-numeric string makes toInt throw
        // NumberFormatException.
        val isItemInCart = if (samplingItem.cart_has_item.isNotEmpty()) if (samplingItem.cart_has_item.toInt() != 0) doesCartHasGivenItem(Integer.valueOf(samplingItem.cart_has_item)) else true else true
        return if (samplingItem.operator == "AND") {
            !(samplingItem.isNew_customer && !isNewCustomer) &&
            !(samplingItem.last_order_days > 0 && lastOrderDays < samplingItem.last_order_days) &&
            isItemInCart &&
            !(samplingItem.isSign_in && !SessionUtil.isUserLoggedIn(context))
        } else {
            ((samplingItem.isNew_customer && isNewCustomer) ||
            (samplingItem.last_order_days > 0 && lastOrderDays >= samplingItem.last_order_days) ||
            (if (samplingItem.cart_has_item.isNotEmpty()) {
                // In OR mode, "" or "0" counts as not met, so it cannot satisfy the rule alone.
                if (samplingItem.cart_has_item.toInt() != 0) {
                    doesCartHasGivenItem(Integer.valueOf(samplingItem.cart_has_item))
                } else {
                    false
                }
            } else {
                false
            })) &&
            !(samplingItem.isSign_in && !SessionUtil.isUserLoggedIn(context))
        }
    }

    // Matches against size ids in productSizes, not product ids, and returns on the first match.
    private fun doesCartHasGivenItem(skuId: Int): Boolean {
        val cartItems = cartViewModel.cartItemsLiveData.value
        cartItems?.forEach {
            it.productSizes.forEach { size: SProductSize ->
                if (size.id == skuId)
                    return true
            }
        }
        return false
    }

    // Each upsell product's quantity becomes the sum over cart products with the same id, so a
    // product in the cart twice with different customizations, at 1 and 2, shows 3. The layout
    // manager and animator are set on every call, but the adapter is created only once and reused.
    private fun drawUpSell(cartItemProducts: List<SProduct>) {
        for (upproduct in upSellProducts) {
            var quantity = 0
            for (cartItem in cartItemProducts) {
                if (cartItem.id == upproduct.id)
                    quantity += cartItem.quantity
            }
            upproduct.quantity = quantity
        }

        val isUpsell: Boolean = upSellProducts.isNotEmpty()
        if (isUpsell) {
            textUpsell.visibility = View.VISIBLE
            recyclerUpsell.visibility = View.VISIBLE
            recyclerUpsell.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerUpsell.itemAnimator = DefaultItemAnimator()
            if (upSellAdapter == null) upSellAdapter = UpsellAdapter(context, upSellProducts, this)
            recyclerUpsell.adapter = upSellAdapter
        } else {
            textUpsell.visibility = View.GONE
            recyclerUpsell.visibility = View.GONE
        }
    }

    // If a pass response is cached, resetting the repository makes the observer see null, and a
    // null response takes the else branch there, hiding the renewal layout until fresh data
    // arrives. With nothing cached it fetches directly.
    private fun fetchEatClubDetails() {
        passInfoViewModel.getPassResponse().value?.let {
            // reset pass data to fetch latest pass data,
            // observer will observe this as this action will make it null
            passInfoViewModel.resetPassRepo()
        } ?: kotlin.run {
            passInfoViewModel.fetchPassDetails()
        }
    }

    // Unwraps at most one level. An Activity is returned as is, any other ContextWrapper returns
    // its baseContext, and a context that is not a wrapper comes back unchanged.
    private fun getActivityContext(context: Context): Context? {
        var context = context
        if (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return context
    }

    // Cart Items use the product's comparableIds as their id, which links a subscription product
    // to the priced line in setEatclubTopSavingsStrip.
    private fun getCartItemByComparableIds(comparableIds: String): Item? {
        val items = cartViewModel.cartLiveData.value?.items
        items?.forEach {
            if (it.id == comparableIds) {
                return it
            }
        }
        return null
    }

    // The first state, the negated state_checked, matches an unchecked box and uses
    // color_credits_checkbox. The second matches a checked box and uses the tint background
    // colour.
    private fun getCheckboxColorState() : ColorStateList {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked))

        val themeColor: Int? = context?.let { ContextCompat.getColor(it, R.color.color_credits_checkbox) }
        val color: Int? = context?.let { ContextCompat.getColor(it, R.color.color_credits_checkbox_tint_background) }
        val colors = intArrayOf(themeColor!!, color!!)
        return ColorStateList(states, colors)
    }

    // Returns the code of the first subscription or coupon bill entry, or "" when there is none.
    // It is used for the coupon-removal analytics label.
    private fun getCouponName(): String {
        cartViewModel.cartLiveData.value?.bill_details?.forEach {
            if (it.type.equals("subscription", ignoreCase = true) || it.type.equals("coupon", ignoreCase = true)) return it.code
        }
        return ""
    }

    // A LinkedHashSet drops repeats but keeps first-seen order, so brand ids [7, 3, 7] become [7,
    // 3].
    private fun getListOfBrandsInCart(cartItems: List<SProduct>?): List<Int> {
        val mSet = LinkedHashSet<Int>()
        cartItems?.let {
            for (sProduct in it) {
                mSet.add(sProduct.brand_id)
            }
        }
        return mSet.toList()
    }

    // Copies the cart's bill fields into a new CustomerOrder. allowed_cashback goes into
    // currency_redeem, and both charge lists are cast to ArrayList.
    private fun getOrderFromProductCart(productCart: Cart): CustomerOrder {
        val customerOrder = CustomerOrder()
        val orderDetails = OrderDetails()
        orderDetails.items = (productCart.items)
        orderDetails.bill_details = (productCart.bill_details as ArrayList<OutletServiceCharge>?)
        orderDetails.total_saving = (productCart.total_saving)
        orderDetails.total_payable = (productCart.total_payable)
        orderDetails.gross_total = (productCart.gross_total)
        orderDetails.cashback_amount = (productCart.cashback_amount)
        orderDetails.applicable_credit = (productCart.applicable_credit)
        orderDetails.currency_redeem = (productCart.allowed_cashback)
        orderDetails.total_saving_amount = (productCart.total_saving_amount)
        orderDetails.outlet_service_charges = (productCart.outlet_service_charges as ArrayList<OutletServiceCharge>?)
        customerOrder.order_details = orderDetails
        return customerOrder
    }

    // Sends the stored contest JSON to analytics, then requests the game state with it parsed.
    // With an empty stored value Gson gives a null ContestInfo. The reply arrives in
    // onTaskComplete under the game task codes.
    private fun getPlayWinRepeatData(){
        val gameString: String =
            AppSettings.getValue(context, "PREF_CONTEST_INFO", "")
        FirebaseAnalyticsEvents.gamesStatus(firebaseAnalytics,gameString)
        ApiManager.getPlayWinRepeatDetails(
            this,
            Gson().fromJson(gameString, ContestInfo::class.java)
        )
    }

    private fun getProductByIdFromCart(id: Int): SProduct? {
        val list: List<SProduct>? = cartViewModel.cartItemsLiveData.value
        if (list != null) {
            for (product in list) {
                if (product.id == id) {
                    return product
                }
            }
        }
        return null
    }

    // Builds the putCart form: outlet id, service type, optional address id and optional slot
    // time. Example: a saved address with id 42 and no preorder slot gives outlet_id,
    // outlet_service_type and address_id "42".
    private fun getPutCartData(view: View): HashMap<String, String> {
        val oid: String = AppSettings.getValue(view.context, "PREF_OUTLET_ID", "")
        val current_address: Address = AddressUtil.getAddress()
        // A missing service code defaults to the msg_delivery string and is written back through
        // setAddress, so later reads of the address see it too.
        if (StringUtil.exists(current_address.outletServiceCode).not()) {
            current_address.outletServiceCode = getString(R.string.msg_delivery)
        }
        AddressUtil.setAddress(current_address)
        val ost = current_address.outletServiceCode
        val data: HashMap<String, String> = HashMap()
        data["outlet_id"] = oid
        data["outlet_service_type"] = ost
        // Only addresses with a positive id are sent. The synthetic take-away address has id 0 and
        // is left out.
        if (current_address.id > 0) data["address_id"] = "" + current_address.id
        if (Constants.preorder_time != null) {
            // The slot is sent in whole seconds, so a timeInMillis of 5400000 becomes "5400".
            val ordertime = Constants.preorder_time.timeInMillis / 1000L
            data["order_time"] = "" + ordertime
        }
        return data
    }

    private fun getSamplingItemById(id: Int): SamplingItem? {
        val samplingDetails : SamplingDetails? =  outlet?.sampling_details
        val samplingItemsList: List<SamplingItem>? = samplingDetails?.items
        if (samplingItemsList != null) {
            if (samplingItemsList.isNotEmpty()) {
                for (item: SamplingItem in samplingItemsList) {
                    if (item.product_id == id) {
                        return item
                    }
                }
            }
        }
        return null
    }

    // Runs only for a logged-in user with no cached addresses. The outlet id defaults to "1", and
    // the reply is handled in the onTaskComplete branch that parses customer_addresses.
    private fun getSavedAddresses(){
        if (SessionUtil.isUserLoggedIn(context)) {
            val savedAddresses: List<Address> = AddressUtil.getSavedAddresses(context)
            if (savedAddresses.isEmpty()) {
                val oid: String = AppSettings.getValue(context, "PREF_OUTLET_ID", "1")
                ApiManager.getCustomerAddress(this, oid)
            }
        }
    }

    // Builds a half-hour window that ends at the given time, in 12-hour form. Example: 14:00 gives
    // "1:30 PM to 2:00 PM", and 14:30 gives "2:00 PM to 2:30 PM". Minutes are padded to two digits
    // and hours are not.
    private fun getTimeSlot(hours: Int, minutes: Int): String {
        var timeSlot: String = ""
        val shortMinute = Math.abs(minutes - 30)
        // A slot ending on the hour starts in the previous hour, with hour 0 falling back to 23.
        val fromHours = if (minutes == 0) (if (hours == 0) 23 else hours - 1) else hours

        timeSlot = "${

            if (fromHours >= 12)
                if (fromHours == 12) "12" else "${fromHours - 12}"
            else if (fromHours > 9) "$fromHours"
            else "$fromHours"
        }:${if (shortMinute > 9) shortMinute else "0" + shortMinute}${if (fromHours >= 12) " PM" else " AM"}"

        timeSlot += " to ${

            if (hours >= 12)
                if (hours == 12) "12" else "${hours - 12}"
            else if (hours > 9) "$hours"
            else "$hours"
        }:${if (minutes > 9) minutes else "0" + minutes}${if (hours >= 12) " PM" else " AM"}"

        return timeSlot
    }

    // Switches the coupon row to its applied state and stores the code in couponCode for checkout
    // analytics. The discount is shown as an absolute value after a minus and the rupee string, so
    // -45.0 and 45.0 both show as 45.0.
    private fun handleCoupon(name: String, message: String, discount: Float) {
        applyCouponLayout.visibility = View.GONE
        couponAppliedLayout.visibility = View.VISIBLE
        couponAppliedName.text = name
        couponCode = name
        couponDiscountValue.text = "-${getString(R.string.rupee)}${Math.abs(discount)}"
        couponAppliedMessage.text = message
    }

    // The credits row shows only when applicable_credit is positive. Both labels are filled so
    // onCreditsSelected can switch between them without recomputing.
    private fun handleCredits(cart: Cart) {
        if (cart.applicable_credit > 0) {
            creditsLayout.visibility = View.VISIBLE
            textAvailableCredits.text = "(\u20B9${cart.applicable_credit})"
            textCreditsUsed.text =
                "-\u20B9" + cart.applicable_credit
        } else {
            creditsLayout.visibility = View.GONE
            textAvailableCredits.text = ""
        }
    }

    // Rebuilds the upsell list from every category of the saved outlet, keeping products flagged
    // upsell that are not sold out. It then removes those whose id is already in the cart and
    // draws the row. Example: a drink already in the cart never appears as a suggestion. With no
    // cart list loaded the row is not drawn.
    private fun handleUpsell() {
        val list: List<SProduct>? = cartViewModel.cartItemsLiveData.value
        val output: SOutlet? = Util.getSavedOutlet(requireContext())
        upSellProducts.clear()
        if (output != null) {
            val categoryList: List<SCategory>? = output.categories
            if (categoryList != null) {
                for (category: SCategory in categoryList) {
                    for (product: SProduct in category.products) {
                        if (product.isUpsell && (product.isSold_out.not())) {
                            upSellProducts.add(product)
                        }
                    }
                }
            }
        }
        if (list != null && list.isNotEmpty()) {
            val remove = arrayListOf<SProduct>()
            for (upSellProduct: SProduct in upSellProducts) {
                val isProductContain = list.any { it.id == upSellProduct.id }

                if (isProductContain)
                    remove.add(upSellProduct)
            }
            for (upsell: SProduct in remove) {
                upSellProducts.remove(upsell)
            }
        }
        if (list != null) {
            drawUpSell(list)
        }
    }

    // Looks up the pass strip's views through rootView, so ids are found anywhere in the fragment
    // hierarchy rather than only inside the strip. It also wires the change and remove buttons to
    // onClick and underlines the change button.
    private fun initializeEatClubTopSaving(view: View){

        eatclubTopSavingsStripLayout = view.findViewById(R.id.eatclub_top_savings_strip)
        eatclubTopSavingsMessageLayout = eatclubTopSavingsStripLayout.rootView
            .findViewById(R.id.layout_eatclub_savings_message)
        eatclubSavingsStripForUserWithPass = view.findViewById(R.id.eatclub_top_savings_strip_for_user_with_pass)
        eatclubSavingsMessageForUserWithPass = eatclubSavingsStripForUserWithPass.rootView.findViewById(R.id.text_savings_message)
        textTotalSavingsFromEatclub = eatclubTopSavingsStripLayout.rootView
            .findViewById(R.id.text_total_savings)
        eatclubMembershipStripLayout = eatclubTopSavingsStripLayout.rootView
            .findViewById(R.id.layout_eatclub_membership_plan)
        textEatclubPassName = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.text_eatclub_pass_name)
        val changePassButton : TextView = eatclubMembershipStripLayout.rootView.
        findViewById(R.id.change_pass_button)
        removeEatclubPassButton = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.remove_pass_button)
        textPassPrice = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.text_pass_price)
        textPassMarkedPrice = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.text_pass_marked_price)
        removeEatclubPassButton.setOnClickListener(this)
        changePassButton.setOnClickListener(this)
        changePassButton.paintFlags = changePassButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    // A product counts as a sampling item when any of its sizes has menu_item_type "si", case
    // ignored.
    private fun isSamplingItem(item: SProduct): Boolean {
        for (size : SProductSize in item.productSizes) {
            if (size.menu_item_type.equals("si", ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun isSubscriptionItemPresentInCart(): Boolean {
        val list = cartViewModel.cartItemsLiveData.value
        if (list.isNullOrEmpty().not()){
            for (sProduct in list!!){
                if (sProduct.isS_item)
                    return true
            }
        }
        return false
    }

    // Gets CategoryDataViewModel scoped to the activity through the app's factory, so it is shared
    // with the activity.
    private fun obtainViewModel(activity: FragmentActivity): CategoryDataViewModel {
        // Use a Factory to inject dependencies into the ViewModel
        val factory = ViewModelFactory.getInstance(activity.application)
        return ViewModelProvider(activity, factory).get(CategoryDataViewModel::class.java)
    }

    // Prepares a sample for the cart. When Util.hasProductIntrinsic is false for the first size,
    // every customization under types flagged isIntrinsic is selected. The first size is then
    // selected, setComparableID runs after those selections, and the item is added with quantity 1
    // and the current tip.
    private fun onAddSamplingItem(sProduct: SProduct){
        if (sProduct.productSizes!=null) {
            if (!Util.hasProductIntrinsic(sProduct.productSizes[0])) {
                if (sProduct.productSizes[0].productCustomizationTypes != null) {
                    for (productCustomType : SProductCustomizationType in sProduct.productSizes[0].productCustomizationTypes) {
                        if (productCustomType.isIntrinsic) {
                            for (customization : SProductCustomization in productCustomType.productCustomizations) {
                                    customization.setIsSelected(true)
                            }
                        }
                    }
                }
            }
            sProduct.productSizes[0].setIsSelected(true)
        }
        Util.setComparableID(sProduct)
        sProduct.quantity = 1
        val tip: String = tipAmountSelected()
        val ost: String = AddressUtil.getOutletServiceCode()
        cartViewModel.addItemInRemoteCart(sProduct, tip, ost)
    }

    // text is the button label, and the constant itself is stored as the button tag.
    // DELIVERY_SLOT_SELECTED is used only as a tag on textDeliveryEta, and onResume checks it to
    // redraw the sheet.
    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"),
        LOGIN_SIGNUP("Sign Up/Login"),
        SELECT_ADDRESS("Select Address"),
        ADD_ADDRESS("Add Address"),
        MAKE_PAYMENT("Make Payment"),
        DELIVERY_SLOT_SELECTED("Delivery slot selected");
    }

    // The dialog says the pass will be removed, or says how much extra the user will pay when
    // subscriptionSaving is positive, for example 45.5. Confirming updates the stored pass id and
    // lowers the pass quantity by one, and the removal is sent through updateRemoteCart.
    private fun onRemovePass(view: View) {
        alertMsg = if (subscriptionSaving == 0f) {
            getString(com.galtatia.R.string.pass_removal_pop_up_msg)
        } else {
            getString(com.galtatia.R.string.you_will_have_to_pay) + round(
                subscriptionSaving,
                2
            ) + " " + getString(com.galtatia.R.string.extra_on_this_order)
        }
        AlertDialogBox.Builder()
            .setTitle(getString(com.galtatia.R.string.are_you_sure))
            .setTitleTextFont(FontUtils.getFontPath("Bold"))
            .setTextNegativeAction(getString(com.galtatia.R.string.button_text_cancel))
            .setTextPositiveAction(getString(com.galtatia.R.string.msg_remove))
            .setAlertDialogDoubleActionListener(object :
                AlertDialogBox.AlertDialogDoubleActionListener {
                override fun onNegativeActionAlert() {

                }

                override fun onPositiveActionAlert() {
                    val purchasedPassList = SharedPrefs.getPurchasedPassList(
                        context, "PREF_PURCHASED_PASS", null
                    )
                    // The stored in-cart pass id falls back to the first purchased pass, or to 0
                    // when none has been purchased.
                    if (purchasedPassList != null && purchasedPassList.size > 0) {
                        SharedPrefs.setPassId(
                            context, "PREF_PASS_IN_CART_ID",
                            purchasedPassList[0].product_id
                        )
                    } else {
                        SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", 0)
                    }
                    passItem?.let { onProductRemoveReq(it, -1) }
                }
            })
            .setNegativeActionButtonFont(FontUtils.getFontPath("Bold"))
            .setPositiveActionButtonFont(FontUtils.getFontPath("Bold"))
            .setMessageTextFont(FontUtils.getFontPath("Regular")).setMessage(alertMsg)
            .buildDialog(view.context)
    }

    private fun showOopsToast() {
        Util.intentCreateToast(
            activity, toast,
            "Oops! Something is beyond our control!", Toast.LENGTH_SHORT
        )
    }

    private fun stopLoading() {
        cartViewModel.loadingStateLiveData.value = false
    }

    private fun refreshAddressSheet() {
        updateBottomAddressSheet()
    }

    // Called on a worker thread from onTaskComplete. It refreshes the auth token first so the
    // restarted task is sent with the new headers.
    private fun restartAuthTask(task: OkHttpTask?) {
        SessionUtil.getRefreshAuthToken(context)
        task!!.restartTask(SessionUtil.getHeaders(context))
    }

    // Picking an address sets isFromAddressBottomSheet before redrawing, so the redraw saves the
    // address with putCart and the reply does not open payment.
    private fun openChangeAddressSheet() {
        val changeAddressFragment = ChangeAddressFragment.newInstance()
        changeAddressFragment.setSelectedAddressListener(object :
            ChangeAddressFragment.SelectAddressListener {
            override fun onSelectAddress() {
                isFromAddressBottomSheet = true
                updateBottomAddressSheet()
            }
        })
        changeAddressFragment.show(childFragmentManager, ChangeAddressFragment.TAG)
    }

    // Switches the loader on before showing the sheet. Applying a pass with a positive updated
    // total plays the savings animation with that figure.
    private fun openEatclubBottomSheet() {
        cartViewModel.loadingStateLiveData.value = true
        val eatclubBottomSheetFragment = EatclubBottomSheetFragment.newInstance()
        eatclubBottomSheetFragment.applyPassListener = object :
            EatclubBottomSheetFragment.ApplyPassListener {
            override fun onApplyPass(updatedTotalPrice: Float) {
                if (updatedTotalPrice > 0) {
                    setCouponAnimation("EATCLUB", updatedTotalPrice)
                }
            }
        }
        eatclubBottomSheetFragment.show(childFragmentManager, EatclubBottomSheetFragment.TAG)
    }

    // Builds the label for the preorder screen from order_psla. Null, empty, [0] or [0, 0] give
    // the default deliver-in text. [30] or [30, 30] give "Deliver in 30 mins", and [30, 40] gives
    // "Deliver in 30-40 mins".
    private fun openPreOrderView(context: Context?) {
        val orderPsla = cartViewModel.cartLiveData.value?.order_psla
        val deliveryTimeText = if (orderPsla == null || orderPsla.isEmpty()){
            getString(com.galtatia.R.string.button_text_deliver_in)
        }else if (orderPsla.size == 1 && orderPsla[0] == 0){
            getString(com.galtatia.R.string.button_text_deliver_in)
        }else if(orderPsla.size == 2 && orderPsla[0]==0 && orderPsla[1]==0){
            getString(com.galtatia.R.string.button_text_deliver_in)
        }else if (orderPsla.size == 1){
            "Deliver in ${orderPsla[0]} mins"
        }else if(orderPsla[0] == orderPsla[1]){
            "Deliver in ${orderPsla[0]} mins"
        }else{
            "Deliver in ${orderPsla[0]}-${orderPsla[1]} mins"
        }
        Navigator.preorderActivity(context,deliveryTimeText )
    }

    // Example: a slot at 14:00 gives "1:30 PM to 2:00 PM". Indices 0 to 8 cover "1:30 PM " and
    // index 11 onward covers "2:00 PM". With a two-digit hour the fixed offsets fall on different
    // characters.
    private fun preOrderSlotMessage(preOrderTime: Calendar): SpannableString {
        val boldFontSpan1 =
            StyleSpan(
                Typeface.createFromAsset(
                    context?.assets, FontUtils.getFontPath("Bold")
                ).style
            )
        val boldFontSpan2 = StyleSpan(
            Typeface.createFromAsset(
                context?.assets, FontUtils.getFontPath("Bold")
            ).style
        )
        val text = SpannableString(
            getTimeSlot(
                preOrderTime.get(Calendar.HOUR_OF_DAY), preOrderTime.get(Calendar.MINUTE)
            )
        )
        // Bold the first eight characters and everything from index 11 to the end
        text.setSpan(boldFontSpan1, 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(boldFontSpan2, 11, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return text
    }

    // Sends checkout-start events to Firebase, Branch and CleverTap with one bundle per cart
    // product. brandName ends as the last product's brand, or the app name for an empty cart. Any
    // exception is swallowed, so analytics can never interrupt the putCart already sent.
    private fun pushAnalyticsData() {
        try {
            val cartItems = cartViewModel.cartItemsLiveData.value
            var productNameList: ArrayList<Bundle> = ArrayList()
            var brandName = getString(com.galtatia.R.string.app_name)
            cartItems?.let {
                for (item in it) {
                    val bundle = Bundle().apply {
                        putString(FirebaseAnalytics.Param.ITEM_NAME, item.label)
                        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "${item.c_id}")
                        putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, item.comparableIds)
                        putString(FirebaseAnalytics.Param.ITEM_ID, "${item.id}")
                        putString(FirebaseAnalytics.Param.QUANTITY, "${item.quantity}")
                        putString(
                            FirebaseAnalytics.Param.ITEM_BRAND,
                            "${getString(com.galtatia.R.string.app_name)} | ${item.brand_name}"
                        )
                    }
                    productNameList.add(bundle)
                    if (!brandName.equals(item.brand_name, true)) {
                        brandName = item.brand_name
                    }
                }
            }
            FirebaseAnalyticsEvents.eventInitiateCheckout(
                (activity as? ProjectActivity)?.firebaseAnalytics,
                totalItemCount, totalPrice,
                productNameList, getString(com.galtatia.R.string.title_cart_screen),
                brandName, couponCode
            )

            BranchAnalyticsEvents().eventInitiateCheckout(
                context, totalItemCount, totalPrice,
                productNameList, getString(com.galtatia.R.string.title_cart_screen)
            )

            val cleverTapAnalyticsEvents = CleverTapAnalyticsEvents()
            view?.context?.let {
                cleverTapAnalyticsEvents.eventInitiateCheckout(
                    WeakReference(it),
                    CheckoutButtonText.MAKE_PAYMENT.text,
                    totalItemCount, totalPrice.toDouble(), productNameList,
                    brandName, couponCode, cartAnalyticsValue("discount"),
                    cartAnalyticsValue("")
                )
            }
        } catch (e: Exception) {
        }
    }

    // With no address both delivery modes are off and the no-location message shows at once.
    // Otherwise the cart's distinct brand ids are sent to OutletTimingsRepository on the IO
    // dispatcher. The flags are then recomputed on the main thread whether or not the refresh
    // threw.
    private fun refreshOutletTimingsAndSetButtons() {
        if (AddressUtil.getAddress() == null) {
            showDeliverNow = false
            showDeliverLater = false
            shouldShowTooltip = ""
            setMessageWhenButtonsDisabled(null)
            return
        }

        // Launched in the view's lifecycle scope, so it is cancelled together with the view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val listBrandID = ArrayList<Int>()
                cartViewModel.cartItemsLiveData.value?.let {
                    for (item in it) {
                        if (listBrandID.contains(item.brand_id)) continue
                        listBrandID.add(item.brand_id)
                    }
                }
                val cartLat = AddressUtil.getAddress().lat
                val cartLng = AddressUtil.getAddress().lon
                OutletTimingsRepository.refreshOutletTimings(
                    cartLat,
                    cartLng,
                    listBrandID,
                    WeakReference(requireContext())
                )
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                }
            }
            withContext(Dispatchers.Main) {
                resetDeliverNowLaterAndToolTipBooleanValues(cartViewModel.cartItemsLiveData.value)
            }
        }
    }
    // Example: if only deliver-now is possible the tooltip mode is "outlet", and if only preorder
    // is possible it is "preorder". Both or neither give "". The disabled message and the address
    // sheet are then redrawn from the new flags.
    fun resetDeliverNowLaterAndToolTipBooleanValues(cartItems: List<SProduct>?) {
        val brandList = getListOfBrandsInCart(cartItems)
        showDeliverNow = OutletTimingsRepository.shouldShowDeliverNow(brandList)
        showDeliverLater = OutletTimingsRepository.isPreOrderAvailable(brandList)
        shouldShowTooltip = when {
            showDeliverLater && showDeliverNow -> ""
            showDeliverNow -> "outlet"
            showDeliverLater -> "preorder"
            else -> ""
        }
        setMessageWhenButtonsDisabled(brandList)
        updateBottomAddressSheet()
    }

    // Inflates the success layout, plays both Lottie animations and shows it in an AlertDialog on
    // the UI thread. The dialog dismisses itself after 6 s if it is still showing and the activity
    // is neither finishing nor destroyed.
    private fun setCouponAnimation(couponCode: String?, couponSaving:Float) {

        val inflater  = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.layout_coupon_success_animation,null)

        couponAnimationMessage = Util.genericView(dialogLayout, R.id.coupon_applied_message) as TextView
        couponAnimationDiscount = Util.genericView(dialogLayout, R.id.text_coupon_savings) as TextView
        couponAnimationView = Util.genericView(dialogLayout, R.id.coupon_success_animation) as LottieAnimationView
        couponTickAnimationView = Util.genericView(dialogLayout, R.id.coupon_tick_animation) as LottieAnimationView
        couponAnimationView.playAnimation()
        couponTickAnimationView.playAnimation()


        val yayMessage = getString(R.string.yay)
        val applied = getString(R.string.applied)
        val spannableString = SpannableString("$yayMessage '$couponCode' $applied")
        // bold the quoted coupon code
        var startIndex = 5
        // The bold span starts at fixed index 5 and ends one character past the code length, so
        // code "SAVE10" makes the span cover indices 5 to 12.
        var lastIndex = startIndex + couponCode?.length!!
        spannableString.setSpan(
            StyleSpan(
                Typeface.createFromAsset(
                    context?.assets,
                    FontUtils.getFontPath("Bold")
                ).getStyle()
            ), startIndex, lastIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        couponAnimationMessage.text = spannableString

        val youSavedMessage = getString(R.string.you_saved)
        val rupee = getString(R.string.rupee)
        couponAnimationDiscount.text = "$youSavedMessage $rupee${Math.abs(couponSaving)}"



        activity?.runOnUiThread {
            context?.let {

                val dialog = androidx.appcompat.app.AlertDialog.Builder(it).create()
                dialog.setView(dialogLayout)
                dialog.show()

                Handler().postDelayed({
                    if (dialog.isShowing && activity != null && !activity?.isFinishing!! && !activity?.isDestroyed!!) {
                        dialog.dismiss()
                    }
                }, 6000)
            }
        }


    }




    private fun setCustomFontInTextMessage(
        text: String, startIndex: Int, endIndex: Int, fontName: String
    ): SpannableString {

        val message = SpannableString(text)
        message.setSpan(
            StyleSpan(
                Typeface.createFromAsset(
                    context?.assets,
                    FontUtils.getFontPath(fontName)
                ).getStyle()
            ), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return message
    }

    // Goes through bill entries until the first subscription or coupon entry. In that entry's
    // sub-charges, the first subscription line shows the pass name and the first coupon line shows
    // the coupon code. Each entry of another type seen before it resets the row to the apply
    // state. An empty bill leaves both rows unchanged.
    private fun setDataForCouponSection(cart: Cart) {
        for (charges in cart.bill_details) {
            if (charges.type.equals("subscription", true) || charges.type.equals("coupon", true)) {
                for (subCharges in charges.sub_charges) {
                    if (subCharges.type.equals("subscription", true)) {
                        handleCoupon("EATCLUB", subCharges.message, subCharges.amount)
                        break
                    } else if (subCharges.type.equals("coupon", true)) {
                        handleCoupon(subCharges.code, subCharges.message, subCharges.amount)
                        break
                    }

                }
                break
            } else {
                couponAppliedLayout.visibility = View.GONE
                applyCouponLayout.visibility = View.VISIBLE
            }
        }
    }

    // Plays the savings animation at most once, after the first successful post-cart result, using
    // the first subscription or coupon sub-charge. Setting the flag to true afterwards blocks
    // later calls until another first result, and the count check stops that too.
    private fun setMembershipPopup(cart : Cart){

        if (!isToShowCouponDialog && showCouponDialogCount == 1) {
            for (charges in cart.bill_details) {
                if (charges.type.equals("Subscription", true) || charges.type.equals("coupon", true)) {
                    for (subCharges in charges.sub_charges) {
                        if (subCharges.type.equals("Subscription", true)) {
                            setCouponAnimation("EATCLUB", subCharges.amount)
                            isToShowCouponDialog = true
                            break
                        } else if (subCharges.type.equals("coupon", true)) {
                            setCouponAnimation(subCharges.code, subCharges.amount)
                            break
                        }

                    }
                    break
                }
            }

            // to show coupon dialog only one time
            isToShowCouponDialog = true
        }
    }

    // When neither delivery mode is possible the message explains why and the pay button turns
    // grey. The message says there is no location when no address is set, closed when
    // getOutletCurrentStatus is true for the cart brands, and otherwise the opening time. When
    // either mode is possible the message hides and the button takes the address-selection colour.
    private fun setMessageWhenButtonsDisabled(outletOpeningTimings: List<Int>?) {
        if ((showDeliverLater.not() && showDeliverNow.not())) {
            layoutButtonsDisabledMsg.visibility = View.VISIBLE
            textButtonsDisabledMsg.text =
                    when {
                        AddressUtil.getAddress() == null -> getString(R.string.cart_no_location_msg)
                        outletOpeningTimings != null && OutletTimingsRepository.getOutletCurrentStatus(
                            outletOpeningTimings
                        )
                        -> getString(R.string.message_we_are_closed)

                        else -> getString(R.string.cart_start_serving) + " " + OutletTimingsRepository.getOutletOpeningTiming(
                            outletOpeningTimings
                        )

                    }

            context?.let { context ->
                val serviceUnAvailableColor: Int =
                        ContextCompat.getColor(context, R.color.grey5)

                buttonPayment.setBackgroundColor(serviceUnAvailableColor)
            }
        } else {
            layoutButtonsDisabledMsg.visibility = View.GONE
            context?.let { context ->
                val serviceAvailableColor: Int =
                        ContextCompat.getColor(context, R.color.color_address_selection)
                buttonPayment.setBackgroundColor(serviceAvailableColor)
            }
        }
    }

    // Hides the ETA for null, empty, [0] or [0, 0]. Otherwise [30] or [30, 30] give " in 30 mins"
    // and [30, 40] gives " in 30-40 mins", all in bold. Dine-in also changes the mode label to
    // pick up.
    private fun setPSLATexts(outletServiceCode: String, pslaTime: ArrayList<Int>?) {
        if (pslaTime.isNullOrEmpty() || (pslaTime.size == 1 && pslaTime[0] == 0) || (pslaTime.size == 2 && pslaTime[0] == 0 && pslaTime[1] == 0)) {
            textDeliveryEta.visibility = View.GONE
        } else {
            if (outletServiceCode == getString(R.string.msg_dine_in)) {
                textDeliverNowOrLater.text = getString(R.string.pick_up)
            }
            var eta = " in " + pslaTime[0] + " mins"

            if (pslaTime.size != 1) {
                eta = if (pslaTime[0] == pslaTime[1]) {
                    " in " + pslaTime[0] + " mins"
                } else {
                    " in " + pslaTime[0] + "-" + pslaTime[1] + " mins"
                }
            }

            textDeliveryEta.visibility = View.VISIBLE
            textDeliveryEta.text = setCustomFontInTextMessage(eta, 0, eta.length, "Bold")
        }
    }

    // Reads the "games_enabled" flag and loads the game only when it is on.
    private fun setRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        isGamesEnabled = remoteConfig.getBoolean("games_enabled")
        if (isGamesEnabled) {

            getPlayWinRepeatData()
        }

    }

    // Rounds both prices to whole numbers. Example: cost 199.6 and discounted 99.4 show ₹99 next
    // to a struck-through ₹200. "FREE" appears only when the first branch fails and the discounted
    // cost is 0, for example when both are 0. Equal costs show one price. A cost below a non-zero
    // discounted cost changes nothing.
    private fun setSubscriptionItemPrices(item: Item) {
        val itemCost: Int = item.cost.roundToInt()

        val itemDiscountedCost: Int = item.discounted_cost.roundToInt()

        if (itemCost != 0 && itemCost > itemDiscountedCost) {
            textPassPrice.text = getString(R.string.rupee) + itemDiscountedCost
            textPassMarkedPrice.text = getString(R.string.rupee) + itemCost
            textPassMarkedPrice.paintFlags =
                    textPassMarkedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            textPassMarkedPrice.visibility = View.VISIBLE
        } else if (itemDiscountedCost == 0) {
            textPassPrice.text = "FREE"
            textPassMarkedPrice.visibility = View.GONE
        } else if (itemCost == itemDiscountedCost) {
            textPassMarkedPrice.visibility = View.GONE
            textPassPrice.text = getString(R.string.rupee) + itemDiscountedCost
        }
    }

    // Builds and stores a placeholder address for pickup. It has id 0, is marked locality-only and
    // in the delivery area, copies lat and lon from the current address, and takes its line from
    // OutletUtils. Dine-in takes priority over take-away for the service code. AddressUtil returns
    // this address afterwards.
    private fun setTakeAwayAddress(): Address {
        val takeAwayAddress: Address? = Address()
        val address: Address? = AddressUtil.getAddress()

        takeAwayAddress?.id = 0
        takeAwayAddress?.isOnlyLocality = true

        if (address != null) {
            takeAwayAddress?.lat = address.lat
            takeAwayAddress?.lon = address.lon
            takeAwayAddress?.address_line = OutletUtils.getAddressId()
        }

        if (OutletUtils.isIsDineIn()) {
            takeAwayAddress?.outletServiceCode = getString(R.string.msg_dine_in)
        } else if (OutletUtils.isIsTakeAway()) {
            takeAwayAddress?.outletServiceCode = getString(R.string.msg_take_away)
        }

        takeAwayAddress?.isIn_delivery_area = true
        AddressUtil.setAddress(takeAwayAddress)
        return takeAwayAddress!!
    }

    // Shows the pickup location and mode, and disables and un-underlines the deliver-now-or-later
    // toggle. A null service code defaults to take-away.
    private fun setTakeAwayAddressView(selectedAddress: Address,
                                       pslaTime: ArrayList<Int>?) {
        selectedAddress.outletServiceCode =
            selectedAddress.outletServiceCode ?: getString(R.string.msg_take_away)
        if (selectedAddress.outletServiceCode.equals(getString(R.string.msg_dine_in))) {
            textAddressType.text = getString(R.string.collect_at)
            textAddress.text = OutletUtils.getAddressId()

            imageAddressType.setImageResource(R.drawable.ic_dine_in)
            textDeliverNowOrLater.text = getString(R.string.dine_in)
            textDeliverNowOrLater.isEnabled = false
        } else if (selectedAddress.outletServiceCode.equals(getString(R.string.msg_take_away))) {
            textAddressType.text = getString(R.string.collect_at)
            textAddress.text = OutletUtils.getAddressId()

            imageAddressType.setImageResource(R.drawable.ic_take_away)
            textDeliverNowOrLater.text = getString(R.string.take_away)
            textDeliverNowOrLater.isEnabled = false
        }

        setPSLATexts(selectedAddress.outletServiceCode, pslaTime)

        textDeliverNowOrLater.paintFlags =
                textDeliverNowOrLater.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()

        textDeliveryEta.tag = CheckoutButtonText.MAKE_PAYMENT

        // Clears any chosen slot, so pickup orders never send order_time through getPutCartData.
        Constants.preorder_time = null

        context?.let { context ->
            val disabledColor: Int =
                    ContextCompat.getColor(context, R.color.color_credit_amount_grey)
            textDeliveryEta.setTextColor(disabledColor)
        }

        imageDelivery.visibility = View.GONE

    }

    // Runs on the UI thread. An error response, a locked game or no choices hide the box and clear
    // the stored contest info. Otherwise it loads the header HTML, builds the options list and
    // stores the selected choice with the game code as JSON, or clears the stored value when
    // nothing is selected yet.
    private fun setPlayWinRepeatUI(response: PlayWinGameResponse?) {
        activity?.runOnUiThread {
            if (response?.meta == null || response.meta.isError) {
                playWinRepeatLayout.visibility = View.GONE
                AppSettings.setValue(
                    context,
                    "PREF_CONTEST_INFO",
                    ""
                )

            } else if (response.data?.game_details?.is_locked == true
                || response.data?.game_details?.choices.isNullOrEmpty()
            ) {
                playWinRepeatLayout.visibility = View.GONE
                AppSettings.setValue(
                    context,
                    "PREF_CONTEST_INFO",
                    ""
                )
            } else {
                playWinRepeatLayout.visibility = View.VISIBLE
                kpi.eventVisibilityScrollBar(true)

                response.data.game_details.header_html?.let {
                    playWinRepeatHeading.loadDataWithBaseURL(
                        null,
                        it,
                        "text/html",
                        "utf-8",
                        null
                    )
                }

                playWinRepeatHeading.scrollBarStyle =
                    View.SCROLLBARS_INSIDE_OVERLAY
                kpi.eventVisibilityScrollBar(false)

                val choicesList = response.data.game_details.choices
                playWinRepeatOptionsAdapter = PlayWinRepeatOptionsAdapter(
                    context,
                    choicesList,
                    response.data.game_details.game_code,
                    response.data.game_details.selected_choice,
                    this
                )

                choiceList.adapter = playWinRepeatOptionsAdapter
                val layoutManager = LinearLayoutManager(activity)
                choiceList.layoutManager = layoutManager

                if (response.data.game_details.selected_choice.isNullOrBlank()) {
                    AppSettings.setValue(
                        context,
                        "PREF_CONTEST_INFO",
                        ""
                    )
                } else {
                    AppSettings.setValue(
                        context,
                        "PREF_CONTEST_INFO",
                        Gson().toJson(
                            ContestInfo(
                                response.data.game_details.selected_choice,
                                response.data.game_details.game_code
                            )
                        )
                    )
                }
            }
        }
    }
    // Shows a one-button dialog whose title is the given text, built with the activity context.
    private fun showAlertDialog(withText: String) {
        AlertDialogBox.Builder().setTitle(withText)
            .setTextPositiveAction(getString(R.string.ok_button)).setTitleTextFont("Regular")
            .setPositiveActionButtonFont("Bold").buildDialog(getActivityContext(this.requireContext()))

    }


    // Deliver-now always leads to MAKE_PAYMENT. Preorder only, when serviceability is true, needs
    // a slot first: DELIVERY_SLOT until Constants.preorder_time is set, then MAKE_PAYMENT. In
    // every other case the button is disabled and grey, and its previous text and tag stay as they
    // were.
    private fun showPaymentButton(serviceabilityType: Boolean) {
        buttonPayment.isEnabled = true
        context?.let { buttonPayment.setBackgroundColor(ContextCompat.getColor(it, R.color.color_address_selection)) }
        if (showDeliverNow) {
            val buttonTextEnum = CheckoutButtonText.MAKE_PAYMENT
            buttonPayment.text = buttonTextEnum.text
            buttonPayment.tag = buttonTextEnum
        } else if (showDeliverLater && serviceabilityType) {
            if (com.galtatia.util.Constants.preorder_time == null) {
                val buttonTextEnum = CheckoutButtonText.DELIVERY_SLOT
                buttonPayment.text = buttonTextEnum.text
                buttonPayment.tag = buttonTextEnum
            } else {
                val buttonTextEnum = CheckoutButtonText.MAKE_PAYMENT
                buttonPayment.text = buttonTextEnum.text
                buttonPayment.tag = buttonTextEnum
            }
        } else {
            buttonPayment.isEnabled = false
            context?.let {
                buttonPayment.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.grey5
                    )
                )
            }
        }
    }

    // Returns true when the tooltip for the current mode is shown or already showing, unless the
    // caller passes that same mode. "preOrder" matches the stored "preorder" because case is
    // ignored.
    private fun showTooltip(data: String): Boolean {
        return if (shouldShowTooltip.equals("outlet", true) && !data.equals("outlet", true)) {
            if (!checkoutToolTipView.isShown) {
                checkoutToolTipView.show()
            }
            true
        } else if (shouldShowTooltip.equals("preOrder", true) && !data.equals(
                "preOrder",
                true
            )
        ) {
            if (!preOrderToolTipView.isShown) {
                preOrderToolTipView.show()
            }
            true
        } else {
            false
        }
    }

    // Returns the number on the selected tip button as text, for example "20" from "₹20", or "0"
    // when no tip is selected. Every cart update sends this value.
    private fun tipAmountSelected(): String {
        var selectedTip = "0"
        for (i in 0 until addTipLayout.childCount) {
            if (addTipLayout.getChildAt(i) is AppCompatTextView) {
                val childAtIndex = addTipLayout.getChildAt(i) as AppCompatTextView
                if (childAtIndex.text.contains(
                        "\u20b9", false
                    ) && childAtIndex.isSelected
                ) {
                    selectedTip = (childAtIndex.text.removePrefix(getString(R.string.rupee)))
                        .toString().trim()
                    break
                }
            }
        }
        return selectedTip
    }
    // Redraws the address and checkout bar. A logged-in user sees the slot or live ETA, then
    // either the pickup view or the delivery address, and a button to pay, pick a slot or choose
    // an address. A logged-out user sees the delivery ETA and a login button. When the address
    // came from the change-address sheet, each branch with a usable address also saves it with
    // putCart.
    private fun updateBottomAddressSheet() {
        val address = AddressUtil.getAddress()
        val cart = cartViewModel.cartLiveData.value
        val orderPsla = cart?.order_psla
        if (customer != null || SessionUtil.isUserLoggedIn(context)) {
            textTotalPayable.visibility = View.VISIBLE
            textChangeAddress.visibility = View.VISIBLE
            addressTypeLogoLayout.visibility = View.VISIBLE
            val preorderTime = Constants.preorder_time
            // A chosen slot replaces the live ETA with the slot window, and the ETA text is tagged
            // so onResume knows to redraw.
            if (preorderTime != null) {
                textDeliverNowOrLater.text = "Deliver Later"
                textDeliveryEta.text = preOrderSlotMessage(preorderTime)
                textDeliveryEta.tag = CheckoutButtonText.DELIVERY_SLOT_SELECTED
                context?.let {
                    val colorGray = getColor(it, R.color.color_credit_amount_grey)
                    textDeliveryEta.setTextColor(colorGray)
                }
                imageDelivery.visibility = View.GONE
            } else {
                textDeliverNowOrLater.text = "Deliver now"
                val text: String
                val spanValue: Int
                // Example: [30, 40] gives " in 30-40 mins" bolded from index 3. No usable ETA
                // gives " with live tracking" bolded from index 5, which is " live tracking".
                if (orderPsla == null || orderPsla.isEmpty() || (orderPsla.size == 1 && orderPsla[0] == 0) ||
                    (orderPsla.size == 2 && orderPsla[0] == 0 && orderPsla[1] == 0)
                ) {
                    text = "" + " with live tracking"
                    spanValue = 5
                } else {
                    spanValue = 3
                    text = if (orderPsla.size == 1) {
                        " in ${orderPsla[0]} mins"
                    } else if (orderPsla[0] == orderPsla[1]) {
                        " in ${orderPsla[0]} mins"
                    } else {
                        " in ${orderPsla[0]}-${orderPsla[1]} mins"
                    }
                }
                textDeliveryEta.visibility = View.VISIBLE
                textDeliveryEta.text = setCustomFontInTextMessage(text, spanValue, text.length, "Bold")
                textDeliveryEta.tag = CheckoutButtonText.MAKE_PAYMENT
                context?.let {
                    val colorGray = getColor(it, R.color.color_filter_title_dark)
                    textDeliveryEta.setTextColor(colorGray)
                }
                imageDelivery.visibility = View.VISIBLE
            }
            // The mode toggle is clickable and underlined only when preorder is possible.
            if (showDeliverLater) {
                textDeliverNowOrLater.isEnabled = true
                textDeliverNowOrLater.paintFlags = textDeliverNowOrLater.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                textDeliverNowOrLater.isEnabled = false
                textDeliverNowOrLater.paintFlags = textDeliverNowOrLater.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            val serviceType = AppSettings.getValue(context, "PREF_SERVICE_TYPE", "")

            // When delivery is disabled, or the stored service type is dine-in or take-away, the
            // pickup placeholder is used and the tip row hides.
            if (!OutletUtils.isIsDelivery() || serviceType == getString(R.string.msg_dine_in) || serviceType == getString(R.string.msg_take_away)) {
                setTakeAwayAddressView(setTakeAwayAddress(), orderPsla)

                showPaymentButton(OutletUtils.isIsDelivery())
                if (isFromAddressBottomSheet) {
                    cartViewModel.loadingStateLiveData.value = true
                    val putCartData: HashMap<String, String>? = view?.let { getPutCartData(it) }
                    if (putCartData != null) {
                        cartViewModel.putCart(putCartData)
                    }
                }
                addTipLayout.visibility = View.GONE

            } else {
                addTipLayout.visibility = View.VISIBLE
                // A full delivery address shows its tag, else its address_type, else "Other", with
                // a home, work or other icon.
                if (address != null && !address.isOnlyLocality) {
                    if (address.address_type != null) {
                        when {
                            !address.tag.isNullOrEmpty() -> {
                                textAddressType.text = address.tag
                            }
                            !address.address_type.isNullOrEmpty() -> {
                                textAddressType.text = address.address_type
                            }
                            else -> {
                                textAddressType.text = "Other"
                            }
                        }
                        textAddress.text = AddressUtil.getAddressDescription(address)

                        when {
                            address.address_type.equals("home", ignoreCase = true) -> {
                                imageAddressType.setImageResource(R.drawable.ic_home_0c0d0d)
                            }
                            address.address_type.equals("work", ignoreCase = true) -> {
                                imageAddressType.setImageResource(R.drawable.ic_work_0c0d0d)
                            }
                            else -> {
                                imageAddressType.setImageResource(R.drawable.ic_other_0c0d0d)
                            }
                        }
                        addTipLayout.visibility = View.VISIBLE
                    } else {
                        setTakeAwayAddressView(address, orderPsla)
                        addTipLayout.visibility = View.GONE
                    }
                    showPaymentButton(OutletUtils.isIsDelivery())
                    if (isFromAddressBottomSheet) {
                        cartViewModel.loadingStateLiveData.value = true
                        val putCartData: HashMap<String, String>? = view?.let { getPutCartData(it) }
                        if (putCartData != null) {
                            cartViewModel.putCart(putCartData)
                        }
                    }
                } else {
                    // No full address: "Add Address" when no addresses are saved and dine-in is
                    // not enabled, otherwise "Select Address".
                    textChangeAddress.visibility = View.GONE
                    if (address == null) {
                        textAddress.text = ""
                        textAddressType.text = ""
                    } else {
                        val addresses = AddressUtil.getSavedAddresses(context)
                        if (addresses.size == 0) {
                            textAddress.text = ""
                            textAddressType.text = "No Address Found"
                            imageAddressType.setImageResource(R.drawable.ic_other_0c0d0d)
                        } else {
                            textAddress.text = address.address_line
                            textAddressType.text = "Multiple Address Found"
                            imageAddressType.setImageResource(R.drawable.ic_multiple_address)
                        }
                    }
                    val addresses = AddressUtil.getSavedAddresses(context)
                    if (addresses != null && addresses.size == 0 && !OutletUtils.isIsDineIn()) {
                        buttonPayment.text = CheckoutButtonText.ADD_ADDRESS.text
                        buttonPayment.tag = CheckoutButtonText.ADD_ADDRESS
                    } else {
                        buttonPayment.text = CheckoutButtonText.SELECT_ADDRESS.text
                        buttonPayment.tag = CheckoutButtonText.SELECT_ADDRESS
                    }
                }
            }
        } else {
            imageDelivery.visibility = View.VISIBLE
            val strMins: String
            val spanValue: Int
            // Example: [30, 40] gives "Delivery in 30-40 mins" bolded from index 12, which is
            // "30-40 mins". No usable ETA gives "Delivery with live tracking" bolded from index
            // 14, which is "live tracking".
            if (orderPsla == null || orderPsla.isEmpty() || (orderPsla.size == 1 && orderPsla[0] == 0) ||
                (orderPsla.size == 2 && orderPsla[0] == 0 && orderPsla[1] == 0)
            ) {
                strMins = "Delivery" + " with live tracking"
                spanValue = 14
            } else
                if (orderPsla.size == 1) {
                    strMins = "Delivery in ${orderPsla[0]} mins"
                    spanValue = 12
                } else if (orderPsla[0] == orderPsla[1]) {
                    strMins = "Delivery in ${orderPsla[0]} mins"
                    spanValue = 12
                } else {
                    strMins = "Delivery in ${orderPsla[0]}-${orderPsla[1]} mins"
                    spanValue = 12
                }
            textDeliverNowOrLater.text =
                setCustomFontInTextMessage(strMins, spanValue, strMins.length, "Bold")
            textDeliverNowOrLater.isEnabled = false
            addressTypeLogoLayout.visibility = View.GONE
            if (address == null) {
                textAddress.text = ""
            } else {
                textAddress.text = address.address_line
            }
            textChangeAddress.visibility = View.GONE
            textTotalPayable.visibility = View.GONE
            buttonPayment.text = CheckoutButtonText.LOGIN_SIGNUP.text
            buttonPayment.tag = CheckoutButtonText.LOGIN_SIGNUP

        }
    }

    // Posts the cart for the given fragment using its selected tip and the current service code.
    private fun postCartWithTip(fragment: CartFragment) {
        fragment.cartViewModel.postCart(
            fragment.tipAmountSelected(),
            AddressUtil.getOutletServiceCode()
        )
    }

    // Opens the address screen when a saved location other than "0,0" exists or either location
    // permission is granted. Otherwise it shows a toast, schedules a back press after 300 ms and
    // finishes the activity.
    fun addAddressActions(previousScreenName: String?, label: String?) {
        if (activity != null) {
            val latLng = AddressUtil.getLatLng()
            val permissionLocationCoarse = if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) 0 else 1
            // The address screen opens when a location is known or a location permission is granted
            if (latLng.isNotEmpty() && !latLng.equals("0,0", ignoreCase = true) || permissionLocationCoarse == 1) {
                val addNewAddressIntent = Intent(activity, AddressActivity::class.java)
                addNewAddressIntent.putExtra("mode", "CART_ADDRESS")
                // Request code 10 is the code onActivityResult checks before redrawing the address
                // sheet.
                startActivityForResult(addNewAddressIntent, 10)
            } else {
                Util.intentCreateToast(activity, toast, "Please Enter Your Location First", Toast.LENGTH_SHORT)
                Handler().postDelayed({ activity?.onBackPressed() }, 300)
                requireActivity().finish()
            }

            context?.let {
                Util.customClickEventsAnalytics(firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreenName, Constants.CURRENT_SCREEN, label,
                    getString(R.string.title_add_address), -1,
                    WeakReference(getActivityContext(it)))
            }
        }
    }

    // Only a successful result with data from the address screen redraws the address sheet.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            updateBottomAddressSheet()
        }
    }

    // The analytics instance is created here, before any view exists, because the click handlers
    // read this lateinit field.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    // With credits selected, each charge's amount is overwritten with amount_with_credit in the
    // passed list itself before it is shown. The click is logged, and the breakdown opens in a
    // dialog whose close icon dismisses it.
    override fun onBillDetailsItemClick(charges: List<OutletServiceCharge>?, title: String?) {
        val context = view?.context
        if (context != null) {
            var list = charges

            if (isCreditsSelected && list != null) {
                for (outletServiceCharge in list) {
                    outletServiceCharge.amount = outletServiceCharge.amount_with_credit
                }
            }

            if (title.equals("Savings", ignoreCase = true)) {
                view?.context?.let {
                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.CUSTOM_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.total_savings),
                        getString(R.string.bill_details), -1, WeakReference(it))
                }
            } else {
                view?.context?.let {
                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.CUSTOM_CLICK_EVENT,
                        previousScreen, currentScreen, "($title)",
                        getString(R.string.bill_details), -1, WeakReference(it))
                }
            }

            val alertDialogBuilder = AlertDialog.Builder(context)
            val billDetailsToolTipView = BillDetailsToolTipView(context)
            billDetailsToolTipView.setToolTipData(list, title)
            val padding: Int = Util.px2dp(context, 10)
            billDetailsToolTipView.setPadding(padding)
            alertDialogBuilder.setView(billDetailsToolTipView)
            val alertDialog = alertDialogBuilder.show()
            val closeTooltip = billDetailsToolTipView.findViewById<ImageView>(R.id.close_tool_tip)
            closeTooltip.setOnClickListener { alertDialog.dismiss() }
        }
    }
    private var orderCode: String? = null
    private var deliveryAddress: String? = null
    private var lat: Double? = null
    private var lng: Double? = null
    private lateinit var couponComboMessage: TextView
    private lateinit var couponComboNotification: LinearLayout
    // Set by handleCoupon and sent with checkout analytics.
    internal var couponCode: String? = null


    // Inflates the layout and binds every view before attachObservers, since observers touch them
    // once the view starts. It loads the outlet and customer, starts the pass, timing and upsell
    // loads, and posts the cart with a tip of "0". It also applies remote config, fetches saved
    // addresses, clears any old preorder slot and registers the coupon receiver.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentView = inflater.inflate(R.layout.fragment_cart, container, false)
        toolbar = fragmentView.findViewById(R.id.toolBar)
        toolbar.let { (activity as? AppCompatActivity)?.setSupportActionBar(it) }
        (activity as? AppCompatActivity)?.supportActionBar?.elevation = 8f
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)

        val buttonBack: LinearLayout = toolbar.rootView.findViewById<View>(R.id.button_back) as LinearLayout
        buttonBack.setOnClickListener(this)
        //To show back button only when opened from CartActivity
        buttonBack.visibility = if (activity is CartActivity) View.VISIBLE else View.GONE

        // Set toolbar's title
        textTitle = toolbar.rootView.findViewById<View>(R.id.text_title) as TextView
        textTitle.isAllCaps = false
        textTitle.text = getString(R.string.title_cart_screen)

        // Initialize views
        layoutCircularLoader = fragmentView.findViewById(R.id.layout_circular_loader)
        noCartLayout = fragmentView.findViewById(R.id.no_cart_layout)
        cartLayout = fragmentView.findViewById(R.id.layout_cart)
        fragmentView.findViewById<Button>(R.id.button_browse_menu).setOnClickListener(this)

        // Cart items list
        cartItemRecyclerView = fragmentView.findViewById(R.id.list_items)
        cartItemRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cartAdapter?.let { cartItemRecyclerView.adapter = it }

        layoutButtonsDisabledMsg = fragmentView.findViewById(R.id.layout_buttons_disabled)
        textButtonsDisabledMsg = fragmentView.findViewById(R.id.text_buttons_disabled)
        textDeliverNowOrLater = fragmentView.findViewById(R.id.text_deliver_now_or_later)
        textDeliveryEta = fragmentView.findViewById(R.id.text_delivery_eta)
        textChangeAddress = fragmentView.findViewById(R.id.text_change_address)
        textAddress = fragmentView.findViewById(R.id.text_address)
        textAddressType = fragmentView.findViewById(R.id.text_address_type)
        textTotalPayable = fragmentView.findViewById(R.id.text_total_payable)
        imageAddressType = fragmentView.findViewById(R.id.image_address_type)
        buttonPayment = fragmentView.findViewById(R.id.button_payment)
        addressTypeLogoLayout = fragmentView.findViewById(R.id.address_type_logo)

        imageDelivery = fragmentView.findViewById(R.id.image_delivery)

        textDeliverNowOrLater.setOnClickListener(this)
        textChangeAddress.setOnClickListener(this)
        buttonPayment.setOnClickListener(this)

        textUpsell = fragmentView.findViewById(R.id.you_may_like_text_view)
        recyclerUpsell = fragmentView.findViewById(R.id.recycler_upsell)

        couponLayout = fragmentView.findViewById(R.id.coupon_layout)
        applyCouponLayout = couponLayout.findViewById(R.id.layout_apply_coupon)
        couponAppliedLayout = couponLayout.findViewById(R.id.layout_coupon_applied)
        couponAppliedName = couponAppliedLayout.rootView.findViewById(R.id.text_coupon_name)
        couponAppliedMessage = couponAppliedLayout.rootView.findViewById(R.id.text_coupon_message)
        couponDiscountValue = couponAppliedLayout.rootView.findViewById(R.id.text_discount_value)
        removeCouponButton = couponAppliedLayout.rootView.findViewById(R.id.coupon_remove_button)
        removeCouponButton.setOnClickListener(this)

        applyCouponLayout.setOnClickListener(this)

        noNetworkLayout = fragmentView.findViewById(R.id.layout_nonetwork)

        creditsLayout = fragmentView.findViewById(R.id.layout_credits)
        creditsCheckBox = creditsLayout.rootView.findViewById(R.id.credits_checkbox)
        textAvailableCredits = creditsLayout.rootView.findViewById(R.id.text_available_credits)
        textCreditsUsed = creditsLayout.rootView.findViewById(R.id.text_credits_used)
        textUseCredits = creditsLayout.rootView.findViewById(R.id.text_use_credits)

        creditsCheckBox.setOnClickListener(this)

        //EatClub renew plan layout
        renewEatclubLayout = fragmentView.findViewById(R.id.renew_eatclub_layout)
        eatclubRenewalMessage = renewEatclubLayout.rootView.findViewById(R.id.plan_renewal_message)
        renewEatclubLayout.setOnClickListener(this)

        //EatClub Top Saving layout
        initializeEatClubTopSaving(fragmentView)

        outlet = Util.getSavedOutlet(requireContext())
        customer = Util.getCustomer(context)

        playWinRepeatLayout = fragmentView.findViewById(R.id.play_win_repeat_box)
        playWinRepeatHeading = fragmentView.findViewById(R.id.html_text)
        choiceList = fragmentView.findViewById(R.id.choices)

        // The category view model is obtained from the activity-scoped factory; a null activity
        // would throw here.
        categoryViewModel = activity?.let { obtainViewModel(it) }!!
        attachObservers()
        fetchEatClubDetails()
        refreshOutletTimingsAndSetButtons()
        handleUpsell()

        //Add Tip for Rider
        addTipLayout = fragmentView.findViewById(R.id.add_tip_for_rider)
        val tipAmount10: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_10)
        val tipAmount20: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_20)
        val tipAmount30: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_30)
        val tipAmount50: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_50)

        tipAmount10.setOnClickListener(this)
        tipAmount20.setOnClickListener(this)
        tipAmount30.setOnClickListener(this)
        tipAmount50.setOnClickListener(this)

        // Bill Details
        billDetailsLayout = fragmentView.findViewById(R.id.layout_bill_details)

        //Cart
        cartViewModel.loadingStateLiveData.value = true //Show Loading
        val outletServiceCode = AddressUtil.getOutletServiceCode()
        // The first post always sends a tip of "0", because no tip button is selected yet.
        cartViewModel.postCart("0", outletServiceCode)

        setRemoteConfig()

        //Get Saved Addresses
        getSavedAddresses()

        //Reset PreOrder time
        Constants.preorder_time = null

        this.context?.let {
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
            // couponReceiver.
            LocalBroadcastManager.getInstance(it).registerReceiver(couponReceiver, IntentFilter("ACTION_NOTIFY_COUPON"))
        }

        return fragmentView
    }

    // Also clears Constants.updated_time, which is static and would otherwise outlive the
    // fragment.
    override fun onDestroy() {
        super.onDestroy()
        this.context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(couponReceiver)
        }
        Constants.updated_time = null
    }

    // Shows the loader, then after 200 ms on the main looper calls update to refresh the delivery
    // time.
    fun updateCart() {
        cartViewModel.loadingStateLiveData.setValue(true)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                update()
            },
            200,
        )
    }
    // Whole values lose their decimals and other values keep decimalPlace digits, rounded half up.
    // Example: 40.0 gives 40, and 12.345 gives 12.35. The float is turned into a string first, so
    // the result follows its printed form rather than the exact binary value.
    fun round(value: Float, decimalPlace: Int): BigDecimal {
        var bigDecimal = BigDecimal(value.toString())
        bigDecimal = if (value != value.roundToInt().toFloat())
            bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
        else
            bigDecimal.setScale(0, BigDecimal.ROUND_DOWN)
        return bigDecimal
    }

    // Refreshes the delivery time after a cart change and ends the loading state.
    private fun update(){
        var preorderTime = AddressUtil.getDeliveryTime()
        var timeReadable = AddressUtil.getReadableDeliveryTime(requireContext())

        // A null delivery time leaves any existing Constants.preorder_time in place, while the
        // readable time is always overwritten.
        preorderTime?.let { Constants.preorder_time =  preorderTime}
        Constants.readable_time = timeReadable

        if (SessionUtil.isUserLoggedIn(context)){
            cartViewModel.updateDeliveryTime(requireContext())
        }

        cartViewModel.loadingStateLiveData.setValue(false)
    }

    // Needs viewLifecycleOwner, so it can only be called while the view exists. Each outlet
    // closing-time map is forwarded to observeOutletTimings.
    internal fun attachOutletTimingObserver() {
        cartViewModel.outletClosingTimeLiveData.observe(
            viewLifecycleOwner
        ) { map ->
            observeOutletTimings(cartViewModel, map)
        }
    }

    // Acts only above quantity 1, so quantity 1 or less is ignored here. isIncrement and
    // oldPriceForDiff are set before the remote update so the price observer can apply the change
    // to the right brand subtotal.
    override fun onProductDecrement(sProduct: SProduct, position: Int) {
          if (sProduct.getQuantity() > 1) {
            isIncrement = false;
            context ?.let {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                    (getString(R.string.decrement_cart_item)),
                    getString(R.string.decrement_cart_item_button),
                    -1,
                    WeakReference(getActivityContext(it)))
            }

            oldPriceForDiff = totalPrice
            sProduct.setQuantity(sProduct.getQuantity() - 1)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }
    }

    // The increment goes through only if Util.checkAllowedQuantity allows it for this product's
    // max_qty and the current cart.
    override fun onProductIncrement(sProduct: SProduct, position: Int) {
        if (Util.checkAllowedQuantity(sProduct.getQuantity(), requireContext(), cartViewModel.cartItemsLiveData?.value, sProduct.getMax_qty())) {
            isIncrement = true;

            context ?.let {
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.increment_cart_item)),
                getString(R.string.increment_cart_item_button),
                -1,
                WeakReference(getActivityContext(it)))
            }

            oldPriceForDiff = totalPrice
            sProduct.setQuantity(sProduct.getQuantity() + 1)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }
    }

    // Lowers the quantity by one without a lower-bound check and sends it. onRemovePass calls this
    // to drop the pass.
    override fun onProductRemoveReq(product: SProduct, position: Int) {
        product.setQuantity(product.getQuantity() - 1)
        cartViewModel.updateRemoteCart(product,tipAmountSelected(),false, AddressUtil.getOutletServiceCode())
    }

    // Samples are always set to exactly 1, and the true argument sends the update as a sampling
    // item.
    override fun onSamplingIncrement(sProduct: SProduct) {
        sProduct.setQuantity(1)
        cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),true, AddressUtil.getOutletServiceCode())
    }

    override fun onSamplingDecrement(sProduct: SProduct) {
        sProduct.setQuantity(0)
        cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),true, AddressUtil.getOutletServiceCode())
    }

    // Opens the customization screen with "Cart" and "CartEvents" as its source labels.
    override fun onRedirectToProductCustomize(sProduct: SProduct?) {

        context ?.let {
           Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.tap_to_customize)),
                getString(R.string.product_customization_button),
                -1,
                WeakReference(getActivityContext(it)))
        }

        Navigator.activityProductCustomize(requireActivity(), sProduct, true,"Cart", "CartEvents")
    }

    // A button still tagged LOGIN_SIGNUP while the session is now logged in means the user has
    // just logged in. The customer, pass, cart, address, token and saved addresses are then
    // reloaded, and any game choice made while logged out is sent. Otherwise a chosen slot redraws
    // the address sheet.
    override fun onResume() {
        super.onResume()

        if(buttonPayment.tag == CheckoutButtonText.LOGIN_SIGNUP && SessionUtil.isUserLoggedIn(context)) {
            customer = Util.getCustomer(getContext())
            fetchEatClubDetails()
            cartViewModel.postCart(tipAmountSelected(),AddressUtil.getOutletServiceCode())
            Util.selectAddressBasedOnLocation(context)
            context ?.let { initializeAfterLogin(it) }
            getSavedAddresses();

            if(isGamesEnabled){
                val contestInfo = AppSettings.getValue(context, "PREF_CONTEST_INFO", "")
                // An empty stored value makes Gson return null, which reloads the game instead of
                // posting a choice.
                val infoModel = Gson().fromJson(contestInfo, ContestInfo::class.java)
                if(infoModel == null){
                    getPlayWinRepeatData()
                }else{
                    postLockedChoice(infoModel)
                }
            }
        } else if (Constants.preorder_time!=null || textDeliveryEta.tag == CheckoutButtonText.DELIVERY_SLOT_SELECTED){
            updateBottomAddressSheet()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            // Unregisters couponReceiver when the view goes away, matching the registration in
            // onCreateView.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(couponReceiver);
        }
    }

    // A quantity of 0 is ignored. The first size stays selected only while the quantity is
    // positive, and isFromUpSell stops the resulting cart emission from overwriting the local
    // quantity.
    override fun onUpsellProductDecrement(position: Int) {
        val sProduct = upSellProducts[position]
        context?.let {
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.decrement_upsell_item)),
                getString(R.string.decrement_upsell_item_button),
                position,
                WeakReference(getActivityContext(it)))
        }
        if (sProduct.quantity != 0) {
            sProduct.quantity--
            (sProduct.productSizes[0] as SProductSize).setIsSelected(sProduct.quantity > 0)
            isFromUpSell = true
            upSellAdapter?.notifyItemChanged(position)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }

    }

    // Goes through the same max-quantity check as cart increments before raising the upsell
    // quantity and sending it.
    override fun onUpsellProductIncrement(position: Int) {
        val sProduct = upSellProducts[position]
        context?.let{
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.increment_upsell_item)),
                getString(R.string.increment_upsell_item_button),
                position,
                WeakReference(getActivityContext(it)))
        }
        if (Util.checkAllowedQuantity(sProduct.quantity, context, cartViewModel.cartItemsLiveData?.value, sProduct.max_qty)) {
            sProduct.quantity++
            (sProduct.productSizes[0] as SProductSize).setIsSelected(sProduct.quantity > 0)
            isFromUpSell = true
            upSellAdapter?.notifyItemChanged(position)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }
    }
   // The product and position are handed to CustomizationBottomSheetFragment through static fields
   // set before the sheet is built, with the current tip passed in. The two KPI calls measure the
   // time spent showing the sheet.
   override fun openCustomizationBottomSheet(sProduct: SProduct?, position: Int) {
        if (sProduct == null) {
            return
        }

        if (Util.checkAllowedQuantity(sProduct.quantity, context, cartViewModel.cartItemsLiveData.value, sProduct.max_qty)) {
            CustomizationBottomSheetFragment.pos = position
            CustomizationBottomSheetFragment.product = sProduct
            kpi.eventLoadingTimeCustomizationBottomsheet(true, currentScreen)
            val fragment = CustomizationBottomSheetFragment(true, tipAmountSelected())
            fragment.show(childFragmentManager, fragment.TAG)
            kpi.eventLoadingTimeCustomizationBottomsheet(false, currentScreen)
        }
    }

    // A logged-in user's choice is posted at once. A logged-out user's choice is stored as JSON,
    // and onResume posts it after login.
    override fun postLockedChoice(contestInfo: ContestInfo) {
        if(SessionUtil.isUserLoggedIn(context)){
            ApiManager.postPlayWinRepeatDetails(this, contestInfo)
        }else{
            val infoString = Gson().toJson(contestInfo)
            AppSettings.setValue(context, "PREF_CONTEST_INFO", infoString)
        }
    }

    // A product with several sizes, or one size with intrinsic customizations, opens the
    // customization screen. Null sizes show an error toast. Otherwise the product is preselected,
    // gets its comparable id and quantity, and is added directly.
    override fun onUpsellProductAdded(position: Int) {
        val sProduct = upSellProducts[position]
        if (sProduct.productSizes != null && (sProduct.productSizes.size > 1 || sProduct.productSizes.size == 1 && sProduct.productSizes[0].productCustomizationTypes != null && sProduct.productSizes[0].productCustomizationTypes.size > 0 && Util.hasProductIntrinsic(sProduct.productSizes[0]))) {
            val acontext: Context? = context
            if (acontext != null) {
                getActivityContext(acontext)?.let {
                    Navigator.activityProductCustomize(
                        it,
                        sProduct,
                        false,
                        "Upsell",
                        "UpsellEvents"
                    )
                }
            }
            return
        }

        if (sProduct.productSizes == null) {
            Toast.makeText(context, "Oops! Something is beyond our control!", Toast.LENGTH_LONG).show()
            return
        }
        // Same preselection as onAddSamplingItem: when hasProductIntrinsic is false,
        // customizations under types flagged isIntrinsic are selected.
        if (!Util.hasProductIntrinsic(sProduct.productSizes[0]) && sProduct.productSizes[0].productCustomizationTypes != null) {
            for (types in sProduct.productSizes[0].productCustomizationTypes) {
                if (types.isIntrinsic) {
                    for (customization in types.productCustomizations) {
                        customization.setIsSelected(true)
                    }
                }
            }
        }
        sProduct.productSizes[0].setIsSelected(true)

        context ?.let{
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.add_upsell_item)),
                getString(R.string.add_upsell_item_button),
                position,
                WeakReference(getActivityContext(it)))
        }
        Util.setComparableID(sProduct)
        sProduct.quantity++
        cartViewModel.addItemInRemoteCart(sProduct,tipAmountSelected(), AddressUtil.getOutletServiceCode())
        isFromUpSell = true
        upSellAdapter?.notifyItemChanged(position)
    }

    // Handles replies that do not go through the view model. Any UI work from this callback is
    // posted with runOnUiThread.
    override fun onTaskComplete(
        mTask: OkHttpTask?,
        response: String?,
        taskCode: Int,
        errorMessage: String?
    ) {
        when (taskCode) {
            // Runs restartAuthTask on a new thread, which refreshes the token and sends the same
            // task again.
            498 -> Thread { restartAuthTask(mTask) }.start()
            // Parses "meta" and, when it is not an error, stores "customer_addresses" as the saved
            // addresses and redraws the address sheet. Parse failures are only reported to
            // Crashlytics.
            1036 -> {
                if (response == null) {
                    return
                }
                try {
                    val jsonObject = JSONObject(response)
                    val meta: Meta? = Gson().fromJson(
                        jsonObject.getJSONObject("meta").toString(),
                        Meta::class.java
                    )
                    if (meta != null && !meta.isError) {
                        val jsonArray: JSONArray? = jsonObject.getJSONArray("customer_addresses")
                        val savedAddressString: String? = jsonArray?.toString()
                        if (savedAddressString != null && savedAddressString.length != 0) {
                            val addressList: ArrayList<Address?>? = Gson().fromJson(
                                savedAddressString, object :
                                    TypeToken<ArrayList<Address?>?>() {
                                }.getType()
                            )
                            AddressUtil.setSavedAddresses(context, addressList)
                            activity?.runOnUiThread(Runnable { updateBottomAddressSheet() })
                        }
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // A successful cart with items updates the view model. A parse failure or missing meta
            // shows a retry toast. update runs in every case to stop the loader.
            1047 -> {
                val cart: GetCart? = try {
                    Gson().fromJson(
                        response,
                        GetCart::class.java
                    )
                }catch (e: Exception){
                    e.printStackTrace()
                    null
                }
                if (cart != null && cart.getMeta() != null && !cart.getMeta().isError) {
                    val rcart: Cart = cart.getCart()
                    if (rcart.items.size > 0) {
                        cartViewModel.updateCartProductsFromApi(rcart)
                    }
                } else if (cart == null || cart.getMeta() == null) {
                    activity?.runOnUiThread(Runnable {
                        Toast.makeText(
                            requireContext(),
                            R.string.error_try_again,
                            Toast.LENGTH_LONG
                        ).show()
                    })
                }
                activity?.runOnUiThread(Runnable { update() })
            }
            // A parse failure passes null to setPlayWinRepeatUI, which hides the box and clears
            // the stored contest info.
            1053, 1054 -> {
                var responseModel : PlayWinGameResponse? = null
                try {
                    responseModel = Gson().fromJson(
                        response,
                        PlayWinGameResponse::class.java
                    )
                }catch (e: Exception){
                    e.printStackTrace()
                }
                setPlayWinRepeatUI(responseModel)
            }
        }
    }

    // Observers whose updates are deliberately ignored.
    private fun ignoreBooleanUpdate(value: Boolean?) {
    }

    private fun ignoreIntUpdate(value: Int?) {
    }
    fun getPreviousScreen(): String? {
        return previousScreen
    }

    fun getCurrentScreen(): String? {
        return currentScreen
    }

    fun getAlertMsg(): String? {
        return alertMsg
    }

    // Caches the current auth token after login.
    private fun initializeAfterLogin(context: Context) {
        authToken = SessionUtil.getAuthToken(context)
    }

    private fun dismissBillDetailsDialog(dialog: AlertDialog, view: View) {
        dialog.cancel()
    }

    // LiveData.setValue must run on the main thread, so the change is posted there and the
    // no-network layout shows through its observer.
    override fun noAvailableInternetConnection(message: String?, code: Int) {
        activity?.runOnUiThread(Runnable {
            cartViewModel.noInternetLiveData.value = true
        })
    }
}
