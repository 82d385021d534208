package com.galtatia.cart

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.location.AddressActivity
import com.galtatia.models.OutletServiceCharge
import com.galtatia.models.customer.Customer
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.Constants
import com.galtatia.util.Navigator
import com.galtatia.util.OutletUtils
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util
import com.galtatia.views.BillDetailsToolTipView
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener, View.OnClickListener,
    UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener, OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private var cartAdapter: ProductCartRecycleAdapter? = null
    private lateinit var applyCouponLayout: ConstraintLayout
    private lateinit var couponAppliedLayout: ConstraintLayout
    private lateinit var addTipLayout: ConstraintLayout

    private var customer: Customer? = null

    private var toast: Toast? = null

    private var isIncrement = false
    private var oldPriceForDiff = 0

    private lateinit var passItem: SProduct
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"),
        LOGIN_SIGNUP("Sign Up/Login"),
        SELECT_ADDRESS("Select Address"),
        ADD_ADDRESS("Add Address"),
        MAKE_PAYMENT("Make Payment"),
        DELIVERY_SLOT_SELECTED("Delivery slot selected")
    }

    private var isCreditsSelected = false
    private var currentScreen :String ?= null
    private var previousScreen :String ?= null

    /**
     * Applies one pending item change, marked by a changed index other than -1. Example:
     * oldPriceForDiff 250 and a new cart price of 320 give a difference of 70, passed with
     * isIncrement. The index goes back to -1 and the brand name to null, so a second call does
     * nothing until the next change is recorded.
     */
    private fun updateCartAdapterOnPriceChanges() {
        if (cartViewModel.getChangedItemIndex() != -1) {
            val newPriceForDiff: Int? = cartViewModel.cartPrice.value
            val difference: Int? = newPriceForDiff?.minus(oldPriceForDiff)
            if (difference != null) {
                cartAdapter?.updateTempBrandWiseProduct(isIncrement, difference)
            }
            cartAdapter?.notifyItemChanged(cartViewModel.getChangedItemIndex())
            cartViewModel.setChangedItemIndex(-1)
            if ((cartViewModel.getChangedItemBrandName() ?: "").isNotEmpty()) {
                val changedBrandIndex: Int? = cartAdapter?.getBrandItemPosition(cartViewModel.getChangedItemBrandName())
                // The brand header row is refreshed only when a non-empty brand name maps to a
                // real position; -1 means the adapter has no such brand.
                if (changedBrandIndex != null && changedBrandIndex != -1)
                    cartAdapter?.notifyItemChanged(changedBrandIndex)
            }
            cartViewModel.setChangedItemBrandName(null)
        }
    }

    fun addAddressActions(previousScreenName: String?, label: String?) {
        if (activity != null) {
            val latLng = AddressUtil.getLatLng()
            // Set to 1 when either the fine or the coarse location permission is granted, and to 0
            // only when both are denied.
            val permissionLocationCoarse = if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) 0 else 1
            // The address screen opens when a location is known or a location permission is granted
            if (latLng.isNotEmpty() && !latLng.equals("0,0", ignoreCase = true) || permissionLocationCoarse == 1) {
                val addNewAddressIntent = Intent(activity, AddressActivity::class.java)
                addNewAddressIntent.putExtra("mode", "CART_ADDRESS")
                // Request code 10 must match the check in onActivityResult, or the address sheet
                // will not refresh on return.
                startActivityForResult(addNewAddressIntent, 10)
            } else {
                Util.intentCreateToast(activity, toast, "Please Enter Your Location First", Toast.LENGTH_SHORT)
                Handler().postDelayed({ activity?.onBackPressed() }, 300)
                // finish() runs right away. The back press is posted 300 ms later through
                // activity?, so it is skipped if the fragment has been detached by then.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data refreshes the sheet. A cancelled or empty
        // return leaves it unchanged.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            updateBottomAddressSheet()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here so the analytics instance exists before any click or dialog handler reads this
        // lateinit field.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onBillDetailsItemClick(charges: List<OutletServiceCharge>?, title: String?) {
        val context = view?.context
        if (context != null) {
            var list = charges

            // This writes the credit amount into the charge objects of the passed list. Any holder
            // of those objects sees the credited amounts afterwards.
            if (isCreditsSelected && list != null) {
                for (outletServiceCharge in list) {
                    outletServiceCharge.amount = outletServiceCharge.amount_with_credit
                }
            }

            // Kotlin's nullable equals returns false for a null title, so a null title takes the
            // else branch and is logged as "(null)".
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
            // The close icon can only dismiss a dialog that already exists, so its listener is set
            // after show() returns the dialog.
            val alertDialog = alertDialogBuilder.show()
            val closeTooltip = billDetailsToolTipView.findViewById<ImageView>(R.id.close_tool_tip)
            closeTooltip.setOnClickListener { alertDialog.dismiss() }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tip_amount_10, R.id.tip_amount_20, R.id.tip_amount_30, R.id.tip_amount_50 -> {
                val tip = view as AppCompatTextView
                // The label minus the rupee string, trimmed, must be a plain integer. A rupee sign
                // followed by 20 gives 20, and any other leftover text makes toInt() throw.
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
                    previousScreen, currentScreen, getString(R.string.remove)+" (${passItem.name}) "+
                        getString(R.string.pass),
                    getString(R.string.eatclub_remove_button), -1 , WeakReference(view.context))

                onRemovePass(view)
            }
            R.id.button_payment -> {
                val tag = view.tag
                // The tag is compared by identity, so it must be set to the enum constant itself
                // and not to its text. Any other tag makes the click do nothing.
                if (tag === CheckoutButtonText.MAKE_PAYMENT) {
                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.make_payment),
                        getString(R.string.proceed_to_payment), -1 , WeakReference(view.context))

                    // The loading state is shown before the cart is sent, so it is not left off
                    // while the request is in flight.
                    cartViewModel.loadingStateLiveData.value = true

                    cartViewModel.putCart(getPutCartData(view))
                    pushAnalyticsData()
                } else if (tag === CheckoutButtonText.ADD_ADDRESS) {

                    Util.customClickEventsAnalytics(firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT,
                        previousScreen, currentScreen, getString(R.string.add_address_from_cart),
                        getString(R.string.add_address_button), -1 , WeakReference(view.context))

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

                if (customer != null && SessionUtil.isUserLoggedIn(view.context)) {
                    // An empty email opens account details, but the code does not return here, so
                    // the address check below still runs.
                    if (customer?.email?.isEmpty() == true) {
                        Navigator.accountDetailsActivity(view.context)
                    }
                    // && binds tighter than ||, so this is true for delivery outlets, or for
                    // outlets that offer both takeaway and dine-in.
                    if (OutletUtils.isIsDelivery() || OutletUtils.isIsTakeAway() && OutletUtils.isIsDineIn()) {
                        openChangeAddressSheet()
                    } else {
                        Util.intentCreateToast(getActivityContext(view.context) as Activity, toast, "Delivery in your area is unavailable. Please pick your order from our outlet.", Toast.LENGTH_SHORT)
                    }
                } else {
                    // This also runs when the session is logged in but customer is still null.
                    Navigator.loginActivity(view.context)
                }
            }
            R.id.credits_checkbox -> {
                onCreditsSelected()
            }

            R.id.coupon_remove_button -> {
                cartViewModel.loadingStateLiveData.value = true
                // The layouts switch before removeCoupon answers, so the coupon is hidden even
                // while the request is pending.
                couponAppliedLayout.visibility = View.GONE
                applyCouponLayout.visibility = View.VISIBLE
                // Falls back to "DEL101" when there is no address or the address has no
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
}
