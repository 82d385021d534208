package com.galtatia.ordertracking

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.CctBanner
import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.order.DeliveryPartner
import com.galtatia.util.Constants
import com.galtatia.util.CustomBottomSheetNoDrag
import com.galtatia.util.CustomTextView
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrackOrderActivity : AppCompatActivity(), View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet,
    OnMapReadyCallback {

    private val zoomLevel: Int = 0

    lateinit private var binding: LayoutTrackOrderActivityBinding
    lateinit private var orderTrackingViewModel: OrderTrackingViewModel
    private var adapter: OrderTrackingStripAdapter? = null
    lateinit private var linearLayoutManager: LinearLayoutManager

    // State
    lateinit private var map: GoogleMap
    private var distanceMarker: Marker? = null
    private var destLatLng: LatLng? = null
    private var activeOrder: CustomerOrder? = null
    private var mapBounds: LatLngBounds? = null
    private var bottomSheetBehavior: CustomBottomSheetNoDrag<*>? = null
    private var bottomBanners: List<CctBanner>? = null


    private fun setBottomBannersSection() {
        // The layout manager, adapter and snap helper are rebuilt on every call. A null or empty
        // list hides both the list and its header.
        if (bottomBanners.isNullOrEmpty().not()) {
            linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.bottomBannersRv.layoutManager = linearLayoutManager
            val liveTrackingAdapter = LiveTrackingBannerAdapter(this,
                bottomBanners!!, Util.getDeviceDPI(this), (Constants.SCREEN_WIDTH_OF_WINDOW * 0.8).toInt(), this)
            binding.bottomBannersRv.adapter = liveTrackingAdapter
            val linearSnapHelper = LinearSnapHelper()
            // attachToRecyclerView throws IllegalStateException if the RecyclerView already has a
            // fling listener, so any existing one is cleared first.
            binding.bottomBannersRv.onFlingListener = null
            linearSnapHelper.attachToRecyclerView(binding.bottomBannersRv)
            binding.bottomBannersRv.visibility = View.VISIBLE
            binding.bannerSectionHeader.visibility = View.VISIBLE
        } else {
            binding.bottomBannersRv.visibility = View.GONE
            binding.bannerSectionHeader.visibility = View.GONE
        }
    }

    // Collapses the bottom sheet and ties smooth scrolling of the scroll view to its state.
    private fun setBottomSheetBehavior() {
        // bottomSheetBehavior must be assigned before this runs. The sheet starts collapsed with
        // smooth scrolling off to match that state.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.scrollView.isSmoothScrollingEnabled = false
        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Enables smooth scrolling in the child scrollview when expanded, disables it when collapsed.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.scrollView.isSmoothScrollingEnabled = true
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.scrollView.isSmoothScrollingEnabled = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun setCustomerAddressStrip(){
        // The strip is hidden when the address or status is missing, when the status begins with
        // "delivered" in any case, or for takeaway/dine-in orders.
        if (activeOrder?.customer_address == null || activeOrder?.order_status?.status == null ||
            activeOrder?.order_status?.status!!.startsWith("delivered", ignoreCase = true) ||
            orderTrackingViewModel.isTakeAwayDineInAddress()) {
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = View.GONE
        } else {
            if (activeOrder?.customer_address!!.address_type.equals("home", true)) {
                binding.layoutHeaderSection.addressTypeIcon.setImageResource(R.drawable.white_home_icon)
            } else if (activeOrder?.customer_address!!.address_type.equals("work", true)) {
                binding.layoutHeaderSection.addressTypeIcon.setImageResource(R.drawable.white_work_icon)
            } else {
                binding.layoutHeaderSection.addressTypeIcon.setImageResource(R.drawable.others_white_icon)
            }
            // A null or empty type keeps whatever label text was there before, while the icon
            // falls back to the generic one.
            if (!activeOrder?.customer_address!!.address_type.isNullOrEmpty()) {
                binding.layoutHeaderSection.addressTypeLabel.text = activeOrder?.customer_address!!.address_type
            }
            var completeAddress = ""
            // The result has the form " | <line>, <locality>". A null line gives " | <locality>",
            // and if both are null only " |" remains.
            completeAddress += if (activeOrder?.customer_address!!.address_line != null) " | ${activeOrder?.customer_address!!.address_line}," else " |"
            if (activeOrder?.customer_address!!.formatted_locality != null) {
                completeAddress += " ${activeOrder?.customer_address!!.formatted_locality}"
            }
            binding.layoutHeaderSection.textCompleteAddress.text = completeAddress
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = View.VISIBLE
        }
    }

    private fun setCustomerDistanceStrip(customerLatLng: LatLng?, deliveryPartnerLatLng: LatLng?) {
        // both customer and delivery partner latLngs should not be null
        if (customerLatLng != null && deliveryPartnerLatLng != null) {
            val status: String? = activeOrder?.order_status?.status
            val customerDistance: String? = activeOrder?.customer_address?.distance
            // Distance Marker
            if (!orderTrackingViewModel.isTakeAwayDineInAddress() &&
                customerDistance != null && customerDistance != "0.0" && !customerDistance.isNullOrEmpty() &&
                (status != null && status.startsWith("dispatched", ignoreCase = true).not())) {
                val customerDistanceStripView: View =
                    layoutInflater.inflate(R.layout.layout_distance_strip, null)
                val customerDistanceStrip: CustomTextView =
                    customerDistanceStripView
                        .findViewById(R.id.customer_distance_strip)
                customerDistanceStrip.text =
                    getString(R.string.less_than) + " " + customerDistance + " " +
                        getString(R.string.km_away)
                // Measuring with UNSPECIFIED lets the strip take its natural wrap size, and the
                // layout call that follows is needed before draw, or the view renders at zero
                // size.
                customerDistanceStripView.measure(
                    android.view.View.MeasureSpec.makeMeasureSpec(
                        0,
                        android.view.View.MeasureSpec.UNSPECIFIED
                    ),
                    android.view.View.MeasureSpec.makeMeasureSpec(
                        0,
                        android.view.View.MeasureSpec.UNSPECIFIED
                    )
                )
                customerDistanceStripView.layout(
                    0, 0,
                    customerDistanceStripView.measuredWidth,
                    customerDistanceStripView.measuredHeight
                )
                // The strip has to have a non-zero measured width and height here, because
                // createBitmap throws on a zero dimension.
                val bitmap1 = Bitmap.createBitmap(
                    customerDistanceStripView.measuredWidth,
                    customerDistanceStripView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas1 = Canvas(bitmap1)
                customerDistanceStripView.draw(canvas1)
                // Moving 0.002 degrees south puts the strip about 222 m (0.002 × 111 km) below the
                // partner position, so it does not cover the partner pin.
                val distanceStripLatLng =
                    LatLng(deliveryPartnerLatLng.latitude - .002, deliveryPartnerLatLng.longitude)
                val distanceMarkerOptions: MarkerOptions = MarkerOptions()
                    .position(distanceStripLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap1))
                // Only one distance marker is kept: the previous one is removed before the new one
                // is added.
                if (distanceMarker != null) {
                    distanceMarker!!.remove()
                }
                distanceMarker = map.addMarker(distanceMarkerOptions)
                distanceMarker?.showInfoWindow()
            } else {
                // remove distance marker when the distance strip should not be shown
                if (distanceMarker != null) {
                    distanceMarker!!.remove()
                }
            }
        }
    }

    private fun setDeliveryOtpSection(){
        val orderOtp: String? = activeOrder?.delivery_partner_details?.delivery_partner?.otp
        // A blank OTP hides the section. The section only becomes visible again once digits have
        // been added.
        if (orderOtp.isNullOrBlank()) {
            binding.deliveryOtpSection.layout.visibility = View.GONE
        } else {
            val deliveryPartner: DeliveryPartner? =
                activeOrder?.delivery_partner_details?.delivery_partner
            // Old digit views are cleared first so repeated calls do not append a second set of
            // digits.
            if (binding.deliveryOtpSection.otpValueLayout.childCount > 0) {
                binding.deliveryOtpSection.otpValueLayout.removeAllViews()
            }
            val orderOtp = deliveryPartner?.otp
            if (!orderOtp.isNullOrEmpty()) {
                binding.deliveryOtpSection.header.text = deliveryPartner?.text
                binding.deliveryOtpSection.description.text = deliveryPartner?.subtext
                // This is an exact, case-sensitive match. Any other text gets the default icon.
                if (deliveryPartner?.text.equals("dunzo", ignoreCase = false)) {
                    binding.deliveryOtpSection.icon.setImageResource(R.drawable.ic_dunzo_logo)
                } else {
                    binding.deliveryOtpSection.icon.setImageResource(R.drawable.delivery_otp_dummy_icon)
                }
                if (deliveryPartner?.otp != null && deliveryPartner.otp!!.isNotEmpty()) {
                    // One digit view is added per OTP character, e.g. "4821" gives four views in
                    // order.
                    val otpLength = deliveryPartner.otp!!.length
                    (0 until otpLength).forEach { index ->
                        val otpDigit = deliveryPartner.otp!![index]
                        val otpDigitItemView: View =
                            layoutInflater.inflate(R.layout.delivery_otp_digit_layout, null)
                        val otpItem = Util.genericView(otpDigitItemView, R.id.otp_digit_value) as CustomTextView
                        otpItem.text = otpDigit.toString()
                        binding.deliveryOtpSection.otpValueLayout.addView(otpDigitItemView)
                    }
                    binding.deliveryOtpSection.layout.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun setClickListenerForViews() =
        with(binding) {
            // Recentres the map on the known bounds, or on the destination when no bounds are set.
            mapRecentrePointer.setOnClickListener {
                // The click event fires even when there is neither bounds nor destination to move
                // to.
                getMapRecentrePointerClickEvent()
                if (mapBounds != null) {
                    // The 120 padding is in pixels around the bounds, and it keeps edge markers
                    // off the screen edge.
                    val cu = CameraUpdateFactory.newLatLngBounds(mapBounds!!, 120)
                    map.animateCamera(cu)
                } else {
                    if (destLatLng != null) {
                        // Without bounds the camera jumps, with no animation, to the destination
                        // at zoomLevel.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(destLatLng!!, zoomLevel.toFloat()))
                    }
                }
            }
        }
}
