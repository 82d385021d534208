package com.galtatia.ordertracking

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fr.view.widget.ExpandableHeightGridView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.CctBanner
import com.galtatia.models.customer.Customer
import com.galtatia.models.order.CustomerOrder
import com.galtatia.util.Constants
import com.galtatia.util.CustomBottomSheetNoDrag
import com.galtatia.util.LogUtils
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import com.galtatia.viewmodels.CategoryDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TrackOrderActivity : BaseActivity(), View.OnClickListener, LiveTrackingBannerAdapter.LiveTrackingBannerClickListener, ShareItemGridListAdapter.ShareAndReferSheet, OnMapReadyCallback {
    private lateinit var binding: LayoutTrackOrderActivityBinding
    private var firstPath = true
    private var firstInitializeData = true
    private var polyline: Polyline? = null
    private var bottomSheetBehavior: CustomBottomSheetNoDrag<*>? = null
    private var state_value = -1L
    private var subStateVal = -1L
    private var dispatchDataPresent = false
    private var fireBaseDataPresent = false
    private var trackingNotPresent = false
    private var isMarkerRotating = false
    private var isFirebaseConnectionSuccessful = false
    private var firstFirebaseCallBack = true
    private var toast: Toast? = null
    private var etaText = ""
    private var orderStatusText = ""
    private var orderStatusIconType = ""
    private var previousScreen = Constants.PREVIOUS_SCREEN
    private var initialStatus = ""
    private var errorMessage = ""
    private val screenName: String = "Order Tracking Screen"
    private val TAG = LogUtils.makeLogTag(TrackOrderActivity::class.java.simpleName)

    private var isActivityStartingFromOnCreate = false
    private var isFromConfirmation = false
    private var isFromManageOrders = false
    private var hasToastBeenShown = false
    private var screenTime: Long = 0
    private var MAX_FIREBASE_DATABASE_CONNECTION_RETRY=5

    /**
     * Time in milliseconds, so 10000 is 10 seconds.
     */
    private val apiCallDelay: Int = 10000
    var isUserAuthenticated = false
    private var time_diff = 0
    private var firebaseDatabase: FirebaseDatabase? = null
    private var databaseReference: DatabaseReference? = null
    private var tempDataSnapshot: DataSnapshot? = null

    /* For Location changes methods */
    private lateinit var map: GoogleMap
    private val zoomLevel = 16
    private lateinit var layoutManager: LinearLayoutManager
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var adapter: OrderTrackingStripAdapter
    private var gridview_share_items_bottom_sheet: ExpandableHeightGridView? = null
    private var shareAndReferBottomSheet: ConstraintLayout? = null
    private var sheetBehaviour: BottomSheetBehavior<*>? = null
    private var mAuth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    private var activeOrder: CustomerOrder? = null
    private var customer: Customer? = null
    private var catalogViewModel: CategoryDataViewModel? = null
    private var liveTrackingCampaign1: List<CctBanner>? = null
    private var liveTrackingCampaign2: List<CctBanner>? = null
    private var bottomBanners:List<CctBanner>? = null

    private var tracking_id:String?=null
    private var destLatLng: LatLng? = null
    private var etaToSendBackToList: Long = 0
    private var arcPolyLine: ArrayList<Polyline>? = null
    lateinit var deliBoyMarker: Marker
    private var markerOptions: MarkerOptions? = null
    private var lineOptions: PolylineOptions? = null
    private var mapMarker: Marker? = null
    private var outletMarkerToRemove: Marker? = null
    var initializeFirebaseListener = false
    private var mapBounds: LatLngBounds? = null
    private var circle: Circle? = null
    private var distanceMarker: Marker? = null
    private var mapFragment: MapFragment? = null
    private var updateLocFlag = false
    private var timestamp_api_call:Long = 0
    private var isBannerApiCalled = false
    private lateinit var handlerCancel: Handler
    private var fulfillmentHandler: Handler? = null
    private var backgroundDimView: View? = null
    /**
     * Scrolls to the item after the last fully visible one and wraps to the start after the end.
     * For example, with 5 items and item 2 last fully visible it scrolls to 3; with item 4 last
     * fully visible it returns to 0.
     */
    private val SCROLLING_RUNNABLE = Runnable {
        var linearSmoothScroller = layoutManager.findLastCompletelyVisibleItemPosition()
        val itemCount = adapter.itemCount

        if (linearSmoothScroller <  itemCount-1) {
            linearSmoothScroller++
            scrollRecyclerViewToPosition(
                linearSmoothScroller)
        } else if (linearSmoothScroller == itemCount-1) {
            scrollRecyclerViewToPosition(0)
        }
    }

    private lateinit var orderTrackingViewModel: OrderTrackingViewModel

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addMarkerToMap() {
        //code added to show the marker icons on the map
        var code: Bitmap?=null
        CoroutineScope(Dispatchers.Main).launch {
            code = addMarkerIcons(code,this@TrackOrderActivity,"https://assets.example/live_tracking/13/outlet_marker","https://assets.example/live_tracking/13/customer_marker")
        }

    }

    private fun animateMarker(lng: LatLng, isFinalPoint: Boolean) {
        // deliBoyMarker is lateinit, so calling this before the marker is assigned throws.
        val handler = Handler(Looper.getMainLooper())
        val projection = map.projection
        // Animates the marker from its current position to lng over 2000 ms on the main looper.
        // The start point goes through screen coordinates and back, so it is the marker position
        // as the current projection resolves it.
        val runnable = MarkerAnimationRunnable(
            SystemClock.uptimeMillis(),
            LinearInterpolator(),
            2000,
            lng,
            projection.fromScreenLocation(
                projection.toScreenLocation(deliBoyMarker.position)
            ),
            this,
            handler,
            isFinalPoint
        )

        handler.post(runnable)
    }



    private fun attachObservers() {
        orderTrackingViewModel.orderTrackingDetails.observe(this) {
            it?.let {
                // An error response is dropped, so the previously shown order and views stay as
                // they were.
                if(it.meta != null && it.meta.isError){
                    return@observe
                }
                activeOrder = it.order
                // Banners are requested only once an order is known, and isBannerApiCalled is set
                // only when the banner response arrives.
                if(!isBannerApiCalled && activeOrder != null){
                    callBannersApi()
                }
                setUpViews()
            }
        }
        // A 429 returns before isBannerApiCalled is set, so the next order update requests banners
        // again. Any other error stores empty lists and marks the call done, so the sections
        // render empty and no retry follows.
        orderTrackingViewModel.bannersLiveData.observe(this) {
            it?.let {
                if(it.meta != null && it.meta.isError){
                    if(it.meta.code == 429){
                        return@observe
                    }
                    else {
                        bottomBanners = java.util.ArrayList()
                        liveTrackingCampaign1 = java.util.ArrayList()
                        liveTrackingCampaign2 = java.util.ArrayList()
                    }
                }
                else{
                    bottomBanners = it?.banners?.live_tracking
                    liveTrackingCampaign1 = it?.banners?.live_tracking_campaign_1
                    liveTrackingCampaign2 = it?.banners?.live_tracking_campaign_2
                }
                setBottomBannersSection()
                setPlayAndWinBanners()
                isBannerApiCalled = true
            }
        }

        orderTrackingViewModel.orderCancelledLiveData.observe(this){
            // The loader is hidden for every response. Among errors, only a 429 shows a toast;
            // other errors are silent.
            binding.progressLoader.visibility = View.GONE
            it?.let {
                if(it.isError){
                    if(it.code == 429){
                        Util.intentCreateToast(this@TrackOrderActivity,toast,it.message,Toast.LENGTH_SHORT)
                    }
                }
                else {
                    binding.layoutOrderCancelTimer.layout.visibility = View.GONE
                    binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
                    FirebaseAnalyticsEvents.eventPurchaseRefund(
                        firebaseAnalytics,
                        activeOrder?.order_details?.tracking_id,
                        activeOrder?.order_details?.total_payable.toString()
                    )
                    // The shared running order is cleared only when it is this same order,
                    // compared by tracking id without regard to case.
                    if (Constants.RUNNING_ORDER != null && Constants.RUNNING_ORDER!!.order != null && Constants.RUNNING_ORDER!!.order.order_details.tracking_id.equals(
                            tracking_id,
                            ignoreCase = true
                        )
                    ) {
                        Constants.RUNNING_ORDER = null
                    }
                    Navigator.pastOrderDetailsActivity(
                        this,
                        activeOrder,
                        isFromManageOrders
                    )
                }

            }
        }
    }
    private var peekLarge: Int=0
    
    /**
     * Takes the plain average of both coordinates. For example, (10, 20) and (12, 24) give (11,
     * 22).
     */
    private fun calculateMidpoint(origin: LatLng, destination: LatLng): LatLng {
        val midLatitude = (origin.latitude + destination.latitude) / 2
        val midLongitude = (origin.longitude + destination.longitude) / 2
        return LatLng(midLatitude, midLongitude)
    }


    /**
     * Runs once a second, lowering time_diff and the progress bar by one per tick. For example,
     * with time_diff 3 it shows 3s, 2s and 1s, and the fourth run hides the timer.
     */
    private val OrderCancelTimer: Runnable = object : Runnable {
        override fun run() {
            if (time_diff > 0) {
                // Timer is running
                binding.layoutOrderCancelTimer.layout.visibility = View.VISIBLE
                val secondsLeft = "${time_diff.toString()}s"
                binding.layoutOrderCancelTimer.secondsLeft.text = secondsLeft
                binding.layoutOrderCancelTimer.circularProgressBar.progress -= 1
                time_diff -= 1
                handlerCancel.postDelayed(this, 1000) // Schedule next run after 1 second
            } else {
                // Timer has finished
                binding.layoutOrderCancelTimer.layout.visibility = View.GONE
                binding.layoutChatSupport.separator.visibility = View.VISIBLE
                // Check if total_due is greater than zero and order status does not contain "cancel"
                val totalDue = activeOrder?.order_details?.total_due
                // activeOrder and its total_due must be non-null by the time the timer ends, or
                // these !! calls throw. Pay online is shown only when money is still due and the
                // status has no "cancel" in it.
                if (totalDue!! > 0) {
                    val orderStatus = activeOrder!!.order_status.status
                    if (!orderStatus.contains("cancel", ignoreCase = true)) {
                        binding.payOnlineSection.payOnlineLayout.visibility = View.VISIBLE
                    }
                }

                // Clears any other queued copy of this runnable, so the timer cannot restart from
                // a stray post.
                handlerCancel.removeCallbacks(this) // Stop the handler
            }
        }
    }

    /**
     * Manages the Firebase database data retrieval and handling.
     */
    private var fireBaseDatabaseListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // The snapshot is cached only while updateLocFlag is false. Every snapshot is still
            // processed.
            if(!updateLocFlag) {
                tempDataSnapshot = dataSnapshot
            }
            LogUtils.verbose("point received", "eta text")
            performFirebaseOnDataChangeActions(dataSnapshot)
        }

        // On cancellation the live listener is detached and the order details are fetched over the
        // API instead.
        override fun onCancelled(databaseError: DatabaseError) {
            databaseReference?.removeEventListener(this)
            fetchTrackOrderDetails()
        }
    }

    private var fireBaseDatabaseConnectionListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val connected = snapshot.getValue(Boolean::class.java)
            // A null or false connection value is treated as disconnected, so the connection is
            // set up again and the reconnection is logged.
            if (connected == null || !connected) {
                setFirebaseConnection()
                logFirebaseReconnectionAnalytics(true)
            }
        }

        // Cancellation of the connection listener is ignored.
        override fun onCancelled(error: DatabaseError) {
        }
    }

}
