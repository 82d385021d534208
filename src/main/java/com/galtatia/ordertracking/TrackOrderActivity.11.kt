package com.galtatia.ordertracking

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.fr.settings.AppSettings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.Events
import com.galtatia.analytics.FunnelAnalytics
import com.galtatia.chatbot.ChatBubbleFragment
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.fragments.BottomNavAccountFragment
import com.galtatia.models.CctBanner
import com.galtatia.models.customer.Customer
import com.galtatia.models.order.CustomerOrder
import com.galtatia.referral.ReferralUtil
import com.galtatia.util.Constants
import com.galtatia.util.LogUtils
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import com.galtatia.viewmodels.CategoryDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.net.URL
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class TrackOrderActivity : ChatBaseActivity(), View.OnClickListener, LiveTrackingBannerAdapter.LiveTrackingBannerClickListener, ShareItemGridListAdapter.ShareAndReferSheet, OnMapReadyCallback {

    var isFromConfirmation = false
    private lateinit var customer: Customer
    private lateinit var mapFragment: MapFragment
    private lateinit var binding: LayoutTrackOrderActivityBinding
    private var initialStatus: String? = null
    private lateinit var handlerCancel: Handler
    private val screenName = Constants.CUSTOM_SCREEN_NAME_TRACK_ORDER
    private var screenTime: Long = 0
    var activeOrder: CustomerOrder? = null
    private var tracking_id: String? = null
    private var previousScreen: String? = null
    private var toast: Toast? = null
    private lateinit var orderTrackingViewModel: OrderTrackingViewModel
    private lateinit var catalogViewModel: CategoryDataViewModel
    private var etaToSendBackToList: Long = 0
    private lateinit var map: GoogleMap
    private var databaseReference: DatabaseReference? = null
    private var isActivityStartingFromOnCreate = false
    private var sheetBehaviour: BottomSheetBehavior<*>? = null
    private val OrderCancelTimer = Runnable { }
    private var fireBaseDatabaseListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
        }

        override fun onCancelled(error: DatabaseError) {
        }
    }
    override fun dismissChatBubble() {
        super.dismissChatBubble()
        dismissChatBubbleFragment()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pay online is hidden only on a successful payment result. The delivery prompt below is
        // hidden whatever the result code.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("post_payment", false)) {
            binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
        }
        if (data != null && data.getBooleanExtra("delivery_confirmation", false)) {
            binding.layoutDeliveryConfirmationSection.layoutDidYouReceiveYourOrder.visibility = View.GONE
            setHelpAndSupportSection()
        }
    }
    override fun onBackPressed() {
        // Coming from order confirmation, back clears the stack and goes to the main screen rather
        // than returning to the caller.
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
    override fun onBottomBannerClick(banner: CctBanner, position: Int) {
        Events.genericEvent(
            this,
            "banner_click", mapOf("type" to "live_tracking_banners"))
        handleBannerClick(banner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_track_order_activity)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        isActivityStartingFromOnCreate = true
        handlerCancel = Handler(Looper.getMainLooper())

        orderTrackingViewModel = ViewModelProvider(this).get(OrderTrackingViewModel::class.java)
        catalogViewModel = obtainViewModel(this)
        // The map is looked up in the framework fragment manager. The cast throws if R.id.map
        // holds no MapFragment.
        mapFragment = fragmentManager.findFragmentById(R.id.map) as MapFragment

        customer = Util.getCustomer(this)
        handleIntentExtras()
        // The tracking id falls back to the one inside the order passed by the caller.
        if (tracking_id == null && activeOrder != null) tracking_id = activeOrder!!.getOrder_details()?.getTracking_id()

        // With an order already passed in, views are built at once. Otherwise the loader shows
        // until fetchTrackOrderDetails delivers one.
        if (activeOrder != null) {
            callBannersApi()
            setUpViews()
        } else {
            binding.progressLoader.visibility = View.VISIBLE
        }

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

    override fun onDestroy() {
        super.onDestroy()
        if (::map.isInitialized) map.clear()
        handlerCancel.removeCallbacksAndMessages(OrderCancelTimer)
        orderTrackingViewModel.clearOrderTrackingDetails()
        databaseReference?.removeEventListener(fireBaseDatabaseListener)
    }

    override fun onPause() {
        super.onPause()
        if (!(orderTrackingViewModel.isTakeAwayDineInAddress)) {
            if (screenTime > 0 && activeOrder?.order_details?.tracking_id != null && activeOrder?.order_details?.tracking_id?.isNotEmpty() == true) {
                val analytics = FunnelAnalytics()
                if (activeOrder!!.order_status.status.equals("dispatched",ignoreCase=true)
                ) {
                    // screenTime turns from a start timestamp into elapsed milliseconds, for
                    // example 1,000 then 61,000 gives 60,000. It is reported only for dispatched
                    // delivery orders with a tracking id.
                    screenTime = Calendar.getInstance(Locale.US).timeInMillis - screenTime
                    val deliveryTrackingScreenTimeAnalyticsWeakReference = WeakReference(this)
                    analytics.eventDeliveryBoyTrackingScreenTimeAnalytics(deliveryTrackingScreenTimeAnalyticsWeakReference, firebaseAnalytics, activeOrder!!.order_details.tracking_id, screenTime)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val refreshOrder =AppSettings.getValue(this,"PREF_SHOULD_REFRESH_ORDER","false")
        // Refetches when another screen set the refresh flag, or on any resume after the first
        // one. Clearing the flag here and raising the management flag passes the refresh on.
        if (refreshOrder.equals("true", ignoreCase = true)|| !isActivityStartingFromOnCreate) {
            AppSettings.setValue(this,"PREF_SHOULD_REFRESH_ORDER","false")
            AppSettings.setValue(this,"PREF_SHOULD_REFRESH_ORDER_MGMT","true")
            fetchTrackOrderDetails()
        }
        val isDineInWay = intent.getBooleanExtra("post_payment", false)
        if (isDineInWay) binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
        val status = activeOrder?.order_status?.status
        // A cancelled order is not kept on screen. Resuming on it leaves through the normal back
        // path, which may also return the order.
        if (status != null && status.contains("cancelled", ignoreCase = true)) {
            onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // The first start is covered by setFirebaseConnection in onCreate. The listener is
        // re-attached only after onStop has detached it and cleared the flag.
        if (databaseReference != null && !isActivityStartingFromOnCreate) {
            firebaseInitConfigurations()
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared only if a Firebase reference exists, so onResume treats later
        // resumes as refreshes only in that case.
        if (databaseReference != null) {
            isActivityStartingFromOnCreate = false
            databaseReference?.removeEventListener(fireBaseDatabaseListener)
        }
        handlerCancel.removeCallbacksAndMessages(OrderCancelTimer)
    }

    override fun showChatBubble(tag: String?, orderId: Int, tag_id: String?, customerToken: String?) {
        super.showChatBubble(tag, orderId, tag_id, customerToken)

        // Builds a "$"-delimited key, for example customer 12, tag "a", order 5 gives "$12$a$5$".
        val kvps = "$" + customer.customer_id + "$" + tag + "$" + orderId + "$"
        // The bubble is added only when the layout has its container. The !! operators throw if
        // tag, tag_id or customerToken is null.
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

    override fun showMore() {
        val appsList = ReferralUtil.getAppList()
        val shareTexts = ReferralUtil.getReferralText(this)
        // Posting to the UI thread lets showMore be called from any thread.
        runOnUiThread { showShareOptions(this, shareTexts, appsList) }
    }

    private fun getReferAndEarnMessage(message: String?): String? {
        // A null message gives null rather than formatted text.
        return message?.let {
            ReferralUtil().formatReferralText(message, customer.referral_code)
        }
    }

    private fun initGoogleMap() {
        mapFragment.getMapAsync { googleMap -> onGoogleMapLoaded(this, googleMap) }
    }

    private suspend fun loadBikeBitmap(bikeImageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        // Decoding runs on the IO dispatcher and the stream is closed by use. decodeStream gives
        // null for data it cannot decode.
        URL(bikeImageUrl).openStream().use { BitmapFactory.decodeStream(it) }
    }

    private fun loadBikeBitmapAndSetMarker(bikeImageUrl: String, deliveryLatLng: LatLng) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bitmap = loadBikeBitmap(bikeImageUrl)
                // An undecodable image leaves the marker untouched, and network or decode failures
                // are only logged.
                if (bitmap != null) {
                    setBikeMarker(bitmap, deliveryLatLng)
                }
            } catch (e: Exception) {
                LogUtils.makeLogTag("Failed to load bike bitmap: " + e.message)
            }
        }
    }

    suspend fun loadBitmapAsync(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
    }

    private fun setClickListenerForViews() {
        binding.layoutMapRecentreView.layout.setOnClickListener { view -> onMapRecentreClick(this, view) }
    }

    private fun shouldShowPayOnline(order: CustomerOrder): Boolean {
        // Pay online shows only while money is due and the status has no "cancel" in it. For
        // example, due 50 with "cancelled" gives false.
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

    fun isBottomSheetExpanded(): Boolean {
        // Returns false before the bottom sheet behaviour is set up.
        return sheetBehaviour != null && sheetBehaviour!!.state == BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(view: View?) {
    }

    override fun onMapReady(googleMap: GoogleMap) {
    }
}
