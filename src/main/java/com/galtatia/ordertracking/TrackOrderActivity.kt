/*
 * Runs the live tracking screen for one order: a map with outlet, customer and delivery-partner
 * markers sits above a bottom sheet of status, partner, OTP, support, payment, banner and referral
 * sections. Order data comes from the intent extras and from OrderTrackingViewModel's LiveData,
 * and each new order runs setUpViews, which rebuilds the sections from activeOrder. A Firebase
 * Realtime Database listener on orders/<tracking id> feeds performFirebaseOnDataChangeActions,
 * which moves the bike marker, redraws the route, updates the ETA strip and asks the API for fresh
 * order data when the streamed state changes. Snapshots that arrive before the map has loaded are
 * held in tempDataSnapshot and replayed from the map-loaded callback. Listeners, the cancel
 * countdown and the strip auto-scroll are started in onCreate and onStart and removed in onStop
 * and onDestroy.
 */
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
import com.galtatia.ponchopayments.views.ExpandableHeightGridView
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.fr.settings.AppSettings
import com.google.android.gms.maps.model.CircleOptions
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.chatbot.ChatBubbleFragment
import com.galtatia.data.LocalDataSource
import com.galtatia.models.outlet.SuperSaverAction
import com.galtatia.models.outlet.Outlet
import com.galtatia.parser.ParseOutletData
import com.galtatia.supersaver.LinksConstants
import com.galtatia.supersaver.LinksHandler
import com.galtatia.util.FontUtils
import android.animation.Animator
import com.galtatia.util.ApiManager
import com.galtatia.util.CustomInfoWindowGoogleMap
import java.util.Locale
import android.view.animation.Interpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.galtatia.ViewModelFactory
import com.galtatia.analytics.FunnelAnalytics
import com.galtatia.databinding.LayoutPlayAndWinBannerBinding
import com.galtatia.payment.PaymentActivity
import com.galtatia.util.CustomTextView
import java.lang.ref.WeakReference
import android.graphics.Canvas
import androidx.recyclerview.widget.LinearSnapHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.galtatia.models.order.DeliveryPartner
import android.graphics.Paint
import android.net.Uri
import android.text.Spannable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import java.util.Calendar
import com.google.maps.android.SphericalUtil
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.SnapHelper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.OrderTrackingStrip
import com.galtatia.views.RightCircularIndicatorView
import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.galtatia.fragments.BottomNavAccountFragment
import com.galtatia.referral.ReferralUtil
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Hilt entry point for the tracking screen. Besides the activity lifecycle it serves as the banner
 * adapter's click listener, the share sheet's callback and a map-ready callback, though the map is
 * actually set up through the getMapAsync lambda in initGoogleMap.
 */
@AndroidEntryPoint
class TrackOrderActivity : Hilt_TrackOrderActivity(),
    View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet,
    OnMapReadyCallback {
    private lateinit var binding: LayoutTrackOrderActivityBinding
    /**
     * True until the first delivery location is handled with a loaded map; updateDeliveryLocation
     * then loads the bike icon instead of animating a marker. loadBikeBitmapAndSetMarker sets it
     * back to true when the load throws.
     */
    private var firstPath = true
    /**
     * Lets initializeMapAndFirebase set up the map and bottom-sheet callback on its first call for
     * an open order; later calls go to the Firebase branch instead.
     */
    private var firstInitializeData = true
    private var polyline: Polyline? = null
    private var bottomSheetBehavior: CustomBottomSheetNoDrag<*>? = null
    /**
     * Last value read from snapshot key s. It starts at -1 so the first real value always differs;
     * a later change triggers an API refresh.
     */
    private var state_value = -1L
    /**
     * Last value read from snapshot key ss; a change draws or removes map overlays and triggers a
     * refresh.
     */
    private var subStateVal = -1L
    /**
     * Set by the first snapshot holding dx. That snapshot triggers a single extra refresh, and
     * from then on showCurvedPolyline neither draws nor keeps the outlet-to-customer arc.
     */
    private var dispatchDataPresent = false
    /**
     * Set once any non-empty snapshot arrives, so a later null snapshot is handled as the node
     * going away (listener removed, API refresh) rather than as a node that never existed.
     */
    private var fireBaseDataPresent = false
    private var trackingNotPresent = false
    /**
     * Guard for rotateMarker: while a rotation is running, new rotation requests are dropped
     * rather than queued.
     */
    private var isMarkerRotating = false
    /**
     * Set by setFirebaseConnection and reported with the reconnection analytics event.
     */
    private var isFirebaseConnectionSuccessful = false
    /**
     * True until performFirebaseOnDataChangeActions has run once, so the first s value only seeds
     * state_value and does not cause a refresh.
     */
    private var firstFirebaseCallBack = true
    /**
     * Passed to Util.intentCreateToast for the toasts shown on this screen.
     */
    private var toast: Toast? = null
    /**
     * Last ETA text written to the header; a snapshot with the same tt value leaves the view
     * alone.
     */
    private var etaText = ""
    /**
     * Last t_n text written to the delivery message, used the same way to skip unchanged updates.
     */
    private var orderStatusText = ""
    /**
     * Last t_i value handled, so setIconForOrderEtaStrip runs only when it changes.
     */
    private var orderStatusIconType = ""
    private var previousScreen = Constants.PREVIOUS_SCREEN
    /**
     * Order status when the screen opened. onBackPressed hands the order back as a result when the
     * current status no longer matches it, ignoring case.
     */
    private var initialStatus = ""
    /**
     * Cleared by setFirebaseConnection and sent with the reconnection analytics event.
     */
    private var errorMessage = ""
    /**
     * Screen name passed to ChatBubbleFragment.newInstance.
     */
    private val screenName: String = "Order Tracking Screen"
    private val TAG = LogUtils.makeLogTag(TrackOrderActivity::class.java.simpleName)

    /**
     * True from onCreate until the first onStop. While it is true, onStart does not re-attach
     * Firebase, onResume does not force a refresh, and each firebaseInitConfigurations call that
     * attaches the data listener uses up one retry.
     */
    private var isActivityStartingFromOnCreate = false
    private var isFromConfirmation = false
    private var isFromManageOrders = false
    /**
     * Reset on each refresh tap and set when the refresh animation ends, so one tap produces one
     * toast even if several animator listeners are attached.
     */
    private var hasToastBeenShown = false
    /**
     * Wall-clock ms taken by setOrderCancelTimer while the status contains dispatched, zeroed once
     * it contains delivered; onPause turns it into time spent on screen.
     */
    private var screenTime: Long = 0
    /**
     * Attachments still allowed. When it reaches 0, firebaseInitConfigurations adds no listeners.
     * Starting at 5, five calls made before the first onStop use it up, and on the fifth call the
     * connection listener is already skipped.
     */
    private var MAX_FIREBASE_DATABASE_CONNECTION_RETRY=5

    /**
     * Minimum gap in ms between refresh-button fetches: a tap 4 000 ms after the last request
     * plays the animation but does not fetch, one after 10 000 ms does.
     */
    private val apiCallDelay: Int = 10000
    var isUserAuthenticated = false
    /**
     * Seconds left in the cancel window. OrderCancelTimer lowers it by one per tick, and onStart
     * restarts the timer while it is still positive.
     */
    private var time_diff = 0
    private var firebaseDatabase: FirebaseDatabase? = null
    /**
     * Points at orders/<tracking id>; set by firebaseInitConfigurations and used to detach the
     * data listener in onStop, onDestroy and the handlers.
     */
    private var databaseReference: DatabaseReference? = null
    /**
     * Newest snapshot received before updateLocFlag was set; the map-loaded callback replays it
     * once and then clears it.
     */
    private var tempDataSnapshot: DataSnapshot? = null

    /* For Location changes methods */
    private lateinit var map: GoogleMap
    /**
     * Zoom for single-point camera moves: the recentre fallback and the outlet-only views.
     * setOutletAndCustomerAddressMarker shadows it with a distance-based local.
     */
    private val zoomLevel = 16
    /**
     * Layout manager of the fulfillment strips, read by SCROLLING_RUNNABLE. It is assigned right
     * after fulfillmentHandler in setupFulfillmentStripsRecyclerView, so the isInitialized checks
     * on the handler also cover it.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Horizontal layout manager for the bottom banner list, replaced on each
     * setBottomBannersSection call that has banners.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var adapter: OrderTrackingStripAdapter
    private var gridview_share_items_bottom_sheet: ExpandableHeightGridView? = null
    private var shareAndReferBottomSheet: ConstraintLayout? = null
    private var sheetBehaviour: BottomSheetBehavior<*>? = null
    private var mAuth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    private var activeOrder: CustomerOrder? = null
    private lateinit var customer: Customer
    private lateinit var catalogViewModel: CategoryDataViewModel
    /**
     * First-position campaign banners; only index 0 is shown, in bannerPosition1.
     */
    private var liveTrackingCampaign1: List<CctBanner>? = null
    /**
     * Second campaign list; indexes 0 and 1 fill bannerPosition2 and bannerPosition3.
     */
    private var liveTrackingCampaign2: List<CctBanner>? = null
    /**
     * Banners for the bottom carousel; null or empty hides the carousel and its header.
     */
    private var bottomBanners:List<CctBanner>? = null

    /**
     * Tracking id from the intent, or taken from activeOrder in onCreate; used to fetch when no
     * order is known yet and for cancel analytics.
     */
    private var tracking_id:String?=null
    /**
     * Customer coordinates set by setOutletAndCustomerAddressMarker; included in the bounds with
     * each delivery location and used by the recentre button when no bounds exist.
     */
    private var destLatLng: LatLng? = null
    /**
     * Value of snapshot key t from the latest location snapshot; when positive, onBackPressed
     * returns the order as a result.
     */
    private var etaToSendBackToList: Long = 0
    /**
     * Dashed arc pieces and the grey straight line from showCurvedPolyline. It stays null until
     * the first draw, which keeps the arc to one drawing; location snapshots remove its polylines.
     */
    private var arcPolyLine: ArrayList<Polyline>? = null
    /**
     * Bike marker created by setBikeMarker; updateDeliveryLocation checks isInitialized before
     * animating it.
     */
    lateinit var deliBoyMarker: Marker
    private lateinit var markerOptions: MarkerOptions
    private var lineOptions: PolylineOptions? = null
    private lateinit var mapMarker: Marker
    /**
     * Outlet marker on the customer map; removed when a location snapshot arrives.
     */
    private var outletMarkerToRemove: Marker? = null
    /**
     * When true, firebaseInitiateAction goes straight on to firebaseInitConfigurations.
     */
    var initializeFirebaseListener = false
    /**
     * Camera bounds used by the recentre button and the map-loaded animation;
     * updateDeliveryLocation replaces it with partner plus customer bounds.
     */
    private var mapBounds: LatLngBounds? = null
    private var circle: Circle? = null
    /**
     * Marker carrying the rendered distance strip; replaced on each redraw and removed when ss
     * changes to 1.
     */
    private var distanceMarker: Marker? = null
    private lateinit var mapFragment: MapFragment
    /**
     * Set in the map-loaded callback. Until then snapshots are buffered and location snapshots
     * skip the marker, camera and route work.
     */
    private var updateLocFlag = false
    /**
     * Wall-clock ms of the last fetchTrackOrderDetails call. It stays 0 until the first fetch,
     * which keeps setOrderCancelTimer idle on the setUpViews run from onCreate, and it anchors the
     * countdown maths.
     */
    private var timestamp_api_call:Long = 0
    /**
     * Set when a banner response has been handled, so later order updates no longer request
     * banners.
     */
    private var isBannerApiCalled = false
    /**
     * Main-thread handler that runs OrderCancelTimer; created in onCreate before any view setup
     * can post to it.
     */
    private lateinit var handlerCancel: Handler
    /**
     * Main-thread handler for strip auto-scroll, created only when fulfillment strips exist.
     */
    private lateinit var fulfillmentHandler:Handler
    private var backgroundDimView: View? = null
    /**
     * Advances the strip carousel one item, wrapping to the start. With 3 items: last fully
     * visible 0 scrolls to 1, 2 scrolls back to 0, and -1 (nothing fully visible) scrolls to 0.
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

    /**
     * Starts marker loading on the main dispatcher by handing the outlet and customer icon URLs to
     * the four-argument addMarkerToMap overload with this activity.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addMarkerToMap() {
        //code added to show the marker icons on the map
        var code: Bitmap?=null
        CoroutineScope(Dispatchers.Main).launch {
            val outletImage = Ref.ObjectRef<Bitmap?>().apply { element = code }
            addMarkerToMap(this@TrackOrderActivity, outletImage, "https://assets.example/live_tracking/13/outlet_marker","https://assets.example/live_tracking/13/customer_marker")
            code = outletImage.element
        }

    }

    /**
     * Posts a DeliBoyMarkerAnimation to the main looper with the current uptime, a linear
     * interpolator, a 2000 ms duration, the target point and the flag for the last point. The
     * start position is the marker's position converted to a screen point and back through the
     * current map projection.
     */
    private fun animateMarker(lng: LatLng, isFinalPoint: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        val projection = map.projection
        val runnable = DeliBoyMarkerAnimation(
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



    /**
     * Subscribes to the view model's order, banner and cancel LiveData. Because LiveData hands the
     * latest value to a new observer, results of fetches started earlier in onCreate still arrive.
     */
    private fun attachObservers() {
        orderTrackingViewModel.getOrderTrackingDetails().observe(this) {
            it?.let {
                // An error response leaves the screen as it is; a later refresh is the way to
                // recover.
                if(it.meta != null && it.meta.isError){
                    return@observe
                }
                activeOrder = it.order
                // Banners are requested with the order's outlet coordinates as long as no banner
                // response has been handled yet.
                if(!isBannerApiCalled && activeOrder != null){
                    callBannersApi()
                }
                setUpViews()
            }
        }
        // Applies banner results to the carousel and campaign slots.
        orderTrackingViewModel.getBannersLiveData().observe(this) {
            it?.let {
                if(it.meta != null && it.meta.isError){
                    // A rate-limit (429) error keeps whatever banners are already shown and does
                    // not mark banners as handled.
                    if(it.meta.code == 429){
                        return@observe
                    }
                    else {
                        // Any other error empties all three lists, which hides the carousel and
                        // every campaign slot.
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
                // Marks banners handled so later order updates don't request them again.
                isBannerApiCalled = true
            }
        }

        // Handles the result of onCancelOrder.
        orderTrackingViewModel.getOrderCancelledLiveData().observe(this){
            // Hides the loader shown by showOrderCancelPopup whatever the result.
            binding.progressLoader.visibility = View.GONE
            it?.let {
                if(it.isError){
                    // Only a rate-limit error shows a toast; other errors just hide the loader.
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
                    // Clears the shared running-order holder when it refers to this order,
                    // comparing tracking ids without case.
                    if (Constants.RUNNING_ORDER != null && Constants.RUNNING_ORDER!!.order != null && Constants.RUNNING_ORDER!!.order.order_details.tracking_id.equals(
                            tracking_id,
                            ignoreCase = true
                        )
                    ) {
                        Constants.RUNNING_ORDER = null
                    }
                    // A successful cancel leaves for the past order details screen, passing on
                    // where the user came from.
                    Navigator.pastOrderDetailsActivity(
                        this,
                        activeOrder,
                        isFromManageOrders
                    )
                }

            }
        }
    }
    /**
     * Collapsed height of the order bottom sheet in px: 300 dp for finished orders, 250 dp
     * otherwise.
     */
    private var peekLarge: Int=0
    
    private fun calculateMidpoint(origin: LatLng, destination: LatLng): LatLng {
        val midLatitude = (origin.latitude + destination.latitude) / 2
        val midLongitude = (origin.longitude + destination.longitude) / 2
        return LatLng(midLatitude, midLongitude)
    }


    /**
     * Countdown for the cancel window, posted every 1000 ms on handlerCancel after
     * setOrderCancelTimer sets time_diff and the progress bar to the same starting number.
     */
    private val OrderCancelTimer: Runnable = object : Runnable {
        override fun run() {
            if (time_diff > 0) {
                // Timer is running
                binding.layoutOrderCancelTimer.layout.visibility = View.VISIBLE
                val secondsLeft = "${time_diff.toString()}s"
                binding.layoutOrderCancelTimer.secondsLeft.text = secondsLeft
                // Progress drops by one per second in step with time_diff, so from 55 both reach 0
                // after 55 ticks.
                binding.layoutOrderCancelTimer.circularProgressBar.progress -= 1
                time_diff -= 1
                handlerCancel.postDelayed(this, 1000) // Schedule next run after 1 second
            } else {
                // Timer has finished
                binding.layoutOrderCancelTimer.layout.visibility = View.GONE
                binding.layoutChatSupport.separator.visibility = View.VISIBLE
                // Check if total_due is greater than zero and order status does not contain "cancel"
                val totalDue = activeOrder?.order_details?.total_due
                // Pay online comes back only when money is still due and the status does not
                // contain cancel, the same test as shouldShowPayOnline.
                if (totalDue!! > 0) {
                    val orderStatus = activeOrder!!.order_status.status
                    if (!orderStatus.contains("cancel", ignoreCase = true)) {
                        binding.payOnlineSection.payOnlineLayout.visibility = View.VISIBLE
                    }
                }

                // Not reposting ends the loop; removing callbacks also drops any other pending
                // copy of this runnable.
                handlerCancel.removeCallbacks(this) // Stop the handler
            }
        }
    }

    /**
     * Manages the Firebase database data retrieval and handling.
     */
    private var fireBaseDatabaseListener: ValueEventListener = object : ValueEventListener {
        // Receives value events for orders/<tracking id>.
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Before the map has loaded, the newest snapshot is kept so the map-loaded callback
            // can replay it; it is still processed right away for the non-map parts.
            if(!updateLocFlag) {
                tempDataSnapshot = dataSnapshot
            }
            LogUtils.verbose("point received", "eta text")
            performFirebaseOnDataChangeActions(dataSnapshot)
        }

        // On a cancelled read the listener is detached and the screen falls back to a plain API
        // fetch.
        override fun onCancelled(databaseError: DatabaseError) {
            databaseReference?.removeEventListener(this)
            fetchTrackOrderDetails()
        }
    }

    /**
     * Watches Firebase's .info/connected flag.
     */
    private var fireBaseDatabaseConnectionListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val connected = snapshot.getValue(Boolean::class.java)
            // A false or missing value reruns the connection setup and logs a reconnection event
            // with success set to true.
            if (connected == null || !connected) {
                setFirebaseConnection()
                logFirebaseReconnectionAnalytics(true)
            }
        }

        // Errors on the connection flag are ignored.
        override fun onCancelled(error: DatabaseError) {
        }
    }


    /**
     * Asks the view model for the three banner groups around the order's outlet.
     */
    private fun callBannersApi() {
        val bannerTypes = listOf(
            "live_tracking",
            "live_tracking_campaign_1",
            "live_tracking_campaign_2"
        )

        // Without an order or outlet address, the request goes out with coordinates "0.0", "0.0".
        val (latitude, longitude) = activeOrder?.outlet_address?.let { it.lat to it.lon } ?: ("0.0" to "0.0")

        // Outlet id falls back to 1 when the order has no outlet address.
        orderTrackingViewModel.fetchBannersBasedOnType(
            13,
            13,
            latitude,
            longitude,
            activeOrder?.outlet_address?.id?: 1,
            bannerTypes
        )
    }

    /**
     * Decodes a polyline in the standard encoded polyline format into points. Each point holds two
     * variable-length signed deltas that are added to running totals.
     */
    private fun decodePoly(encoded: String): ArrayList<LatLng> {
        val poly = ArrayList<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0

        while (index < len) {
            var b: Int
            var shift = 0
            var resultForLat = 0
            do {
                // Each character minus 63 gives five data bits plus a continuation bit (0x20);
                // chunks are packed low bits first until a chunk below 0x20 ends the number.
                // Example: '@' is 64, so b is 1 and the number ends after one character.
                b = encoded[index++].code - 63
                resultForLat = resultForLat or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // The low bit carries the sign: result 1 becomes (0).inv() = -1, result 2 becomes 1.
            val dlat = if (resultForLat and 1 != 0) (resultForLat shr 1).inv() else resultForLat shr 1
            lat += dlat

            shift = 0
            var resultForLng = 0
            do {
                b = encoded[index++].code - 63
                resultForLng = resultForLng or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (resultForLng and 1 != 0) (resultForLng shr 1).inv() else resultForLng shr 1
            lng += dlng

            // Totals are in 1e-5 degrees, so a running latitude of 1 285 000 becomes 12.85.
            val p = LatLng(lat.toDouble()/1E5, lng.toDouble()/1E5)
            poly.add(p)
        }

        return poly
    }

    /**
     * Removes the chat bubble fragment by its tag, if one is attached.
     */
    private fun dismissChatBubbleFragment() {
        val chatBubbleFragmentTag = supportFragmentManager.findFragmentByTag(ChatBubbleFragment.TAG)
        chatBubbleFragmentTag?.apply {
            supportFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /**
     * Adds a 150 m ring around the customer's coordinates. The snapshot handler calls it each time
     * ss changes to 3, and the field keeps only the newest circle. Nothing is drawn when the
     * customer address or either coordinate is missing.
     */
    private fun drawCircleOverMap() {
        val color = Color.parseColor("#0E7C7B")
        val circleColorBase = Color.parseColor("#1DAAAA")
        val circleColor = Color.argb(38, // 15% alpha
            Color.red(circleColorBase),
            Color.green(circleColorBase),
            Color.blue(circleColorBase))
        val customerLat = activeOrder?.customer_address?.lat?.toDouble()
        val customerLon = activeOrder?.customer_address?.lon?.toDouble()
        if (customerLat != null && customerLon != null) {
            val circleOptions = CircleOptions()
                .center(LatLng(customerLat, customerLon))
                .radius(150.0)
                .strokeWidth(2f)
                .strokeColor(color)
                .fillColor(circleColor)
            circle = map.addCircle(circleOptions)
        }
    }

    /**
     * Records the request time and asks the view model for the order, with the outlet id from
     * preferences defaulting to "1".
     */
    private fun fetchTrackOrderDetails() {
        timestamp_api_call = System.currentTimeMillis()
        val outletId = AppSettings.getValue(this, "PREF_OUTLET_ID", "1")

        // Before any order is loaded the intent's tracking id is used; afterwards the loaded
        // order's own id is used, and nothing is fetched when neither exists.
        if (activeOrder == null && tracking_id != null) {
            orderTrackingViewModel.fetchOrderTrackingDetails(tracking_id!!, outletId)
        } else activeOrder?.order_details?.tracking_id?.let {
            orderTrackingViewModel.fetchOrderTrackingDetails(
                it, outletId
            )
        }
    }

    /**
     * Attaches the order data listener and the connection listener, synchronized on the activity.
     * Nothing happens before firebaseInitiateAction has set firebaseDatabase.
     */
    @Synchronized
    fun firebaseInitConfigurations() {
        firebaseDatabase?.let {
            // The path is built from the current order's tracking id; with no order yet it ends in
            // "null".
            databaseReference = it.getReference("orders/${activeOrder?.order_details?.tracking_id}")

            if (MAX_FIREBASE_DATABASE_CONNECTION_RETRY > 0) {
                databaseReference?.addValueEventListener(fireBaseDatabaseListener)
                // Retries are counted only while isActivityStartingFromOnCreate is true, so calls
                // after an onStop attach without using one up.
                if (isActivityStartingFromOnCreate) MAX_FIREBASE_DATABASE_CONNECTION_RETRY -= 1
            }
            // Checked again after the decrement, so the call that uses the last retry attaches the
            // data listener but not the connection listener.
            if (MAX_FIREBASE_DATABASE_CONNECTION_RETRY > 0) {
                it.getReference(".info/connected").addValueEventListener(fireBaseDatabaseConnectionListener)
            }
        }
    }

    /**
     * Builds the database instance from the base URL plus the string resource and attaches
     * listeners when initializeFirebaseListener is set.
     */
    private fun firebaseInitiateAction() {
        isUserAuthenticated = true

        firebaseDatabase = FirebaseDatabase.getInstance(Constants.ENDPOINT_BASE_URL + getString(R.string.track_order_firebase_db))

        if (initializeFirebaseListener) {
            firebaseInitConfigurations()
        }
    }

    /**
     * Wraps text in a StyleSpan taken from the style of the Bold asset font; when colored is true,
     * it also applies the fulfillment strip color over the whole text.
     */
    private fun formatString(text: String, colored: Boolean): SpannableString {
        val externalFont = StyleSpan(
            Typeface.createFromAsset(
                assets,
                FontUtils.getFontPath("Bold")
            ).style
        )
        val string = SpannableString(text)
        string.setSpan(externalFont, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (colored) {
            string.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.fulfillment_strip_color)),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return string
    }

    /**
     * Loads the outlet with the given id and, once it arrives as JSON, parses it with Gson and
     * ParseOutletData and passes it with the action to the super saver click handler.
     */
    private fun getBrandSpecificOutletData(outletId: String, action: SuperSaverAction) {
        // The loader is shown here and is hidden here only when the outlet data is not available.
        binding.progressLoader.visibility = VISIBLE

        catalogViewModel.getRemoteOutletData(outletId, object :
            LocalDataSource.GetOutletDataCallback {
            override fun onOutletDataLoaded(sOutlet: String) {
                val outlet = ParseOutletData.parseData(Gson().fromJson(sOutlet, Outlet::class.java))
                LinksHandler.onSuperSaverItemClick(this@TrackOrderActivity, outlet, action)
            }

            override fun onDataNotAvailable() {
                binding.progressLoader.visibility = GONE
            }
        })
    }

    /**
     * Logs the recentre tap, tagged takeaway or delivery according to the view model.
     */
    private fun getMapRecentrePointerClickEvent() {
        Events.genericEvent(this, "tracking_map_recenter",
            mapOf("delivery_type" to if (orderTrackingViewModel.isTakeAwayDineInAddress()) "takeaway" else "delivery"))

    }

    /**
     * Plain-text share intent with the formatted referral message as body and the given subject;
     * FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own document task.
     */
    private fun getSendIntent(subject: String, referralCode: String): Intent {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, getReferAndEarnMessage(referralCode))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sendIntent.type = "text/plain"
        return sendIntent
    }

    /**
     * Returns the handle and the formatted message as a two-item list for the share grid adapter.
     */
    private fun getTwitterReferAndEarnMessage(handle: String?, referralCode: String?): List<String?> {
        return listOf(handle, getReferAndEarnMessage(referralCode))
    }

    /**
     * Routes a banner tap. A banner without override_action goes to the generic banner handler.
     * Otherwise an invalid link is dropped, a link whose at starts with the deep link prefix (case
     * ignored) hands al to the deep link handler, and anything else loads the outlet given by br.
     */
    private fun handleBannerClick(it: CctBanner) {
        if (it.override_action == null) LinksHandler.onBannerClick(this, it)
        else it.override_action?.apply {
            if (!LinksHandler.isValidSuperSaverLink(this)) return

            if (this.at.startsWith(LinksConstants.DEEP_LINK, ignoreCase = true)) {
                LinksHandler.handleDeepLinks(this@TrackOrderActivity, al)
            } else getBrandSpecificOutletData(br, this)
        }
    }

    /**
     * Shows the bill number instead of the customer address for takeaway or dine-in orders that
     * have a non-zero bill number and are neither delivered nor cancelled. Example: bill 42 on a
     * preparing takeaway order shows the bill text and hides the address and footer.
     */
    private fun handleBillNo() {
        if (orderTrackingViewModel.isTakeAwayDineInAddress() && activeOrder?.order_details?.bill_no != null && activeOrder?.order_details?.bill_no != 0 &&
            ((activeOrder?.order_status?.status?.equals(
                "delivered",
                ignoreCase = true
            ) == false)
                    && (activeOrder != null && activeOrder?.order_status?.status?.equals(
                "cancelled",
                ignoreCase = true
            ) == false))
        ) {
            binding.layoutHeaderSection.textBillNo.visibility = VISIBLE
            binding.layoutHeaderSection.footerMessage.visibility = GONE
            val billNo =
                "${getString(R.string.bill_no)} ${activeOrder!!.order_details.bill_no}"
            binding.layoutHeaderSection.textBillNo.text = billNo
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = GONE
        } else {
            binding.layoutHeaderSection.textBillNo.visibility = GONE
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = VISIBLE
        }
    }


    /**
     * Chooses between the delivered-yet question and the partner plus support sections. The
     * question appears for delivery orders where Util.showDeliveryConfirmationSection accepts the
     * delivery time and no answer is stored yet; a missing delivery time counts as 0.
     */
    private fun handleDeliveryConfirmationAndSupportView() {
        val deliveryTime = activeOrder?.order_details?.delivery_time ?: 0
        if (!orderTrackingViewModel.isTakeAwayDineInAddress() &&
            Util.showDeliveryConfirmationSection(deliveryTime)
        ) {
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

    /**
     * Wires the Yes and No buttons. Both log the answer and send it through
     * ApiManager.itemsNotDelivered (false for No, true for Yes), then swap the question for the
     * matching message. Only Yes also brings back the partner section. Without a loaded order they
     * show a toast instead.
     */
    private fun handleDeliveryConfirmationButtons() {
        binding.layoutDeliveryConfirmationSection.orderReceivedNoButton.setOnClickListener() {
            Events.INSTANCE.orderReceivedEvent(
                this, false,
                activeOrder?.order_details?.tracking_id, getString(R.string.live_tracking_page)
            )
            activeOrder?.let { activeOrder ->
                ApiManager.itemsNotDelivered(this, activeOrder.order_details.tracking_id, false)
                binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility =
                    View.GONE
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
            Events.INSTANCE.orderReceivedEvent(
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

    /**
     * Reads the tracking id, origin flags and optional order JSON from the intent; a missing order
     * extra leaves activeOrder null, because Gson returns null for a null string.
     */
    private fun handleIntentExtras() {
        tracking_id = intent.getStringExtra("active_order_tracking_id")
        isFromConfirmation = intent.getBooleanExtra("is_from_confirmation", false)
        isFromManageOrders = intent.getBooleanExtra("isFromManageOrders", false)
        activeOrder =
            Gson().fromJson(intent.getStringExtra("customer_order"), CustomerOrder::class.java)
        // Records the starting status that onBackPressed compares against.
        activeOrder?.order_status?.status?.let { initialStatus = it }
    }

    /**
     * Sets up the header refresh animation and its tap handling; it runs on each setUpViews call.
     */
    private fun handleRefreshButton() {
        val status = activeOrder?.order_status?.status
        // A takeaway or dine-in order with status PREPARED hides the refresh button.
        if (orderTrackingViewModel.isTakeAwayDineInAddress() && status.equals(
                "PREPARED",
                ignoreCase = true
            )
        ) {
            binding.layoutHeaderSection.refreshAnimation.visibility = View.GONE
        } else {
            binding.layoutHeaderSection.refreshAnimation.visibility = View.VISIBLE
        }

        // Listeners accumulate across setUpViews calls, and hasToastBeenShown keeps the result to
        // one toast per tap.
        binding.layoutHeaderSection.refreshAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                if (!hasToastBeenShown) {
                    showToastOnRefresh()
                    hasToastBeenShown = true
                }
            }
        })

        // A tap always plays the animation but only fetches when apiCallDelay ms have passed since
        // the last request.
        binding.layoutHeaderSection.refreshAnimation.setOnClickListener {
            val currentTimestamp = System.currentTimeMillis()

            hasToastBeenShown = false
            binding.layoutHeaderSection.refreshAnimation.playAnimation()

            if (currentTimestamp - timestamp_api_call >= apiCallDelay) {
                fetchTrackOrderDetails()
            }
        }
    }

    /**
     * Collapses the share sheet only when it is expanded.
     */
    private fun hideBottomSheetView() {
        if (sheetBehaviour?.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Prepares the map once getMapAsync delivers it, then starts loading the outlet and customer
     * markers.
     */
    private fun initGoogleMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isBuildingsEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false

        // Bottom padding of 380 dp keeps camera fits and map controls clear of the part covered by
        // the bottom sheet.
        var dp380 = Util.dp2px(this, 380)
        map.setPadding(0, Util.dp2px(this, 8), 0, dp380)

        map.setInfoWindowAdapter(CustomInfoWindowGoogleMap(this))
        addMarkerToMap()
    }

    /**
     * Binds the share sheet views and callbacks; the grid stays hidden until showShareItems fills
     * it.
     */
    private fun initializeBottomSheetView() {
        shareAndReferBottomSheet = binding.shareAndReferBottomSheet.bottomSheetLayout
        gridview_share_items_bottom_sheet = binding.shareAndReferBottomSheet.shareItemsGridview
        gridview_share_items_bottom_sheet?.visibility = View.GONE
        backgroundDimView = binding.bgDim
        setShareOptionBottomSheet()
    }

    /**
     * Sets up the order bottom sheet and chooses between first-time map setup and Firebase
     * attachment by order status.
     */
    private fun initializeMapAndFirebase() {
        // The scroll view's layout behavior must be a CustomBottomSheetNoDrag; any other behavior
        // makes this cast throw.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView) as CustomBottomSheetNoDrag<*>
        bottomSheetBehavior!!.isDraggable = true
        bottomSheetBehavior!!.setLocked(false)

        val status = activeOrder?.order_status?.status

        status?.let {
            // Finished orders (status DELIVERED, or exactly cancel, case ignored) get an expanded,
            // locked sheet with a 300 dp peek, and no map.
            if (status.equals("DELIVERED", true) || it.lowercase(Locale.getDefault()).equals("cancel", true)) {
                //cancelled /delivered
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior!!.setLocked(true)
                bottomSheetBehavior!!.setDraggable(false)
                peekLarge = Util.dp2px(this, 300)
                bottomSheetBehavior!!.setPeekHeight(peekLarge)

            } else if (firstInitializeData) {
                firstInitializeData = false
                if (it.contains("dispatch")) {
                    orderTrackingViewModel.isTakeAwayDineInAddress()
                }
                peekLarge = Util.dp2px(this, 250)
                bottomSheetBehavior!!.setPeekHeight(peekLarge)
                initGoogleMap()
                setBottomSheetBehavior()
            } else {
                // Later calls attach Firebase unless the status starts with DELIVERED or contains
                // cancel.
                if (!(it.startsWith("DELIVERED", true) || it.lowercase(Locale.getDefault()).contains("cancel"))) {
                    firebaseInitConfigurations()
                }
            }
        }
    }

    /**
     * Reports each received delivery location to funnel analytics; exceptions are printed and
     * swallowed so tracking goes on.
     */
    private fun logDeliveryBoyTrackingEvent(latitude: Double, longitude: Double) {
        try {
            val funnelAnalytics = FunnelAnalytics()
            funnelAnalytics.eventDeliveryBoyTrackingAnalytics(WeakReference(this),
                firebaseAnalytics,
                activeOrder?.order_details?.tracking_id,
                latitude,
                longitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the Firebase connection state with the current error message; skipped when the
     * status is missing or contains cancel, and exceptions are swallowed.
     */
    private fun logFirebaseReconnectionAnalytics(isSuccess: Boolean) {
        try {
            val status = activeOrder?.order_status?.status
            if (status != null && !status.contains("cancel")) {
                val funnelAnalytics = FunnelAnalytics()
                funnelAnalytics.eventDeliveryBoyTrackingConnectionAnalytics(WeakReference(this),
                    firebaseAnalytics,
                    activeOrder!!.order_details?.tracking_id,
                    isSuccess,
                    isFirebaseConnectionSuccessful,
                    errorMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gets the catalog view model through the app's ViewModelFactory, scoped to the given
     * activity.
     */
    private fun obtainViewModel(activity: FragmentActivity): CategoryDataViewModel {
        val factory: ViewModelFactory = ViewModelFactory.getInstance(activity.application)
        return ViewModelProvider(activity, factory)
            .get(CategoryDataViewModel::class.java)
    }

    /**
     * Opens the FAQ screen for this order after marking general FAQs as not updated; it needs both
     * a tracking id and a non-empty status.
     */
    private fun onChatItemClick() {
        if (activeOrder?.order_details?.tracking_id != null)
            if (activeOrder?.order_status?.status?.isNotEmpty() == true) {
                AppSettings.setValue(this, "PREF_ARE_GENERAL_FAQS_UPDATED", "false")
                Navigator.faqQuesActivity(
                    this, activeOrder!!.order_details.tracking_id,
                    activeOrder!!.order_status.status
                )
            }
    }

    /**
     * Logs the tap and opens PaymentActivity with the whole order as JSON under
     * track_order_details.
     */
    private fun onPayOnlineClick(
        customerOrder: CustomerOrder,
    ) {

        Events.genericEvent(this,"button_click",mapOf("object_name" to "initiate_pay_online","screen_name" to "live_tracking_page"))
        val paymentIntent = Intent(this, PaymentActivity::class.java)
        paymentIntent.putExtra("track_order_details", Gson().toJson(customerOrder))
        startActivity(paymentIntent)
    }

    private fun onSupportItemClick(deliveryManCallNumber: String) {
        if(activeOrder?.order_status?.status!=null) {
            Events.genericEvent(this,"call",mapOf(
                "call_option" to "dm",
                "screen_name" to "live_tracking_page",
                "order_status" to activeOrder?.order_status?.status
            ))
        }

        Util.callDMCC(this, deliveryManCallNumber)
    }

    /**
     * Expands the share sheet when it is collapsed; sheetBehaviour must already be set by
     * initializeBottomSheetView.
     */
    private fun openBottomSheetView() {
        if (sheetBehaviour!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehaviour!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Applies one snapshot of the order node. State (s, ss), location (dx, dy, b, p), ETA (t, tt)
     * and strip text and icon (t_n, t_i) are each read when present.
     */
    private fun performFirebaseOnDataChangeActions(dataSnapshot: DataSnapshot) {
        val mapIn: HashMap<String, Any>? = dataSnapshot.value as HashMap<String, Any>?


        if (mapIn != null && mapIn.size > 0) {
            fireBaseDataPresent = true
            // Snapshots with s are state snapshots; the location branch below is skipped for them.
            if (mapIn.containsKey("s")) {
                val state = mapIn["s"] as Long
                var subState: Long = -1
                if (mapIn.containsKey("ss")) subState = mapIn["ss"] as Long
                // A new s refreshes the order except on the first callback; an unchanged s still
                // refreshes when ss is 2.
                if (state != state_value) {
                    state_value = state
                    if (!firstFirebaseCallBack) {
                        fetchTrackOrderDetails()
                    }
                } else if (subState == 2L) {
                    fetchTrackOrderDetails()
                }
                // State 99 stops listening; the API remains the only source afterwards.
                if (state == 99L) {
                    trackingNotPresent = true
                    databaseReference?.removeEventListener(
                        fireBaseDatabaseListener
                    )
                }
            } else {
                // Snapshots with dx are location snapshots.
                if (mapIn.containsKey("dx")) {
                    trackingNotPresent = false
                    etaToSendBackToList = mapIn["t"] as Long
                    if (mapIn.containsKey("tt")) {
                        val eta = mapIn["tt"] as String
                        if (eta != etaText) {
                            binding.layoutHeaderSection.orderStatusEta.text = "$eta | "
                        }
                        etaText = eta
                    }
                    // The first location replaces the outlet marker and arc with live tracking.
                    if (outletMarkerToRemove != null) outletMarkerToRemove?.remove()
                    // The first location triggers one refresh so the partner details can load.
                    if (!dispatchDataPresent) {
                        dispatchDataPresent = true
                        fetchTrackOrderDetails()
                    }
                    if (arcPolyLine != null) {
                        for (polyline in arcPolyLine!!) polyline.remove()
                    }
                    val dx = mapIn["dx"] as Double
                    val dy = mapIn["dy"] as Double
                    val bearing = mapIn["b"] as Double?
                    logDeliveryBoyTrackingEvent(dx, dy)
                    val latLng = LatLng(dx, dy)
                    // Map work waits until the map has loaded; earlier snapshots are replayed by
                    // the map-loaded callback.
                    if (updateLocFlag) {
                        updateDeliveryLocation(latLng, bearing!!.toFloat())

                        // DRAWING the polyline string
                        val polylineString = mapIn["p"] as String?
                        if (polylineString != null) {
                            polyline?.remove()
                            if (polylineString.isNotEmpty()) {
                                val pointsList = decodePoly(polylineString)

                                if (pointsList.size > 0) {
                                    lineOptions = PolylineOptions()
                                    lineOptions!!.addAll(pointsList)
                                    lineOptions!!.width(8f)

                                    lineOptions!!.color(
                                        resources.getColor(
                                            R.color.color_text_dark
                                        )
                                    )
                                    lineOptions!!.geodesic(true)

                                    // Drawing polyline in the Google Map
                                    if (lineOptions != null)
                                        polyline = map.addPolyline(lineOptions!!)

                                }
                            }
                        }
                    }
                }
            }
        } else if (mapIn == null && fireBaseDataPresent) {
            databaseReference?.removeEventListener(
                fireBaseDatabaseListener
            )
            trackingNotPresent = true
            fetchTrackOrderDetails()
        } else if (mapIn == null) {
            trackingNotPresent = true
        }

        // t_i values are passed to setIconForOrderEtaStrip only when they change.
        if (mapIn != null && mapIn.containsKey("t_i")) {
            val knockIconType = mapIn["t_i"] as String
            if (knockIconType != orderStatusIconType) setIconForOrderEtaStrip(knockIconType)
            orderStatusIconType = knockIconType
        }
        if (mapIn != null && mapIn.containsKey("t_n")) {
            val text = mapIn["t_n"] as String
            if (text != orderStatusText) {
                val eta: CustomTextView =
                    binding.layoutHeaderSection.layoutOrderStatusEtaSection
                        .findViewById(R.id.order_delivery_message)
                eta.text = text
            }
            orderStatusText = text
        }
        // A change in ss draws the customer circle at 3, removes the distance strip at 1, and
        // refreshes the order for any new value.
        if (mapIn != null && mapIn.containsKey("ss")) {
            val state = mapIn["ss"] as Long
            if (state != subStateVal) {
                if (state == 3L) {
                    drawCircleOverMap()
                } else if (state == 1L) {
                    if (distanceMarker != null) distanceMarker!!.remove()
                }
                fetchTrackOrderDetails()

            }
            subStateVal = state
        }
        // From here on a change in s counts as a real state change.
        firstFirebaseCallBack = false
    }

    /**
     * Shows one campaign banner: hides the placeholder, loads the banner image for the device
     * density and this banner id, and routes taps to handleBannerClick.
     */
    private fun populateBanner(
        banner: CctBanner,
        layoutBannerBinding: LayoutPlayAndWinBannerBinding,
    ) {
        val imageUrl = "https://assets.foodapp.example/horizontal-rectangle/" + Util.getDeviceDPI(this) + "/banner/"+banner.id
        layoutBannerBinding.layoutPlaceholderImage.visibility = View.GONE
        layoutBannerBinding.banner.setImageURI(imageUrl)
        layoutBannerBinding.layoutBanner.setOnClickListener { handleBannerClick(banner) }
    }

    /**
     * Turns the marker toward toRotation over 1500 ms, one frame every 16 ms. It blends linearly
     * from the start angle: from 0 to 90 it is at 45 after 750 ms.
     */
    private fun rotateMarker(marker: Marker, toRotation: Float) {
        if (!isMarkerRotating) {
            val handler = Handler(Looper.getMainLooper())
            val start: Long = SystemClock.uptimeMillis()
            val startRotation: Float = marker.rotation
            val duration: Long = 1500
            val interpolator: Interpolator = LinearInterpolator()
            handler.post(object : Runnable {
                override fun run() {
                    isMarkerRotating = true
                    val elapsed = SystemClock.uptimeMillis() - start
                    val t = interpolator.getInterpolation(elapsed / duration.toFloat())
                    val rot = t * toRotation + (1 - t) * startRotation
                    marker.rotation = if (-rot > 180) rot / 2 else rot
                    if (t < 1.0) {
                        handler.postDelayed(this, 16)
                    } else {
                        isMarkerRotating = false
                    }
                }

            })
        }
    }

    /**
     * Smooth-scrolls the fulfillment strip list to the given position through its layout manager.
     */
    private fun scrollRecyclerViewToPosition(position: Int) {
        layoutManager.smoothScrollToPosition(binding.fulfillmentStripsRv, RecyclerView.State(), position)
    }

    /**
     * Adds the bike marker at the first delivery location; the 0.5 anchor centres the icon so
     * rotations turn it about its middle.
     */
    private fun setBikeMarker(bitmap: Bitmap, latLng: LatLng) {
        val bm = Bitmap.createBitmap(bitmap)
        markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bm))
        markerOptions.anchor(0.5f, 0.5f)
        deliBoyMarker = map.addMarker(markerOptions)!!
    }


    /**
     * Fills the horizontal banner carousel with items 80% of the window width, or hides it and its
     * header when there are no banners.
     */
    private fun setBottomBannersSection() {
        if (bottomBanners.isNullOrEmpty().not()) {
            linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.bottomBannersRv.layoutManager = linearLayoutManager
            val liveTrackingAdapter = LiveTrackingBannerAdapter(this,
                bottomBanners!!, Util.getDeviceDPI(this), (Constants.SCREEN_WIDTH_OF_WINDOW * 0.8).toInt(), this)
            binding.bottomBannersRv.adapter = liveTrackingAdapter
            val linearSnapHelper = LinearSnapHelper()
            // A RecyclerView accepts a snap helper only when no fling listener is set, so any
            // earlier one is cleared first.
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

    /**
     * Fills the address strip in the header: hidden without an address or status, once the status
     * starts with delivered, and for takeaway or dine-in.
     */
    private fun setCustomerAddressStrip(){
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
            if (!activeOrder?.customer_address!!.address_type.isNullOrEmpty()) {
                binding.layoutHeaderSection.addressTypeLabel.text = activeOrder?.customer_address!!.address_type
            }
            var completeAddress = ""
            // Builds " | line, locality"; line "Main Rd" with locality "Central" gives " | Main
            // Rd, Central", and with no line just " | Central".
            completeAddress += if (activeOrder?.customer_address!!.address_line != null) " | ${activeOrder?.customer_address!!.address_line}," else " |"
            if (activeOrder?.customer_address!!.formatted_locality != null) {
                completeAddress += " ${activeOrder?.customer_address!!.formatted_locality}"
            }
            binding.layoutHeaderSection.textCompleteAddress.text = completeAddress
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = View.VISIBLE
        }
    }

    /**
     * Renders the distance text layout into a bitmap and shows it as a marker 0.002° of latitude
     * (about 220 m) south of the second point.
     */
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
                // The view is never attached to a window, so it is measured unbounded and laid out
                // at its own size before drawing to a canvas.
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
                val bitmap1 = Bitmap.createBitmap(
                    customerDistanceStripView.measuredWidth,
                    customerDistanceStripView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas1 = Canvas(bitmap1)
                customerDistanceStripView.draw(canvas1)
                val distanceStripLatLng =
                    LatLng(deliveryPartnerLatLng.latitude - .002, deliveryPartnerLatLng.longitude)
                val distanceMarkerOptions: MarkerOptions = MarkerOptions()
                    .position(distanceStripLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap1))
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

    /**
     * Shows the delivery OTP one digit per inflated box, or hides the section when there is no
     * OTP; "1234" gives four boxes.
     */
    private fun setDeliveryOtpSection(){
        val orderOtp: String? = activeOrder?.delivery_partner_details?.delivery_partner?.otp
        if (orderOtp.isNullOrBlank()) {
            binding.deliveryOtpSection.layout.visibility = View.GONE
        } else {
            val deliveryPartner: DeliveryPartner? =
                activeOrder?.delivery_partner_details?.delivery_partner
            // Old boxes are cleared first so repeated updates don't stack digits.
            if (binding.deliveryOtpSection.otpValueLayout.childCount > 0) {
                binding.deliveryOtpSection.otpValueLayout.removeAllViews()
            }
            val orderOtp = deliveryPartner?.otp
            if (!orderOtp.isNullOrEmpty()) {
                binding.deliveryOtpSection.header.text = deliveryPartner?.text
                binding.deliveryOtpSection.description.text = deliveryPartner?.subtext
                // A case-sensitive match of the partner text against one literal picks a dedicated
                // logo; any other text gets the generic icon.
                if (deliveryPartner?.text.equals("dunzo", ignoreCase = false)) {
                    binding.deliveryOtpSection.icon.setImageResource(R.drawable.ic_dunzo_logo)
                } else {
                    binding.deliveryOtpSection.icon.setImageResource(R.drawable.delivery_otp_dummy_icon)
                }
                if (deliveryPartner?.otp != null && deliveryPartner.otp!!.isNotEmpty()) {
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


    /**
     * Wires the map recentre button; the function body is the result of with(binding).
     */
    private fun setClickListenerForViews() =
        with(binding) {
            // Recentres the map on the known bounds, or on the destination when no bounds are set.
            mapRecentrePointer.setOnClickListener {
                getMapRecentrePointerClickEvent()
                if (mapBounds != null) {
                    // Padding of 120 px around the bounds, the same value updateDeliveryLocation
                    // uses.
                    val cu = CameraUpdateFactory.newLatLngBounds(mapBounds!!, 120)
                    map.animateCamera(cu)
                } else {
                    if (destLatLng != null) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(destLatLng!!, zoomLevel.toFloat()))
                    }
                }
            }
        }

    /**
     * Fills the header from the order status: title, delivery message with status icon, ETA
     * subtext, address strip, footer and refresh button.
     */
    private fun setHeaderSection() {
        binding.layoutHeaderSection.orderStatusHeader.text = activeOrder?.order_status?.header?.text

        val orderProgress = activeOrder?.order_status?.fulfillment?.type
        val orderStatus = activeOrder?.order_status?.status
        val fulfillmentStatus = activeOrder?.order_status?.fulfillment?.status

        // With a fulfillment status, the message and icon show and the ETA shows subtext followed
        // by " | "; without one, the subtext goes into the ETA view without a separator.
        if(!fulfillmentStatus.isNullOrEmpty()){
            binding.layoutHeaderSection.orderDeliveryMessage.text = activeOrder?.order_status?.fulfillment?.status

            if(orderProgress != null) {
                binding.layoutHeaderSection.statusIcon.visibility = View.VISIBLE
                setIconForOrderEtaStrip(orderProgress)
            } else {
                binding.layoutHeaderSection.statusIcon.visibility = View.GONE
            }

            binding.layoutHeaderSection.orderDeliveryMessage.visibility = View.VISIBLE
            val etaSubText = activeOrder?.order_status?.header?.subtext
            if (etaSubText.isNullOrEmpty()) {
                binding.layoutHeaderSection.orderStatusEta.visibility = View.GONE
            } else {
                val etaText = "${activeOrder?.order_status?.header?.subtext}  | "
                binding.layoutHeaderSection.orderStatusEta.text = etaText
                binding.layoutHeaderSection.orderStatusEta.visibility = View.VISIBLE
            }
        } else {
            binding.layoutHeaderSection.orderDeliveryMessage.visibility = View.GONE
            binding.layoutHeaderSection.statusIcon.visibility = View.GONE
            binding.layoutHeaderSection.orderStatusEta.text = activeOrder?.order_status?.header?.subtext
        }

        /** customer address strip section*/
        setCustomerAddressStrip()

        /** handle footer section same as the header subtext */
        if(orderStatus?.contains("delivered", ignoreCase = true) == true) {
            binding.layoutHeaderSection.footerMessage.text = activeOrder?.order_status?.header?.subtext
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = View.GONE
            binding.layoutHeaderSection.footerMessage.visibility = View.VISIBLE
        } else {
            binding.layoutHeaderSection.footerMessage.visibility = View.GONE
            binding.layoutHeaderSection.layoutOrderStatusEtaSection.visibility = View.VISIBLE
        }

        handleRefreshButton()

        binding.layoutHeaderSection.backIcon.setOnClickListener {
            onBackPressed()
        }

        // Hide the ETA section for finished orders, or when there is neither a fulfillment status nor a subtext
        if(orderStatus?.contains("preordered", ignoreCase = true) == true || orderStatus?.contains(
                "cancelled", ignoreCase = true) == true
            || orderStatus?.contains("delivered", ignoreCase = true) == true
            || (activeOrder?.order_status?.fulfillment?.status.isNullOrEmpty()
                && activeOrder?.order_status?.header?.subtext.isNullOrEmpty())) {
            binding.layoutHeaderSection.layoutOrderStatusEtaSection.visibility = View.GONE
        }
    }

    /**
     * Shows delivery partner details for delivery orders whose message has text. A numeric status
     * below 3 shows a placeholder icon and no call button; otherwise the call button and delivery
     * count appear.
     */
    private fun setDmSection() {
        val dmDetails = activeOrder?.delivery_partner_details
        if (!orderTrackingViewModel.isTakeAwayDineInAddress() && dmDetails != null && dmDetails.message != null
            && !dmDetails.message?.text.isNullOrEmpty()) {
            binding.layoutDmSection.header.text = dmDetails.message?.text
            binding.layoutDmSection.subheader.text = dmDetails.message?.subtext
            if(!dmDetails.status.isNullOrEmpty() && dmDetails.status!!.toInt() < 3) {
                binding.layoutDmSection.callIcon.visibility = View.GONE
                binding.layoutDmSection.layoutFiveStarDeliverySection.visibility = View.GONE
                binding.layoutDmSection.dmDummyIcon.visibility = View.VISIBLE
            } else {
                if(!dmDetails.delivery_count.isNullOrEmpty()) {
                    binding.layoutDmSection.deliveryCount.text = dmDetails.delivery_count
                    binding.layoutDmSection.layoutFiveStarDeliverySection.visibility = View.VISIBLE
                } else {
                    binding.layoutDmSection.layoutFiveStarDeliverySection.visibility = View.GONE
                }
                binding.layoutDmSection.dmDummyIcon.visibility = View.GONE
                binding.layoutDmSection.callIcon.visibility = View.VISIBLE
                binding.layoutDmSection.callIcon.setOnClickListener {
                    Util.callDMCC(this, dmDetails.phone_no)
                }
            }
            binding.layoutDmSection.layout.visibility = View.VISIBLE
        } else {
            binding.layoutDmSection.layout.visibility = View.GONE
        }
    }

    /**
     * Shows the support row when there is a label and either chat is enabled or a contact number
     * exists; chat and call icons appear separately on those two conditions.
     */
    private fun setHelpAndSupportSection() {
        val customerSupportDetails = activeOrder?.chat_support_details
        if (customerSupportDetails == null || customerSupportDetails.label.isNullOrEmpty()) {
            binding.layoutChatSupport.layout.visibility = View.GONE
        } else {
            if (!customerSupportDetails.isVisibility && customerSupportDetails.contact.isNullOrEmpty()) {
                binding.layoutChatSupport.layout.visibility = View.GONE
            } else {
                if (customerSupportDetails.isVisibility) {
                    binding.layoutChatSupport.chatIcon.visibility = View.VISIBLE
                    binding.layoutChatSupport.chatIcon.setOnClickListener {
                        onChatItemClick()
                    }
                } else {
                    binding.layoutChatSupport.chatIcon.visibility = View.GONE
                }

                binding.layoutChatSupport.subheader.text = customerSupportDetails.label
                if(customerSupportDetails.contact.isNullOrEmpty()) {
                    binding.layoutChatSupport.callIcon.visibility = View.GONE
                } else {
                    binding.layoutChatSupport.callIcon.visibility = View.VISIBLE
                    binding.layoutChatSupport.callIcon.setOnClickListener{
                        Util.callDMCC(this, customerSupportDetails.contact)
                    }
                }

                binding.layoutChatSupport.layout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Marks the connection as up, clears the error and redoes Firebase setup; called from onCreate
     * and from the connection listener.
     */
    private fun setFirebaseConnection() {
        isFirebaseConnectionSuccessful = true
        errorMessage = ""
        firebaseInitiateAction()
    }


    /**
     * Starts the cancel countdown, records the dispatch time for analytics and wires the cancel
     * link.
     */
    private fun setOrderCancelTimer() {
        val status = activeOrder?.order_status?.status?.lowercase()

        // Runs only after a fetch has stamped timestamp_api_call, so the countdown is measured
        // from the API response's request time.
        if (timestamp_api_call != 0L) {
            if (activeOrder?.order_details != null
                && activeOrder!!.order_details.time_to_cancel > 0
                && !activeOrder!!.order_status.status.contains("cancel", ignoreCase = true)
            ) {
                // Any running countdown is stopped first so repeated setUpViews calls don't run
                // two timers.
                handlerCancel.removeCallbacks(OrderCancelTimer)
                binding.layoutChatSupport.separator.visibility = View.GONE
                binding.layoutOrderCancelTimer.layout.visibility = View.VISIBLE
                binding.layoutOrderCancelTimer.textCancel.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                // Seconds left are time_to_cancel minus whole seconds since the request: 60 with a
                // request 5.4 s ago gives 55.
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
        // The dispatched time is overwritten on each call while dispatched; onPause subtracts it.
        if (status?.contains("dispatched", ignoreCase = true) == true) {
            screenTime = Calendar.getInstance(Locale.US).timeInMillis
        }
        if (status?.contains("delivered", ignoreCase = true) == true) {
            screenTime = 0L
        }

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
     * Sets the header status icon from a type code: "1" hides it, "2" and "3" show a warning, "4"
     * a celebration icon, and other values leave it unchanged. It never makes the icon visible
     * itself.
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


    /**
     * Requests the Play in-app review flow and launches it at most once per calendar month and
     * eight times per calendar year, with counters kept in app preferences.
     */
    private fun setInAppReviewAndRatings() {
        val manager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                updateCounterValues()
                val reviewCountForTheMonth = AppSettings.getValue(
                    this,
                    "PREF_APP_REVIEW_MONTH_COUNTER", "0"
                )
                val reviewCountForTheYear = AppSettings.getValue(
                    this,
                    "PREF_APP_REVIEW_YEAR_COUNTER", "0"
                )

                // Example: month 0, year 3 launches the flow and stores 1 and 4; a second order in
                // the same month finds month 1 and skips.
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


    /**
     * Lists up to two ordered items with veg or non-veg icon and quantity, hiding prices; the list
     * is cleared first and hidden when there are no items.
     */
    private fun setItemDetails() {
        if (binding.orderDetailsSection.linearItemsList.childCount > 0) binding.orderDetailsSection.linearItemsList.removeAllViews()
        val items = activeOrder?.order_details?.items ?: return
        val max_items = 2
        val number_of_items_in_strip: Int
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
            // Quantities below ten get a leading zero: 7 shows as "07", 12 as "12".
            text_quantity.text = if (quantityInItem < 10) "0$quantityInItem" else "$quantityInItem" + ""
            binding.orderDetailsSection.linearItemsList.addView(tempView)
        }
    }


    /**
     * Fills the order summary card and opens full order details on tap.
     */
    private fun setOrderDetailsSection() {
        binding.orderDetailsSection.trackingId.text =
            ("Order #" + (activeOrder?.order_details?.tracking_id ?: ""))
        val itemCountText: Pair<String, String> =
            orderTrackingViewModel.getItemCountText()

        val string: SpannableString =
            if (itemCountText.second.isEmpty())
                SpannableString(itemCountText.first)
            else SpannableString("${itemCountText.first} + ${itemCountText.second}").apply {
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


    /**
     * Shows the outlet's address for pickup orders, joined with spaces from line, locality and
     * landmark when present; the directions icon opens a maps URI with the outlet's coordinates
     * and address line as label.
     */
    private fun setOutletAddress() {
        val outletAddress = activeOrder?.outlet_address
        if (outletAddress != null) {
            binding.outletAddressSection.layout.visibility = View.VISIBLE
            var order_address_formatted: String
            order_address_formatted = ""
            if (outletAddress.address_line != null) order_address_formatted += outletAddress.address_line
            if (outletAddress.formatted_locality != null) order_address_formatted += " " + outletAddress.formatted_locality
            if (outletAddress.formatted_landmark != null) order_address_formatted += " " + outletAddress.formatted_landmark
            binding.outletAddressSection.valueOutletAddress.text = order_address_formatted
            binding.outletAddressSection.layoutDirectionsIcon.setOnClickListener {
                val lat = outletAddress.lat
                val lon = outletAddress.lon
                val label = outletAddress.address_line
                val uriString = "http://maps.google.com/maps?q=loc:$lat,$lon ($label)"
                val uri: Uri = Uri.parse(uriString)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        } else {
            binding.outletAddressSection.layout.visibility = View.GONE
        }
    }


    /**
     * The outlet address section appears only for takeaway or dine-in orders.
     */
    private fun setOutletAddressSection() {
        if (orderTrackingViewModel.isTakeAwayDineInAddress()) {
            setOutletAddress()
        } else binding.outletAddressSection.layout.visibility = View.GONE
    }

    companion object {
        /**
         * A customer address line longer than this is cut for the marker title.
         */
        private const val MAX_CUSTOMER_ADDRESS_LENGTH = 24
        /**
         * Number of characters kept before "..." when the customer address line is cut.
         */
        private const val MIN_CUSTOMER_ADDRESS_SUBSTRING_LENGTH = 20

        /**
         * Outlet-to-customer distance thresholds in metres used to pick the first camera zoom,
         * from 19 for under 250 m down to 14 at 1250 m and beyond.
         */
        private const val PICKUP_OR_DINE_IN_ORDER_DIST_THRESHOLD_IN_MTR = 250.0
        private const val CUSTOMER_LOCATION_DIST_THRESHOLD_IN_MTR = 500.0
        private const val CUSTOMER_LOCATION_LVL_2_DIST_THRESHOLD_IN_MTR = 750.0
        private const val CUSTOMER_LOCATION_LVL_3_DIST_THRESHOLD_IN_MTR = 1000.0
        private const val CUSTOMER_LOCATION_LVL_4_DIST_THRESHOLD_IN_MTR = 1250.0
        /**
         * Padding in px around the outlet and customer bounds once the map has loaded.
         */
        private const val MAX_MAP_PADDING = 140
    }

    /**
     * Places outlet and customer markers once their icons are loaded and sets the first camera
     * view and bounds. Either bitmap may be null, in which case that marker is skipped and the
     * rest still runs; the loader is hidden on each path.
     */
    @SuppressLint("PotentialBehaviorOverride")
    internal fun setOutletAndCustomerAddressMarker(
        outletIconBitmap: Bitmap?,
        customerIconBitmap: Bitmap?
    ) {
        // Takeaway or dine-in orders with outlet coordinates get only the outlet marker with its
        // info window, centred at zoomLevel, and one-point bounds.
        if (orderTrackingViewModel.isTakeAwayDineInAddress() && !activeOrder?.outlet_address?.lat.isNullOrEmpty() && !activeOrder?.outlet_address?.lon.isNullOrBlank()) {
            val outletLatLng =
                activeOrder?.outlet_address?.lat?.toDouble()?.let {
                    activeOrder?.outlet_address?.lon?.toDouble()?.let { lon ->
                        LatLng(
                            it,
                            lon
                        )
                    }
                }

            outletLatLng?.let { CameraUpdateFactory.newLatLngZoom(it, zoomLevel.toFloat()) }
                ?.let { map.moveCamera(it) }

            outletIconBitmap?.let {
                val outletMarkerOption = MarkerOptions().position(outletLatLng!!)
                    .title("Outlet: ${activeOrder?.outlet_address?.address_line}")
                    .icon(BitmapDescriptorFactory.fromBitmap(it))
                mapMarker = map.addMarker(outletMarkerOption)!!
                mapMarker.showInfoWindow()
                val boundsBuilder = LatLngBounds.Builder()
                boundsBuilder.include(outletLatLng)
                mapBounds = boundsBuilder.build()
            }

        } else {
            // Delivery orders with customer coordinates get both markers, distance-based zoom and
            // the map-loaded setup, then return early.
            activeOrder?.customer_address?.let { customerAddress ->
                if (!customerAddress.lat.isNullOrEmpty() && !customerAddress.lon.isNullOrEmpty()) {
                    destLatLng = LatLng(
                        customerAddress.lat!!.toDouble(),
                        customerAddress.lon!!.toDouble()
                    )
                    activeOrder?.outlet_address?.let { outletAddress ->
                        outletAddress.lat?.let {
                            outletAddress.lon?.let { lon ->
                                val orderOutletLatLng = LatLng(
                                    it.toDouble(),
                                    lon.toDouble()
                                )
                                outletIconBitmap?.let {
                                    val markerOptions = MarkerOptions().position(orderOutletLatLng)
                                        .icon(BitmapDescriptorFactory.fromBitmap(it))
                                        .title(activeOrder!!.outlet_address.address_line)
                                    outletMarkerToRemove = map.addMarker(markerOptions)!!
                                }
                                val boundsBuilder = LatLngBounds.Builder()
                                boundsBuilder.include(destLatLng!!)
                                boundsBuilder.include(orderOutletLatLng)
                                val customerAndOutletBound = boundsBuilder.build()
                                mapBounds = customerAndOutletBound
                                val boundCenter = customerAndOutletBound.center
                                val distOfOutletAndCustomer = SphericalUtil.computeDistanceBetween(
                                    orderOutletLatLng,
                                    destLatLng!!
                                )
                                // The closer the outlet is to the customer, the closer the zoom
                                val zoomLevel =
                                    if (distOfOutletAndCustomer < PICKUP_OR_DINE_IN_ORDER_DIST_THRESHOLD_IN_MTR)
                                        19
                                    else if (distOfOutletAndCustomer < CUSTOMER_LOCATION_DIST_THRESHOLD_IN_MTR)
                                        18
                                    else if (distOfOutletAndCustomer < CUSTOMER_LOCATION_LVL_2_DIST_THRESHOLD_IN_MTR)
                                        17
                                    else if (distOfOutletAndCustomer < CUSTOMER_LOCATION_LVL_3_DIST_THRESHOLD_IN_MTR)
                                        16
                                    else if (distOfOutletAndCustomer < CUSTOMER_LOCATION_LVL_4_DIST_THRESHOLD_IN_MTR)
                                        15
                                    else
                                        14
                                map.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        boundCenter,
                                        zoomLevel.toFloat()
                                    )
                                )

                                // Runs once the map has rendered: enables location handling, fits
                                // both points, draws the arc, then replays any buffered snapshot,
                                // which can replace the arc with live tracking.
                                map.setOnMapLoadedCallback {
                                    updateLocFlag = true
                                    val boundsUpdate =
                                        CameraUpdateFactory.newLatLngBounds(mapBounds!!, MAX_MAP_PADDING)
                                    map.animateCamera(boundsUpdate)
                                    showCurvedPolyline(destLatLng!!, orderOutletLatLng)
                                    tempDataSnapshot?.let {
                                        performFirebaseOnDataChangeActions(it)
                                        tempDataSnapshot = null
                                    }

                                }
                                setCustomerDistanceStrip(destLatLng!!, orderOutletLatLng)
                            }
                        }
                    }


                    var customerAddressLine =
                        activeOrder!!.customer_address?.address_line ?: ""
                    // Example: a 30-character line becomes its first 20 characters plus "...".
                    if (customerAddressLine.length > MAX_CUSTOMER_ADDRESS_LENGTH) {
                        customerAddressLine = "${
                            customerAddressLine.substring(
                                0,
                                MIN_CUSTOMER_ADDRESS_SUBSTRING_LENGTH
                            )
                        }..."
                    }
                    customerIconBitmap?.let {
                        mapMarker = map
                            .addMarker(
                                MarkerOptions().position(destLatLng!!)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            it
                                        )
                                    )
                                    .title(customerAddressLine)
                            )!!
                        mapMarker.showInfoWindow()
                    }
                    binding.progressLoader.visibility = View.GONE
                    return@setOutletAndCustomerAddressMarker
                }
            }


            // Reached without customer coordinates; shows only the outlet, and moves the camera
            // there only when the outlet icon exists.
            if (!activeOrder?.outlet_address?.lat.isNullOrEmpty() && activeOrder?.outlet_address?.lon != null) {
                val destLatLng =
                    LatLng(
                        activeOrder!!.outlet_address?.lat!!.toDouble(),
                        activeOrder!!.outlet_address?.lon!!.toDouble()
                    )
                outletIconBitmap?.let {
                    outletMarkerToRemove = map.addMarker(
                        MarkerOptions().position(destLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(it))
                            .title(activeOrder!!.outlet_address?.address_line)
                    )!!
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            destLatLng,
                            zoomLevel.toFloat()
                        )
                    )
                }

            }
        }
        binding.progressLoader.visibility = View.GONE
    }

    /**
     * Shows the pay online card with the payable amount when money is due and the order is not
     * cancelled.
     */
    private fun setPayOnlineSection() {
        val onlinePaymentLink = activeOrder?.takeIf { shouldShowPayOnline(it) }
        if (onlinePaymentLink != null) {
            val header = "${getString(R.string.pay)} ${getString(R.string.rupee)}${
                onlinePaymentLink.order_details.total_payable
            } ${getString(R.string.online)}"
            binding.payOnlineSection.apply {
                this.header.text = header
            }.payOnlineLayout.setOnClickListener {
                onPayOnlineClick(onlinePaymentLink)
            }
            binding.payOnlineSection.payOnlineLayout.visibility = View.VISIBLE
        } else {
            binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
        }
    }

    /**
     * Fills the campaign slots: position 1 takes the first campaign-1 banner, positions 2 and 3
     * take the first two campaign-2 banners, and empty lists hide their slots.
     */
    private fun setPlayAndWinBanners() {
        if (liveTrackingCampaign1.isNullOrEmpty()) {
            binding.bannerPosition1.layoutBanner.visibility = View.GONE
        } else {
            val campaign1Banner = liveTrackingCampaign1!![0]
            populateBanner(campaign1Banner, binding.bannerPosition1)
            binding.bannerPosition1.layoutBanner.visibility = View.VISIBLE
        }

        if (liveTrackingCampaign2.isNullOrEmpty()) {
            binding.bannerPosition2.layoutBanner.visibility = View.GONE
            binding.bannerPosition3.layoutBanner.visibility = View.GONE
        } else {
            if (liveTrackingCampaign2!!.size >= 2) {
                val banner1 = liveTrackingCampaign2!![0]
                populateBanner(banner1, binding.bannerPosition2)
                binding.bannerPosition2.layoutBanner.visibility = View.VISIBLE

                val banner2 = liveTrackingCampaign2!![1]
                populateBanner(banner2, binding.bannerPosition3)
                binding.bannerPosition3.layoutBanner.visibility = View.VISIBLE
            } else if (liveTrackingCampaign2!!.size == 1) {
                val banner1 = liveTrackingCampaign2!![0]
                populateBanner(banner1, binding.bannerPosition2)
                binding.bannerPosition2.layoutBanner.visibility = View.VISIBLE
                binding.bannerPosition3.layoutBanner.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the user's referral code with share buttons, or hides the section when the code is
     * blank; customer must be loaded before this runs.
     */
    private fun setReferralSection() {
        if (customer.referral_code.isNullOrBlank()) {
            binding.referralSection.referralSectionLayout.visibility = View.GONE
        } else {
            binding.referralSection.referralSectionLayout.visibility = View.VISIBLE
            binding.referralSection.textReferralCode.text = customer.referral_code

            binding.referralSection.textReferralDescription.setOnClickListener(View.OnClickListener{
                Events.genericEvent(this, "referral_page_redirection", mapOf(
                    "screen_name" to "live_tracking",
                    "object_name" to "referral_element_live_tracking",
                ))
                Navigator.shareReferralCode(this)
            })
            binding.referralSection.whatsappShareButton.setOnClickListener(View.OnClickListener {
                Events.genericEvent(this, "referral_share", mapOf(
                    "screen_name" to "live_tracking",
                    "object_name" to "whatsapp_primary_cta",
                ))
                Util.shareReferralCodeViaWhatsapp(this, customer.referral_code)
            })
            binding.referralSection.generalShareButton.setOnClickListener(View.OnClickListener{
                Events.genericEvent(this, "referral_share", mapOf(
                    "screen_name" to "live_tracking",
                    "object_name" to "other_mediums_share",
                ))
                showMore()
            })
        }
    }

    /**
     * Sets up the share sheet: the dim view's alpha follows the slide offset, collapsing sets the
     * peek to 0 and hides the dim, and a hidden state is turned back into collapsed.
     */
    private fun setShareOptionBottomSheet() {
        sheetBehaviour = BottomSheetBehavior.from(shareAndReferBottomSheet!!)
        sheetBehaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehaviour!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundDimView!!.visibility = View.VISIBLE
                backgroundDimView!!.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        sheetBehaviour!!.peekHeight = 0
                        backgroundDimView!!.visibility = View.GONE
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> sheetBehaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        })
        if (backgroundDimView != null) {
            // Touching the dim collapses the sheet; returning false lets the touch continue to the
            // views below.
            backgroundDimView!!.setOnTouchListener(View.OnTouchListener { _, _ ->
                hideBottomSheetView()
                false
            })
        }
    }

    /**
     * Rebuilds the screen from activeOrder; called from onCreate when the intent carried an order
     * and after each successful order fetch.
     */
    private fun setUpViews() {
        // The countdown is handled first; on the onCreate run it stays idle because no fetch has
        // been stamped yet.
        setOrderCancelTimer()
        initializeMapAndFirebase()
        handleBillNo()
        setHeaderSection()
        setDmSection()
        setupFulfillmentStripsRecyclerView()
        setClickListenerForViews()
        handleDeliveryConfirmationAndSupportView()
        setOutletAddressSection()
        setDeliveryOtpSection()
        setPlayAndWinBanners()
        setOrderDetailsSection()
        setPayOnlineSection()
        setReferralSection()
        setBottomBannersSection()
        binding.progressLoader.visibility = View.GONE
    }
    /**
     * Builds the swipeable fulfillment message strips from the order status, hiding the list when
     * there are no messages.
     */
    private fun setupFulfillmentStripsRecyclerView() {
        val fullfillmentData = activeOrder?.order_status?.fulfillment?.message

        val strips = ArrayList<OrderTrackingStrip>()
        fullfillmentData?.let {message->

            if(message.isNotEmpty())
            {
                for(n in message)
                {
                    val subtext = n.subtext
                    val formattedText = SpannableStringBuilder("")


                    var i = 0
                    // A single "*" starts a segment up to the next "*" that gets the plain style;
                    // "**" starts one that also gets the strip color. Example: "ab**cd**e" becomes
                    // "ab", colored "cd", then "e".
                    while (i<subtext.length)
                    {
                        // "**" starts a bold segment, a single '*' a normal one, each up to the next '*'
                        if(subtext[i] == '*')
                        {
                            i += 1
                            if(i < subtext.length && subtext[i] == '*')
                            {
                                i+=1
                                var j = i
                                while (j < subtext.length && subtext[j] != '*')
                                {
                                    j += 1
                                }
                                val s = subtext.substring(i,j)
                                formattedText.append(formatString(s,true)) //BOLD

                                i = j+1 // skip the closing "**"
                            }
                            else
                            {
                                var j = i
                                while (j < subtext.length && subtext[j] != '*')
                                {
                                    j += 1
                                }

                                val s = subtext.substring(i,j)
                                formattedText.append(formatString(s,false)) //NORMAL

                                i = j
                            }
                        }
                        else
                        {
                            formattedText.append(subtext[i])
                        }
                        i += 1
                    }

                    val strip = OrderTrackingStrip(n.type, "", formattedText)
                    strips.add(strip)
                }

                val fulfillmentTrackLooper = Looper.getMainLooper()
                fulfillmentHandler = Handler(fulfillmentTrackLooper)

                layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)

                binding.fulfillmentStripsRv.layoutManager = layoutManager
                // Old decorations are removed so repeated rebuilds don't stack indicators.
                while(binding.fulfillmentStripsRv.itemDecorationCount>0)
                {
                    binding.fulfillmentStripsRv.removeItemDecorationAt(0)
                }
                adapter = OrderTrackingStripAdapter(this,strips)

                binding.fulfillmentStripsRv.adapter =adapter

                val snapHelper: SnapHelper = LinearSnapHelper()

                // the snap helper cannot attach while a fling listener is set
                binding.fulfillmentStripsRv.onFlingListener = null

                snapHelper.attachToRecyclerView(binding.fulfillmentStripsRv)

                // This is the custom indicator view which implements item decoration
                if(adapter.itemCount > 1)
                {
                    binding.fulfillmentStripsRv.addItemDecoration(RightCircularIndicatorView())
                }


                // Each scroll restarts a 3000 ms delay before the next automatic advance.
                binding.fulfillmentStripsRv.addOnScrollListener(object : RecyclerView.OnScrollListener()
                {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // restart the auto-scroll timer
                        fulfillmentHandler.removeCallbacks(SCROLLING_RUNNABLE)
                        fulfillmentHandler.postDelayed(SCROLLING_RUNNABLE,3000)
                    }
                })
                binding.fulfillmentStripsRv.visibility = View.VISIBLE
            }
            else
            {
                binding.fulfillmentStripsRv.visibility = View.GONE
            }

        }?: run {
            binding.fulfillmentStripsRv.visibility = View.GONE
        }
    }

    /**
     * Draws the outlet-to-customer arc as a dashed cubic Bezier curve, once and only before a
     * delivery location has arrived, then adds a grey straight line between the points.
     */
    private fun showCurvedPolyline(p1: LatLng, p2: LatLng) {
        if(!dispatchDataPresent)
        {
            if (null == arcPolyLine) {
                arcPolyLine = ArrayList<Polyline>()

                val k = 3
                //Calculate distance and heading between two points
                val d = SphericalUtil.computeDistanceBetween(p2, p1)
                val h = SphericalUtil.computeHeading(p2, p1)

                var headA = 0.0
                var headB = 0.0

                // The two control points leave at ±45° to the heading, turned toward the same side
                // of the line; a heading of 30° gives -15° and -105°.
                if (h < 0) {
                    headA = h + 45
                    headB = h + 135
                } else {
                    headA = h - 45
                    headB = h - 135
                }
                //Finding right angle for drawing a curve.
                val angle = Math.abs(45.0 - (Math.abs(h) % 90))
                // The offset is distance divided by 3, plus 2 for points under 200 m apart, plus
                // the angle term. Example: 1000 m at heading 30 gives angle 15, divisor 4.5 and
                // offsets of about 222 m.
                val newCurveDivisor = if (d < 200) 2 else 0
                val curveDivisor = k + newCurveDivisor + (angle / 10)


                val pA = SphericalUtil.computeOffset(p2, d / curveDivisor, headA)
                val pB = SphericalUtil.computeOffset(p1, d / curveDivisor, headB)

                LogUtils.verbose(TAG, "lat1: $pA pB: $pB")
                val pattern = listOf(Dash(20F), Gap(15F))
                val options = PolylineOptions()
                options.pattern(pattern)
                var delay = 500

                run {
                    var k = 0.0
                    // About 101 points from k = 0 to 1 in steps of 0.01, each posted 10 ms after
                    // the previous one starting at 510 ms.
                    while (k < 1.01) {
                        // cubic Bezier point from p2 to p1 with control points pA and pB
                        val k1 = (1 - k)
                        val lat =
                            ((k1 * k1 * k1) * p2.latitude + (3 * k1 * k1 * k) * pA.latitude
                                    + (3 * k1 * k * k) * pB.latitude + (k * k * k) * p1.latitude)
                        val lng =
                            ((k1 * k1 * k1) * p2.longitude + (3 * k1 * k1 * k) * pA.longitude
                                    + (3 * k1 * k * k) * pB.longitude + (k * k * k) * p1.longitude)
                        delay += 10
                        Handler(Looper.getMainLooper()).postDelayed({
                            options.add(LatLng(lat, lng))
                            if(!isFinishing)
                            {
                                // Each posted step adds a new polyline from all points so far, so
                                // the arc appears to grow; all pieces are kept for later removal.
                                arcPolyLine!!.add(map.addPolyline(options.width(2f).color(Color.BLACK).geodesic(false)))
                            }
                        },delay.toLong())
                        k += 0.01
                    }
                }

                val greyPolylineOptions = PolylineOptions()
                greyPolylineOptions.pattern(pattern)
                // Posted 50 ms after the last arc point. If a location arrived in the meantime,
                // the arc is removed instead of adding the grey line.
                Handler(Looper.getMainLooper()).postDelayed({
                    if(!isFinishing && !dispatchDataPresent)
                    {
                        arcPolyLine!!.add(map.addPolyline(greyPolylineOptions.add(p2,p1).width(4f).color(Color.LTGRAY)))
                    }
                    else
                    {
                        if(dispatchDataPresent)
                        {
                            for(poly in arcPolyLine!!)
                            {
                                poly.remove()
                            }
                        }

                    }
                },(delay + 50).toLong())

            }
        }
    }

    // Fills and opens the share sheet; run from showMore.
    private fun showShareItems(shareData: HashMap<String,String>,shareOptionsList:ArrayList<String>)
    {
        // Fills the share grid with the share intent, the WhatsApp message and the two-item list,
        // shows it in three columns and expands the sheet.
        gridview_share_items_bottom_sheet!!.visibility = View.VISIBLE
        val twitterMessages = getTwitterReferAndEarnMessage(shareData["title"],shareData["twitter"])

        val sendIntent = shareData["title"]?.let { url ->
            val style = getReferAndEarnMessage(shareData["other"])
            getSendIntent(url, style!!)
        }
        val message1 = getReferAndEarnMessage(shareData["whatsapp"])
        val shareItemGridListAdapter = ShareItemGridListAdapter(this, sendIntent, shareOptionsList, null, message1, ArrayList(twitterMessages))
        gridview_share_items_bottom_sheet!!.adapter = shareItemGridListAdapter
        gridview_share_items_bottom_sheet!!.isExpanded = true
        gridview_share_items_bottom_sheet!!.numColumns = 3
        openBottomSheetView()
    }

    /**
     * Logs the tap, shows the loader and asks for confirmation; Yes sends the cancel request,
     * whose observer hides the loader, and No hides it here.
     */
    private fun showOrderCancelPopup() {
        Util.customClickEventsAnalytics(firebaseAnalytics,
            Constants.CUSTOM_CLICK_EVENT,previousScreen, Constants.CURRENT_SCREEN,tracking_id,"Order Cancel Button",-1, WeakReference<Context?>(this))
        binding.progressLoader.visibility = View.VISIBLE
        FirebaseAnalyticsEvents.eventOrderCancel(firebaseAnalytics,tracking_id)
        AlertDialogBox.Builder().setTitle(getString(R.string.msg_order_cancel_confirmation))
            .setTextNegativeAction(getString(R.string.button_no))
            .setTextPositiveAction(getString(R.string.button_yes))
            .setAlertDialogDoubleActionListener(object :
                AlertDialogBox.AlertDialogDoubleActionListener {
                override fun onPositiveActionAlert() {
                    activeOrder?.order_details?.tracking_id?.let {
                        orderTrackingViewModel.onCancelOrder(it)
                    }
                }
                override fun onNegativeActionAlert() {
                    binding.progressLoader.visibility = View.GONE
                }
            })
            .setTitleTextFont("Regular")
            .setNegativeActionButtonFont("Bold")
            .setPositiveActionButtonFont("Bold")
            .buildDialog(this)
    }

    /**
     * Resets the review counters when the stored month or year differs from now. The month is
     * stored as Calendar's zero-based index, so January is "0".
     */
    private fun updateCounterValues() {
        val calendar = Calendar.getInstance()
        if (AppSettings.getValue(
                this,
                "PREF_APP_REVIEW_LAST_MONTH",
                ""
            ) != calendar[Calendar.MONTH].toString()
        ) {
            AppSettings.setValue(
                this,
                "PREF_APP_REVIEW_LAST_MONTH",
                calendar[Calendar.MONTH].toString()
            )
            AppSettings.setValue(
                this,
                "PREF_APP_REVIEW_MONTH_COUNTER",
                "0"
            )
        }
        if (AppSettings.getValue(
                this,
                "PREF_APP_REVIEW_LAST_YEAR",
                ""
            ) != calendar[Calendar.YEAR].toString()
        ) {
            AppSettings.setValue(
                this,
                "PREF_APP_REVIEW_LAST_YEAR",
                calendar[Calendar.YEAR].toString()
            )
            AppSettings.setValue(
                this,
                "PREF_APP_REVIEW_YEAR_COUNTER",
                "0"
            )
        }
    }


    /**
     * Fits the camera to the delivery location and the customer point, then adds the bike marker
     * the first time or animates and turns it afterwards.
     */
    private fun updateDeliveryLocation(lng: LatLng, bearing:Float) {
        val builder = LatLngBounds.Builder()
        builder.include(lng)
        destLatLng?.let {builder.include(it)}
        mapBounds = builder.build()
        val bounds: LatLngBounds =  mapBounds!!
        val update: CameraUpdate = CameraUpdateFactory.newLatLngBounds(
        bounds, 120
        )

        map.animateCamera(update)

        if (firstPath) {
            firstPath = false

            loadBikeBitmapAndSetMarker("https://assets.shop.example/live_tracking/13/bike_marker",lng)

        } else try {
            // The marker exists only after the bike icon has loaded, so updates arriving before
            // that just move the camera.
            if (::deliBoyMarker.isInitialized) {
                animateMarker(lng, false)
                rotateMarker(deliBoyMarker, bearing)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Also removes this screen's chat bubble fragment when the base class dismisses the bubble.
     */
    override fun dismissChatBubble() {
        super.dismissChatBubble()
        dismissChatBubbleFragment()
    }
    /**
     * Hides pay online after a successful payment result, and hides the delivery question after a
     * confirmation result and refreshes the support section.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("post_payment", false)) {
            binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
        }
        if (data != null && data.getBooleanExtra("delivery_confirmation", false)) {
            binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility = View.GONE
            setHelpAndSupportSection()
        }
    }
    /**
     * From the confirmation flow, goes to the main screen and clears the stack. Otherwise, if the
     * status changed or a positive ETA was received, it returns the updated order JSON and asks
     * the account fragment to refetch.
     */
    override fun onBackPressed() {
        if (isFromConfirmation) {
            Navigator.opeMainActivityAndClearAllStackedActivity(this, null)
            finish()
        } else if (!initialStatus.equals(activeOrder?.order_status?.status, ignoreCase = true)|| etaToSendBackToList > 0) {
            BottomNavAccountFragment.setFetch(true)
            val intent = Intent()
            intent.putExtra("customer_order", Gson().toJson(activeOrder))
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }
    /**
     * Logs the carousel tap and handles it like any other banner.
     */
    override fun onBottomBannerClick(banner: CctBanner, position: Int) {
        Events.genericEvent(
            this,
            "banner_click", mapOf("type" to "live_tracking_banners"))
        handleBannerClick(banner)
    }

    /**
     * Sets the layout, then handlers, view models and map fragment, then reads the intent before
     * anything uses activeOrder.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_track_order_activity)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        isActivityStartingFromOnCreate = true
        handlerCancel = Handler(Looper.getMainLooper())

        orderTrackingViewModel = ViewModelProvider(this).get(OrderTrackingViewModel::class.java)
        catalogViewModel = obtainViewModel(this)
        mapFragment = fragmentManager.findFragmentById(R.id.map) as MapFragment

        customer = Util.getCustomer(this)
        handleIntentExtras()
        // Without a tracking id extra, the id comes from the order passed in the intent.
        if (tracking_id == null && activeOrder != null) tracking_id = activeOrder!!.getOrder_details()?.getTracking_id()

        // An order from the intent is shown at once; otherwise the loader stays up until the fetch
        // result arrives.
        if (activeOrder != null) {
            callBannersApi()
            setUpViews()
        } else {
            binding.progressLoader.visibility = View.VISIBLE
        }

        // Firebase setup and the API fetch run whether or not the intent carried an order.
        setFirebaseConnection()
        logFirebaseReconnectionAnalytics(false)
        fetchTrackOrderDetails()
        callBannersApi()
        setInAppReviewAndRatings()

        initializeBottomSheetView()

        attachObservers()
        Util.behaviourAnalytics(
                this.firebaseAnalytics,
                Constants.CUSTOM_SCREEN_EVENT,
                previousScreen,
                getString(R.string.button_track_order)
        )
    }

    /**
     * Clears the map, stops both runnables, clears the view model's order data and detaches both
     * Firebase listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::map.isInitialized) map.clear()
        handlerCancel.removeCallbacks(OrderCancelTimer)
        if (::fulfillmentHandler.isInitialized) fulfillmentHandler.removeCallbacks(SCROLLING_RUNNABLE)
        orderTrackingViewModel.clearOrderTrackingDetails()
        databaseReference?.removeEventListener(fireBaseDatabaseListener)
        firebaseDatabase?.getReference(".info/connected")?.removeEventListener(fireBaseDatabaseConnectionListener)
    }

    /**
     * For a delivery order still dispatched, reports the ms spent on screen since screenTime was
     * set: set at 10:00:00 and paused at 10:02:00 gives 120 000.
     */
    override fun onPause() {
        super.onPause()
        if (!(orderTrackingViewModel.isTakeAwayDineInAddress())) {
            if (screenTime > 0 && activeOrder?.order_details?.tracking_id != null && activeOrder?.order_details?.tracking_id?.isNotEmpty() == true) {
                val analytics = FunnelAnalytics()
                if (activeOrder!!.order_status.status.equals("dispatched",ignoreCase=true)
                ) {
                    screenTime = Calendar.getInstance(Locale.US).timeInMillis - screenTime
                    val deliveryTrackingScreenTimeAnalyticsWeakReference = WeakReference<Context>(this)
                    analytics.eventDeliveryBoyTrackingScreenTimeAnalytics(deliveryTrackingScreenTimeAnalyticsWeakReference, firebaseAnalytics, activeOrder!!.order_details.tracking_id, screenTime)
                }
            }
        }
    }

    /**
     * Refetches when another screen set PREF_SHOULD_REFRESH_ORDER or when returning after onStop,
     * clearing the flag and asking order management to refresh too.
     */
    override fun onResume() {
        super.onResume()
        val refreshOrder =AppSettings.getValue(this,"PREF_SHOULD_REFRESH_ORDER","false")
        if (refreshOrder.equals("true", ignoreCase = true)|| !isActivityStartingFromOnCreate) {
            AppSettings.setValue(this,"PREF_SHOULD_REFRESH_ORDER","false")
            AppSettings.setValue(this,"PREF_SHOULD_REFRESH_ORDER_MGMT","true")
            fetchTrackOrderDetails()
        }
        val isDineInWay = intent.getBooleanExtra("post_payment", false)
        if (isDineInWay) binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
        val status = activeOrder?.order_status?.status
        // A cancelled order leaves the screen on resume through onBackPressed.
        if (status != null && status.contains("cancelled", ignoreCase = true)) {
            onBackPressed()
        }
    }

    /**
     * Re-attaches Firebase after an onStop, restarts a countdown still in progress and restarts
     * the strip auto-scroll after 3000 ms.
     */
    override fun onStart() {
        super.onStart()
        if (databaseReference != null && !isActivityStartingFromOnCreate) {
            firebaseInitConfigurations()
        }
        if (time_diff > 0) setOrderCancelTimer()
        if (::fulfillmentHandler.isInitialized) {
            fulfillmentHandler.removeCallbacks(SCROLLING_RUNNABLE)
            fulfillmentHandler.postDelayed(SCROLLING_RUNNABLE, 3000)
        }
    }

    /**
     * Detaches Firebase and marks later starts as returns; it also stops both runnables.
     */
    override fun onStop() {
        super.onStop()
        if (databaseReference != null) {
            isActivityStartingFromOnCreate = false
            databaseReference?.removeEventListener(fireBaseDatabaseListener)
            firebaseDatabase?.getReference(".info/connected")?.removeEventListener(fireBaseDatabaseConnectionListener)
        }
        handlerCancel.removeCallbacks(OrderCancelTimer)
        if (::fulfillmentHandler.isInitialized) fulfillmentHandler.removeCallbacks(SCROLLING_RUNNABLE)
    }

    override fun showChatBubble(tag: String?, orderId: Int, tag_id: String?, customerToken: String?) {
        super.showChatBubble(tag, orderId, tag_id, customerToken)

        // Builds the key string "$customer$tag$order$"; customer 42, tag x and order 7 give
        // "$42$x$7$".
        val kvps = "$" + customer.customer_id + "$" + tag + "$" + orderId + "$"
        // The fragment is added only when the layout has a chat_bubble container.
        if (findViewById<View>(R.id.chat_bubble) != null) {
            val chatBubbleFragment = ChatBubbleFragment.newInstance(
                tag!!, orderId, tag_id!!, customerToken!!, kvps, screenName
            )
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG
                ).commit()
        }
    }

    /**
     * Gets the share targets and texts from ReferralUtil and opens the share sheet on the UI
     * thread.
     */
    override fun showMore() {
        val appsList = ReferralUtil.getAppList()
        val shareTexts = ReferralUtil.getReferralText(this)
        runOnUiThread { showShareItems(shareTexts, appsList) }
    }

    /**
     * Formats a referral message with the user's code; a null message gives null.
     */
    private fun getReferAndEarnMessage(message: String?): String? {
        return message?.let {
            ReferralUtil().formatReferralText(message, customer.referral_code)
        }
    }

    /**
     * Requests the map asynchronously; initGoogleMapReady runs when it is ready.
     */
    private fun initGoogleMap() {
        mapFragment.getMapAsync { googleMap -> initGoogleMapReady(googleMap) }
    }

    /**
     * Downloads and decodes the bike icon on the IO dispatcher; data that cannot be decoded gives
     * null, and network errors are thrown to the caller.
     */
    private suspend fun loadBikeBitmap(bikeImageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        URL(bikeImageUrl).openStream().use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Loads the bike icon off the main thread and adds the marker back on the main dispatcher.
     */
    private fun loadBikeBitmapAndSetMarker(bikeImageUrl: String, deliveryLatLng: LatLng) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bitmap = loadBikeBitmap(bikeImageUrl)
                // An undecodable image leaves the marker untouched, and network or decode failures
                // are logged and retried on the next location update.
                if (bitmap != null) {
                    setBikeMarker(bitmap, deliveryLatLng)
                }
            } catch (e: Exception) {
                firstPath = true
                LogUtils.verbose(TAG, "Failed to load bike bitmap: " + e.message)
            }
        }
    }

    /**
     * Downloads and decodes an image on the IO dispatcher; gives null for data that cannot be
     * decoded.
     */
    suspend fun loadBitmapAsync(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
    }

    /**
     * True when the order has money due and its status does not contain cancel, ignoring case.
     */
    private fun shouldShowPayOnline(order: CustomerOrder): Boolean {
        if (order.order_details.total_due > 0) {
            val status: String = order.order_status.status
            if (!status.contains("cancel", ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun showToastOnRefresh() {
        Util.intentCreateToast(this, toast, getString(R.string.refreshed_just_now), Toast.LENGTH_SHORT)
    }

    /**
     * Reports whether the share sheet, not the order sheet, is expanded.
     */
    fun isBottomSheetExpanded(): Boolean {
        return sheetBehaviour != null && sheetBehaviour!!.state == BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(view: View?) {
    }

    /**
     * Map setup runs through the getMapAsync lambda in initGoogleMap, so this callback does
     * nothing.
     */
    override fun onMapReady(googleMap: GoogleMap) {
    }
}
