package com.galtatia.ordertracking

import android.animation.Animator
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.fr.view.widget.ExpandableHeightGridView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.Events
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.order.CustomerOrder
import com.galtatia.util.ApiManager
import com.galtatia.util.CustomBottomSheetNoDrag
import com.galtatia.util.CustomInfoWindowGoogleMap
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class TrackOrderActivity : BaseActivity(), View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet, OnMapReadyCallback {
    private lateinit var binding: LayoutTrackOrderActivityBinding

    private lateinit var map: GoogleMap

    private var sheetBehaviour: BottomSheetBehavior<*>? = null

    private var peekLarge: Int = 0

    private var bottomSheetBehavior: CustomBottomSheetNoDrag<*>? = null

    private var activeOrder: CustomerOrder? = null

    private var shareAndReferBottomSheet: ConstraintLayout? = null
    private var gridview_share_items_bottom_sheet: ExpandableHeightGridView? = null
    private var backgroundDimView: View? = null

    private lateinit var orderTrackingViewModel: OrderTrackingViewModel

    private var timestamp_api_call = 0L

    private var firstInitializeData = true
    private var isFromConfirmation: Boolean = false
    private var isFromManageOrders = false
    private var tracking_id: String? = null
    private var initialStatus: String? = null

    private var hasToastBeenShown = false
    private val apiCallDelay: Int = 0
    private var toast: Toast? = null


    private fun handleDeliveryConfirmationAndSupportView() {
        // A missing delivery time is passed on as 0.
        val deliveryTime = activeOrder?.order_details?.delivery_time ?: 0
        if (!orderTrackingViewModel.isTakeAwayDineInAddress() &&
            Util.showDeliveryConfirmationSection(deliveryTime)
        ) {
            // With no recorded confirmation response, the question is shown and chat support is
            // hidden until the customer answers.
            if (activeOrder?.delivery_confirmation?.response == null) {
                binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility =
                    View.VISIBLE
                handleDeliveryConfirmationButtons()
                binding.layoutChatSupport.layout.visibility = View.GONE
            } else {
                binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility =
                    View.GONE
                binding.layoutPostDeliveryConfirmationView.layout.visibility =
                    View.GONE
                setDmSection()
                setHelpAndSupportSection()
            }
        } else {
            binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility =
                View.GONE
            binding.layoutPostDeliveryConfirmationView.layout.visibility =
                View.GONE
            setDmSection()
            setHelpAndSupportSection()
        }
    }

    private fun handleDeliveryConfirmationButtons() {
        binding.layoutDeliveryConfirmationSection.orderReceivedNoButton.setOnClickListener() {
            // The event fires before the null check, so it may carry a null tracking id.
            Events.orderReceivedEvent(
                this, false,
                activeOrder?.order_details?.tracking_id, getString(R.string.live_tracking_page)
            )
            activeOrder?.let { activeOrder ->
                ApiManager.itemsNotDelivered(this, activeOrder.order_details.tracking_id, false)
                binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility =
                    View.GONE
                // This path refreshes help and support only and does not call setDmSection, unlike
                // the yes path.
                setHelpAndSupportSection()
                binding.layoutPostDeliveryConfirmationView.postDeliveryConfirmationText.text =
                    getString(R.string.order_not_delivered_message)
                binding.layoutPostDeliveryConfirmationView.layout.visibility =
                    View.VISIBLE
            } ?: run {
                Util.intentCreateToast(
                    this, toast,
                    getString(R.string.could_not_fetch_order_msg), Toast.LENGTH_SHORT
                )
            }
        }

        binding.layoutDeliveryConfirmationSection.orderReceivedYesButton.setOnClickListener() {
            Events.orderReceivedEvent(
                this, true,
                activeOrder?.order_details?.tracking_id, getString(R.string.live_tracking_page)
            )
            activeOrder?.let { activeOrder ->
                ApiManager.itemsNotDelivered(this, activeOrder.order_details.tracking_id, true)
                binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility =
                    View.GONE
                binding.layoutPostDeliveryConfirmationView.postDeliveryConfirmationText.text =
                    getString(R.string.order_delivered_message)
                binding.layoutPostDeliveryConfirmationView.layout.visibility =
                    View.VISIBLE
                setDmSection()
                setHelpAndSupportSection()
            } ?: run {
                Util.intentCreateToast(
                    this, toast,
                    getString(R.string.could_not_fetch_order_msg), Toast.LENGTH_SHORT
                )
            }
        }
    }

    private fun handleIntentExtras() {
        tracking_id = intent.getStringExtra("active_order_tracking_id").toString()
        isFromConfirmation = intent.getBooleanExtra("is_from_confirmation", false)
        isFromManageOrders = intent.getBooleanExtra("isFromManageOrders", false)
        // Gson returns null for a null JSON string, so activeOrder stays null when the extra is
        // absent. The click handlers below then show a toast instead.
        activeOrder =
            Gson().fromJson(intent.getStringExtra("customer_order"), CustomerOrder::class.java)
        // initialStatus is only assigned when a status exists. Otherwise it keeps its previous
        // value.
        activeOrder?.order_status?.status?.let { initialStatus = it }
    }

    private fun handleRefreshButton() {
        val status = activeOrder?.order_status?.status
        // A null status never equals "PREPARED", so the refresh control stays visible when the
        // status is unknown.
        if (orderTrackingViewModel.isTakeAwayDineInAddress() && status.equals(
                "PREPARED",
                ignoreCase = true
            )
        ) {
            binding.layoutHeaderSection.refreshAnimation.visibility = View.GONE
        } else {
            binding.layoutHeaderSection.refreshAnimation.visibility = View.VISIBLE
        }

        binding.layoutHeaderSection.refreshAnimation.i(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // The flag keeps repeated end callbacks from stacking toasts for a single refresh.
                if (!hasToastBeenShown) {
                    showToastOnRefresh()
                    hasToastBeenShown = true
                }
            }
        })

        binding.layoutHeaderSection.refreshAnimation.setOnClickListener {
            val currentTimestamp = System.currentTimeMillis()

            // Reset so the animation-end listener shows the refresh toast once per tap.
            hasToastBeenShown = false
            binding.layoutHeaderSection.refreshAnimation.y()

            // This throttles against timestamp_api_call. With apiCallDelay at 0, every tap
            // fetches.
            if (currentTimestamp - timestamp_api_call >= apiCallDelay) {
                fetchTrackOrderDetails()
            }
        }
    }

    private fun hideBottomSheetView() {
        // Only an expanded sheet is collapsed. Other states are left as they are.
        if (sheetBehaviour?.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun initGoogleMapReady(googleMap: GoogleMap) {
        // The lateinit map is only usable after this assignment. Earlier reads throw
        // UninitializedPropertyAccessException.
        map = googleMap
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isBuildingsEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false

        var dp380 = Util.dp2px(this, 380)
        // 8dp of top padding and 380dp of bottom padding keep camera centring and map controls
        // inside the unpadded area.
        map.setPadding(0, Util.dp2px(this, 8), 0, dp380)

        map.setInfoWindowAdapter(CustomInfoWindowGoogleMap(this))
        addMarkerToMap()
    }

    private fun initializeBottomSheetView() {
        shareAndReferBottomSheet = binding.shareAndReferBottomSheet.bottomSheetLayout
        gridview_share_items_bottom_sheet = binding.shareAndReferBottomSheet.shareItemsGridview
        gridview_share_items_bottom_sheet?.visibility = View.GONE
        backgroundDimView = binding.bgDim
        setShareOptionBottomSheet()
    }

    private fun initializeMapAndFirebase() {
        // The cast throws ClassCastException unless the scroll view's behavior is a
        // CustomBottomSheetNoDrag, so the layout must declare that behavior class.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView) as CustomBottomSheetNoDrag<*>
        bottomSheetBehavior!!.isDraggable = true
        bottomSheetBehavior!!.setLocked(false)

        val status = activeOrder?.order_status?.status

        status?.let {
            // Delivered or cancelled orders get the sheet expanded and locked, with a 300dp peek.
            // The cancel check matches only the exact word "cancel", ignoring case.
            if (status.equals("DELIVERED", true) || it.lowercase(Locale.getDefault()).equals("cancel", true)) {
                //cancelled /delivered
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior!!.setLocked(true)
                bottomSheetBehavior!!.setDraggable(false)
                peekLarge = Util.dp2px(this, 300)
                bottomSheetBehavior!!.setPeekHeight(peekLarge)

            } else if (firstInitializeData) {
                // Map and sheet setup run only on the first call for an unfinished order; later
                // calls take the branch below, so the map is never initialised twice.
                firstInitializeData = false
                if (it.contains("dispatch")) {
                    orderTrackingViewModel.isTakeAwayDineInAddress()
                }
                // Unfinished orders use a smaller 250dp peek than finished ones.
                peekLarge = Util.dp2px(this, 250)
                bottomSheetBehavior!!.setPeekHeight(peekLarge)
                initGoogleMap()
                setBottomSheetBehavior()
            } else {
                if (!(it.startsWith("DELIVERED", true) && it.lowercase(Locale.getDefault()).contains("cancel"))) {
                    firebaseInitConfigurations()
                }
            }
        }
    }

}
