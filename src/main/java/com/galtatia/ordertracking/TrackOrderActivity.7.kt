package com.galtatia.ordertracking

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fr.settings.AppSettings
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.Events
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.order.CustomerOrder
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class TrackOrderActivity :
    BaseActivity(),
    View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet,
    OnMapReadyCallback {

    private lateinit var binding: LayoutTrackOrderActivityBinding

    private var activeOrder: CustomerOrder? = null
    private lateinit var orderTrackingViewModel: OrderTrackingViewModel
    private lateinit var handlerCancel: Handler
    private var screenTime: Long = 0
    private var time_diff = 0
    private var timestamp_api_call: Long = 0

    // Refreshes the cancel countdown; setOrderCancelTimer schedules it again every second.
    private val OrderCancelTimer: Runnable = Runnable { setOrderCancelTimer() }


    private fun setOrderCancelTimer() {
        val status = activeOrder?.order_status?.status?.lowercase()

        // A zero timestamp means no API call time has been recorded yet, so the cancel timer
        // section is left as it is.
        if (timestamp_api_call != 0L) {
            if (activeOrder?.order_details != null
                && activeOrder!!.order_details.time_to_cancel > 0
                && !activeOrder!!.order_status.status.contains("cancel", ignoreCase = true)
            ) {
                // Clearing any pending tick before posting the next one keeps a single refresh
                // chain, even when this method is called from outside the Runnable.
                handlerCancel.removeCallbacks(OrderCancelTimer)
                binding.layoutChatSupport.separator.visibility = View.GONE
                binding.layoutOrderCancelTimer.layout.visibility = View.VISIBLE
                binding.layoutOrderCancelTimer.textCancel.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                // Remaining seconds are time_to_cancel minus whole seconds elapsed since
                // timestamp_api_call. For example, 60 with 15,500 ms elapsed gives 60 - 15 = 45,
                // shown as "45s".
                time_diff = (activeOrder!!.order_details.time_to_cancel.toInt() -
                        (System.currentTimeMillis() - timestamp_api_call) / 1000).toInt()
                binding.layoutOrderCancelTimer.circularProgressBar.progress = time_diff
                binding.layoutOrderCancelTimer.secondsLeft.text = "${time_diff}s"
                handlerCancel.postDelayed(OrderCancelTimer, 1000)
            } else {
                binding.layoutOrderCancelTimer.layout.visibility = View.GONE
                binding.layoutChatSupport.separator.visibility = View.VISIBLE
            }
        }
        if (status?.contains("dispatched", ignoreCase = true) == true) {
            screenTime = Calendar.getInstance(Locale.US).timeInMillis
        }
        // This check runs after the "dispatched" check, so a status containing both words ends
        // with screenTime at 0.
        if (status?.contains("delivered", ignoreCase = true) == true) {
            screenTime = 0L
        }

        // The listener is set again on every tick. The event reports time_diff as it stands when
        // the user taps.
        binding.layoutOrderCancelTimer.textCancel.setOnClickListener {
            Events.genericEvent(
                this,
                "initiate_order_cancellation",
                mapOf("time_remaining" to time_diff.toString())
            )
            showOrderCancelPopup()
        }
    }



    /**
     * Codes other than these leave the icon unchanged. "1" hides it, but the other codes do not
     * make it visible.
     */
    private fun setIconForOrderEtaStrip(orderStatus: String) {
        when (orderStatus) {
            "1" -> binding.layoutHeaderSection.statusIcon.visibility = View.GONE
            "2", "3" -> {
                binding.layoutHeaderSection.statusIcon.setImageResource(R.drawable.warning_icon)
            }
            "4" -> {
                binding.layoutHeaderSection.statusIcon.setImageResource(R.drawable.partypopper_icon)
            }
        }
    }


    private fun setInAppReviewAndRatings() {
        val manager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                // Counters are refreshed before they are read, so the checks below see the current
                // values.
                updateCounterValues()
                val reviewCountForTheMonth = AppSettings.getValue(
                    this,
                    "PREF_APP_REVIEW_MONTH_COUNTER", "0"
                )
                val reviewCountForTheYear = AppSettings.getValue(
                    this,
                    "PREF_APP_REVIEW_YEAR_COUNTER", "0"
                )

                // The prompt is shown only while the month counter is below 1 and the year counter
                // is below 8. Both counters are stored as strings and are raised before the flow
                // launches, so a failed launch still uses up a slot. A non-numeric stored value
                // makes toInt throw.
                if (reviewCountForTheMonth.toInt() < 1) {
                    if (reviewCountForTheYear.toInt() < 8) {
                        AppSettings.setValue(
                            this,
                            "PREF_APP_REVIEW_YEAR_COUNTER",
                            (reviewCountForTheYear.toInt() + 1).toString()
                        )
                        AppSettings.setValue(
                            this,
                            "PREF_APP_REVIEW_MONTH_COUNTER",
                            (reviewCountForTheMonth.toInt() + 1).toString()
                        )
                        val flow = manager.launchReviewFlow(this, reviewInfo)
                        flow.addOnCompleteListener { }
                    }
                }
            }
        }
    }


    private fun setItemDetails() {
        // Earlier rows are removed so that calling this again does not add duplicates.
        if (binding.orderDetailsSection.linearItemsList.childCount > 0) binding.orderDetailsSection.linearItemsList.removeAllViews()
        val items = activeOrder?.order_details?.items ?: return
        val max_items = 2
        val number_of_items_in_strip: Int
        // The strip shows at most two items. Any further items are only counted in the item-count
        // text.
        number_of_items_in_strip = kotlin.math.min(max_items, items.size)
        val inflater = layoutInflater
        if (number_of_items_in_strip == 0) {
            binding.orderDetailsSection.linearItemsList.visibility = View.GONE
        } else {
            binding.orderDetailsSection.linearItemsList.visibility = View.VISIBLE
        }
        for (loop in 0 until number_of_items_in_strip) {
            val tempView = inflater.inflate(R.layout.item_item_details, null)
            val vegIcon = Util.genericView(tempView, R.id.veg_icon) as ImageView
            val nonVegIcon = Util.genericView(tempView, R.id.non_veg_icon) as ImageView
            val text_quantity = Util.genericView(tempView, R.id.text_quantity) as TextView
            val text_item_name = Util.genericView(tempView, R.id.text_item_name) as TextView
            val text_price = Util.genericView(tempView, R.id.text_price) as TextView
            text_item_name.text = items[loop].name
            text_item_name.isSingleLine = true
            text_item_name.ellipsize = TextUtils.TruncateAt.END
            text_price.visibility = View.GONE
            if (items[loop].veg) {
                vegIcon.visibility = View.VISIBLE
                nonVegIcon.visibility = View.GONE
            } else {
                vegIcon.visibility = View.GONE
                nonVegIcon.visibility = View.VISIBLE
            }
            val quantityInItem: Int = items[loop].quantity
            // Quantities below 10 get a leading zero: 3 becomes "03" and 12 stays "12".
            text_quantity.text = if (quantityInItem < 10) "0$quantityInItem" else "$quantityInItem" + ""
            binding.orderDetailsSection.linearItemsList.addView(tempView)
        }
    }


    private fun setOrderDetailsSection() {
        binding.orderDetailsSection.trackingId.text =
            ("Order #" + (activeOrder?.order_details?.tracking_id ?: ""))
        val itemCountText: Pair<String, String> =
            orderTrackingViewModel.getItemCountText()

        val string: SpannableString =
            if (itemCountText.second.isEmpty())
                SpannableString(itemCountText.first)
            else SpannableString("${itemCountText.first} + ${itemCountText.second}").apply {
                // The span starts after the first part plus the three characters of " + ", so only
                // the second part is coloured. For example, "2 items" and "1 free" give "2 items +
                // 1 free", with the span covering indices 10 to 16.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@TrackOrderActivity, R.color.saving_strip_color)),
                    itemCountText.first.length
                            + 3,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        binding.orderDetailsSection.ctaButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.orderDetailsSection.textItemCount.text = string
        setItemDetails()
        binding.orderDetailsSection.generalLayout.setOnClickListener {
            Events.genericEvent(
                this, "button_click",
                mapOf("object_name" to "tracking_view_order_details")
            )
            Navigator.pastOrderDetailsActivity(this, activeOrder, false)
        }
    }


    private fun setOutletAddress() {
        val outletAddress = activeOrder?.outlet_address
        if (outletAddress != null) {
            binding.outletAddressSection.layout.visibility = View.VISIBLE
            var order_address_formatted: String
            order_address_formatted = ""
            if (outletAddress.address_line != null) order_address_formatted += outletAddress.address_line
            // Only non-null parts are joined, each with a leading space. A null address_line
            // therefore leaves a leading space.
            if (outletAddress.formatted_locality != null) order_address_formatted += " " + outletAddress.formatted_locality
            if (outletAddress.formatted_landmark != null) order_address_formatted += " " + outletAddress.formatted_landmark
            binding.outletAddressSection.valueOutletAddress.text = order_address_formatted
            binding.outletAddressSection.layoutDirectionsIcon.setOnClickListener {
                val lat = outletAddress.lat
                val lon = outletAddress.lon
                val label = outletAddress.address_line
                // The label in parentheses is the pin text. A null address_line appears as the
                // text "null".
                val uriString = "http://maps.google.com/maps?q=loc:$lat,$lon ($label)"
                val uri: Uri = Uri.parse(uriString)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        } else {
            binding.outletAddressSection.layout.visibility = View.GONE
        }
    }


    private fun setOutletAddressSection() {
        // The outlet address is shown only for take-away or dine-in orders, and it is hidden
        // otherwise.
        if (orderTrackingViewModel.isTakeAwayDineInAddress()) {
            setOutletAddress()
        } else binding.outletAddressSection.layout.visibility = View.GONE
    }
}
