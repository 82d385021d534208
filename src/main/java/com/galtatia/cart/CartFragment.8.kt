package com.galtatia.cart

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import com.fr.settings.AppSettings
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.models.customer.Customer
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.OutletUtils
import com.galtatia.util.SessionUtil
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap

@AndroidEntryPoint
class CartFragment : BaseFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener, View.OnClickListener,
    UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener, OkHttpTaskListener,
    PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private lateinit var textTotalPayable: TextView
    private lateinit var textAddressType: TextView
    private lateinit var textAddress: TextView
    private lateinit var textChangeAddress: TextView
    private lateinit var textDeliveryEta: TextView
    private lateinit var textDeliverNowOrLater: TextView
    private lateinit var imageDelivery: ImageView
    private lateinit var addTipLayout: ConstraintLayout
    private lateinit var addressTypeLogoLayout: LinearLayout
    private lateinit var buttonPayment: TextView
    private lateinit var imageAddressType: ImageView
    private var customer: Customer? = null
    private var showDeliverLater: Boolean = false

    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"), LOGIN_SIGNUP("Sign Up/Login"), SELECT_ADDRESS("Select Address"), ADD_ADDRESS(
            "Add Address"
        ),
        MAKE_PAYMENT("Make Payment"), DELIVERY_SLOT_SELECTED("Delivery slot selected")
    }

    private var isFromAddressBottomSheet = false
    private fun updateBottomAddressSheet() {
        val address = AddressUtil.getAddress()
        val cart = cartViewModel.cartLiveData.value
        val orderPsla = cart?.order_psla
        // Logged in means either a loaded customer or a session flag; otherwise the else branch
        // shows a Sign Up/Login prompt instead of address and payment.
        if (customer != null || SessionUtil.isUserLoggedIn(context)) {
            textTotalPayable.visibility = View.VISIBLE
            textChangeAddress.visibility = View.VISIBLE
            addressTypeLogoLayout.visibility = View.VISIBLE
            val preorderTime = Constants.preorder_time
            // A set preorder time wins over the live ETA: the label switches to "Deliver Later"
            // and shows the chosen slot in grey.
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
                // A null or empty list, or one whose first one or two entries are all zero, counts
                // as having no ETA, so the text falls back to "with live tracking".
                if (orderPsla == null || orderPsla.isEmpty() || (orderPsla.size == 1 && orderPsla[0] == 0) ||
                    (orderPsla.size == 2 && orderPsla[0] == 0 && orderPsla[1] == 0)
                ) {
                    text = "" + " with live tracking"
                    // The bold span starts at index 5, just after " with", so only " live
                    // tracking" is bold.
                    spanValue = 5
                } else {
                    // The bold span starts at index 3, after " in", so " 20 mins" is bold for
                    // orderPsla = [20].
                    spanValue = 3
                    // Only the first two entries are read. Equal bounds collapse to one value, so
                    // [30, 30] gives " in 30 mins" and [20, 30] gives " in 20-30 mins".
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
                // The tag records which CheckoutButtonText state this view now reflects, next to
                // its text.
                textDeliveryEta.tag = CheckoutButtonText.MAKE_PAYMENT
                context?.let {
                    val colorGray = getColor(it, R.color.color_filter_title_dark)
                    textDeliveryEta.setTextColor(colorGray)
                }
                imageDelivery.visibility = View.VISIBLE
            }
            if (showDeliverLater) {
                textDeliverNowOrLater.isEnabled = true
                // Only the underline bit is set or cleared, so other paint flags on the view are
                // kept.
                textDeliverNowOrLater.paintFlags = textDeliverNowOrLater.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                textDeliverNowOrLater.isEnabled = false
                textDeliverNowOrLater.paintFlags = textDeliverNowOrLater.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            val serviceType = AppSettings.getValue(context, "PREF_SERVICE_TYPE", "")

            // A non-delivery outlet, or a dine-in or take-away service type, needs no delivery
            // address, so the take-away address view is shown and the tip row is hidden.
            if (!OutletUtils.isIsDelivery() || serviceType == getString(R.string.msg_dine_in) || serviceType == getString(R.string.msg_take_away)) {
                setTakeAwayAddressView(setTakeAwayAddress(), orderPsla)

                showPaymentButton(OutletUtils.isIsDelivery())
                if (isFromAddressBottomSheet) {
                    // The loading state is raised before putCart so it covers the request that
                    // follows a return from the address bottom sheet.
                    cartViewModel.loadingStateLiveData.value = true
                    val putCartData: HashMap<String, String>? = view?.let { getPutCartData(it) }
                    if (putCartData != null) {
                        cartViewModel.putCart(putCartData)
                    }
                }
                addTipLayout.visibility = View.GONE

            } else {
                addTipLayout.visibility = View.VISIBLE
                // Only a full address (not just a locality) lets checkout go ahead; otherwise the
                // button asks for an address.
                if (address != null && !address.isOnlyLocality) {
                    if (address.address_type != null) {
                        // The label prefers the user's tag, then address_type, then "Other". The
                        // icon below depends only on address_type.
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
                    textChangeAddress.visibility = View.GONE
                    if (address == null) {
                        textAddress.text = ""
                        textAddressType.text = ""
                    } else {
                        val addresses = AddressUtil.getSavedAddresses(context)
                        // Here the address is only a locality. With no saved addresses the label
                        // reads "No Address Found"; otherwise the user must pick one of several.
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
                    // Dine-in never asks to add an address, so with no saved addresses it falls
                    // back to Select Address.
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
            if (orderPsla == null || orderPsla.isEmpty() || (orderPsla.size == 1 && orderPsla[0] == 0) ||
                (orderPsla.size == 2 && orderPsla[0] == 0 && orderPsla[1] == 0)
            ) {
                strMins = "Delivery" + " with live tracking"
                // The span starts at 14, skipping "Delivery with ", so "live tracking" is bold.
                spanValue = 14
            } else
                if (orderPsla.size == 1) {
                    strMins = "Delivery in ${orderPsla[0]} mins"
                    // Index 12 skips "Delivery in ", so only the minutes part, such as "20 mins",
                    // is bold.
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

    /**
     * The tip and outlet service code are read when this is called, so the cart is posted with the
     * current tip selection.
     */
    private fun postCartWithTip(fragment: CartFragment) {
        fragment.cartViewModel.postCart(
            fragment.tipAmountSelected(),
            AddressUtil.getOutletServiceCode()
        )
    }
}
