package com.galtatia.cart

import android.graphics.Paint
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fr.settings.AppSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.kpi.KeyPerformanceIndicatorEvents
import com.galtatia.models.ContestInfo
import com.galtatia.models.PlayWinGameResponse
import com.galtatia.models.customer.Address
import com.galtatia.models.getCart.Item
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.outletTimings.OutletTimingsRepository
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.OutletUtils
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(),
        ProductCartRecycleAdapter.ProductCartRecycleAdapterListener,
        View.OnClickListener,
        UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener,
        OkHttpTaskListener,
        PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private val kpi = KeyPerformanceIndicatorEvents()

    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"),
        LOGIN_SIGNUP("Sign Up/Login"),
        SELECT_ADDRESS("Select Address"),
        ADD_ADDRESS("Add Address"),
        MAKE_PAYMENT("Make Payment"),
        DELIVERY_SLOT_SELECTED("Delivery slot selected")
    }

    private lateinit var buttonPayment: TextView

    private lateinit var layoutButtonsDisabledMsg: FrameLayout
    private lateinit var textButtonsDisabledMsg: TextView

    private var showDeliverNow: Boolean = false
    private var showDeliverLater: Boolean = false

    private fun setMessageWhenButtonsDisabled(outletOpeningTimings: List<Int?>?) {
        // The notice shows only when neither deliver-now nor deliver-later is offered. Otherwise
        // it is hidden and the button gets its normal colour.
        if ((showDeliverLater.not() && showDeliverNow.not())) {
            layoutButtonsDisabledMsg.visibility = View.VISIBLE
            textButtonsDisabledMsg.text =
                    when {
                        // A missing address takes priority over outlet timings. The closed message
                        // needs non-null timings for which the status check returns true. Any
                        // other case shows the next opening time.
                        AddressUtil.getAddress() == null -> getString(R.string.cart_no_location_msg)
                        outletOpeningTimings != null && OutletTimingsRepository.getOutletCurrentStatus(
                            outletOpeningTimings
                        )
                        -> getString(R.string.message_we_are_closed)

                        else -> getString(R.string.cart_start_serving) + " " + OutletTimingsRepository.getOutletOpeningTiming(
                            outletOpeningTimings
                        )

                    }

            // Colours are applied only while a context is available. A detached fragment keeps its
            // previous button colour.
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

    private lateinit var textDeliverNowOrLater: TextView
    private lateinit var textAddress: TextView

    private lateinit var textAddressType: TextView
    private lateinit var imageAddressType: ImageView

    private lateinit var textDeliveryEta: TextView

    /**
     * An ETA list that is null, empty, [0] or [0, 0] means no estimate, so the ETA line is hidden.
     * Only the first two entries are ever read.
     */
    private fun setPSLATexts(outletServiceCode: String, pslaTime: ArrayList<Int>?) {
        if (pslaTime.isNullOrEmpty() || (pslaTime.size == 1 && pslaTime[0] == 0) || (pslaTime.size == 2 && pslaTime[0] == 0 && pslaTime[1] == 0)) {
            textDeliveryEta.visibility = View.GONE
        } else {
            if (outletServiceCode == getString(R.string.msg_dine_in)) {
                textDeliverNowOrLater.text = getString(R.string.pick_up)
            }
            // With one entry, [15] gives " in 15 mins". With two, [20, 30] gives " in 20-30 mins"
            // and [25, 25] collapses to " in 25 mins".
            var eta = " in " + pslaTime[0] + " mins"

            if (pslaTime.size != 1) {
                eta = if (pslaTime[0] == pslaTime[1]) {
                    " in " + pslaTime[0] + " mins"
                } else {
                    " in " + pslaTime[0] + "-" + pslaTime[1] + " mins"
                }
            }

            textDeliveryEta.visibility = View.VISIBLE
            // The whole ETA string, leading space included, is set in bold.
            textDeliveryEta.text = setCustomFontInTextMessage(eta, 0, eta.length, "Bold")
        }
    }

    private lateinit var imageDelivery: ImageView

    private lateinit var textPassPrice: TextView
    private lateinit var textPassMarkedPrice: TextView

    private lateinit var playWinRepeatLayout: ConstraintLayout
    private lateinit var playWinRepeatHeading: WebView
    private lateinit var choiceList: RecyclerView

    private var playWinRepeatOptionsAdapter: PlayWinRepeatOptionsAdapter? = null

    private var isGamesEnabled: Boolean = false

    private fun setRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Play-win data is requested only when the remote "games_enabled" flag is true.
        isGamesEnabled = remoteConfig.getBoolean("games_enabled")
        if (isGamesEnabled) {

            getPlayWinRepeatData()
        }

    }

    private fun setSubscriptionItemPrices(item: Item) {
        // Both prices are rounded before comparing, so 199.6 and 149.4 show as ₹149 with ₹200
        // struck through.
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

    private fun setTakeAwayAddress(): Address {
        // The pickup address uses id 0 and is locality-only. Location is copied only when a
        // current address exists.
        val takeAwayAddress: Address? = Address()
        val address: Address? = AddressUtil.getAddress()

        takeAwayAddress?.id = 0
        takeAwayAddress?.onlyLocality = true

        if (address != null) {
            takeAwayAddress?.lat = address.lat
            takeAwayAddress?.lon = address.lon
            takeAwayAddress?.address_line = OutletUtils.getAddressId()
        }

        // Dine-in is checked before take-away. If neither flag is set, the service code stays
        // unset.
        if (OutletUtils.isIsDineIn()) {
            takeAwayAddress?.outletServiceCode = getString(R.string.msg_dine_in)
        } else if (OutletUtils.isIsTakeAway()) {
            takeAwayAddress?.outletServiceCode = getString(R.string.msg_take_away)
        }

        takeAwayAddress?.in_delivery_area = true
        // This replaces the globally stored address with the pickup one.
        AddressUtil.setAddress(takeAwayAddress)
        return takeAwayAddress!!
    }

    private fun setTakeAwayAddressView(selectedAddress: Address,
                                       pslaTime: ArrayList<Int>?) {
        // A missing service code is treated as take-away and written back onto the address.
        selectedAddress.outletServiceCode =
            selectedAddress.outletServiceCode ?: getString(R.string.msg_take_away)
        if (selectedAddress.outletServiceCode.equals(getString(R.string.msg_dine_in))) {
            textAddressType.text = getString(R.string.collect_at)
            textAddress.text = OutletUtils.getAddressId()

            imageAddressType.setImageResource(R.drawable.ic_dine_in)
            textDeliverNowOrLater.text = getString(R.string.dine_in)
            // For pickup modes the now/later toggle is disabled and its underline removed, so it
            // reads as a plain label.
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

        // Any chosen pre-order time is cleared, because pickup addresses carry no delivery slot.
        Constants.preorder_time = null

        context?.let { context ->
            val disabledColor: Int =
                    ContextCompat.getColor(context, R.color.color_credit_amount_grey)
            textDeliveryEta.setTextColor(disabledColor)
        }

        imageDelivery.visibility = View.GONE

    }

    private fun setPlayWinRepeatUI(response: PlayWinGameResponse?) {
        // UI changes are posted to the main thread. If the fragment has no activity, nothing is
        // updated or stored.
        activity?.runOnUiThread {
            // An error, a locked game or no choices hides the section and clears any stored
            // contest info.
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

                // Contest info is saved as JSON of the selected choice and game code only when a
                // choice exists. Otherwise it is cleared.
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
}
