package com.galtatia.ordertracking

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.fr.settings.AppSettings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.Events
import com.galtatia.chatbot.ChatBubbleFragment
import com.galtatia.data.LocalDataSource
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.CctBanner
import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.outlet.SuperSaverAction
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.supersaver.LinksConstants
import com.galtatia.supersaver.LinksHandler
import com.galtatia.util.FontUtils
import com.galtatia.viewmodels.CategoryDataViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrackOrderActivity : GaltatiaBaseActivity(), View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet, OnMapReadyCallback {

    private var activeOrder: CustomerOrder? = null
    private var circle: Circle? = null
    private var databaseReference: DatabaseReference? = null
    private var firebaseDatabase: FirebaseDatabase? = null
    private var initializeFirebaseListener = false
    private var isActivityStartingFromOnCreate = false
    private var isUserAuthenticated = false
    private var timestamp_api_call: Long = 0
    private var tracking_id: String? = null
    private var MAX_FIREBASE_DATABASE_CONNECTION_RETRY = 0
    private lateinit var binding: LayoutTrackOrderActivityBinding
    private lateinit var orderTrackingViewModel: OrderTrackingViewModel
    private lateinit var map: GoogleMap
    private lateinit var catalogViewModel: CategoryDataViewModel
    private lateinit var fireBaseDatabaseListener: ValueEventListener
    private lateinit var fireBaseDatabaseConnectionListener: ValueEventListener


    private fun callBannersApi() {
        val bannerTypes = listOf(
            "live_tracking",
            "live_tracking_campaign_1",
            "live_tracking_campaign_2"
        )

        // With no order or outlet address, the request falls back to "0.0"/"0.0" and, below,
        // outlet id 1.
        val (latitude, longitude) = activeOrder?.outlet_address?.let { it.lat to it.lon } ?: ("0.0" to "0.0")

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
     * Decodes an encoded polyline string. Each character minus 63 gives 5 data bits plus a
     * continuation bit (0x20). The low bit of each assembled value gives the sign, and values are
     * deltas from the previous point. An empty string gives an empty list. A string that ends
     * partway through a value throws StringIndexOutOfBoundsException.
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
                b = encoded[index++].code - 63
                resultForLat = resultForLat or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // Worked numbers: 'A' (65) gives b=2, which is even, so the delta is +1 (+0.00001°).
            // '@' (64) gives b=1, which is odd, so (1 shr 1).inv() is -1 (-0.00001°).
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

            // Coordinates are held as integers scaled by 1E5, so the sums stay exact until this
            // division.
            val p = LatLng(lat.toDouble()/1E5, lng.toDouble()/1E5)
            poly.add(p)
        }

        return poly
    }

    private fun dismissChatBubbleFragment() {
        val chatBubbleFragmentTag = supportFragmentManager.findFragmentByTag(ChatBubbleFragment.TAG)
        // Does nothing when no chat bubble is attached. commit() is applied asynchronously.
        chatBubbleFragmentTag?.apply {
            supportFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    private fun drawCircleOverMap() {
        val color = Color.parseColor("#0E7C7B")
        val circleColorBase = Color.parseColor("#1DAAAA")
        // 38 of 255 is about 15% opacity.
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
            // map is lateinit, so this must run only after onMapReady has assigned it.
            circle = map.addCircle(circleOptions)
        }
    }

    private fun fetchTrackOrderDetails() {
        // Recorded before the request is made, so it marks when the call started, not when it
        // finished.
        timestamp_api_call = System.currentTimeMillis()
        // Falls back to outlet "1" when no outlet preference is stored.
        val outletId = AppSettings.getValue(this, "PREF_OUTLET_ID", "1")

        // tracking_id is used only until an order is loaded; after that, the order's own tracking
        // id is used. If neither exists, nothing is fetched.
        if (activeOrder == null && tracking_id != null) {
            orderTrackingViewModel.fetchOrderTrackingDetails(tracking_id!!, outletId)
        } else activeOrder?.order_details?.tracking_id?.let {
            orderTrackingViewModel.fetchOrderTrackingDetails(
                it, outletId
            )
        }
    }

    /**
     * Synchronized on this activity, so concurrent callers cannot interleave reference creation
     * and counter updates.
     */
    @Synchronized
    fun firebaseInitConfigurations() {
        firebaseDatabase?.let {
            databaseReference = it.getReference("orders/${activeOrder?.order_details?.tracking_id}")

            // The counter only goes down when the activity started from onCreate. The check below
            // reads the already-decremented value, so the last retry skips the connection
            // listener.
            if (MAX_FIREBASE_DATABASE_CONNECTION_RETRY > 0) {
                databaseReference?.addValueEventListener(fireBaseDatabaseListener)
                databaseReference?.removeEventListener(fireBaseDatabaseListener)
                if (isActivityStartingFromOnCreate) MAX_FIREBASE_DATABASE_CONNECTION_RETRY -= 1
            }
            if (MAX_FIREBASE_DATABASE_CONNECTION_RETRY > 0) {
                it.getReference(".info/connected").addValueEventListener(fireBaseDatabaseConnectionListener)
                it.getReference(".info/connected").removeEventListener(fireBaseDatabaseConnectionListener)
            }
        }
    }

    private fun firebaseInitiateAction() {
        isUserAuthenticated = true

        firebaseDatabase = FirebaseDatabase.getInstance(getString(R.string.track_order_firebase_db))

        if (initializeFirebaseListener) {
            firebaseInitConfigurations()
        }
    }

    private fun formatString(text: String, colored: Boolean): SpannableString {
        val externalFont = StyleSpan(
            Typeface.createFromAsset(
                assets,
                FontUtils.getFontPath("Bold")
            ).style
        )
        val string = SpannableString(text)
        // EXCLUSIVE_EXCLUSIVE means text later inserted at either end does not pick up the
        // styling.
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

    private fun getBrandSpecificOutletData(outletId: String, action: SuperSaverAction) {
        // The loader is shown here and nothing in this method hides it.
        binding.progressLoader.visibility = VISIBLE

        catalogViewModel.getRemoteOutletData(outletId, object :
            LocalDataSource.GetOutletDataCallback {
            override fun onOutletDataLoaded(sOutlet: String) {
                val outlet = Gson().fromJson(sOutlet, SOutlet::class.java)
                LinksHandler.onSuperSaverItemClick(this@TrackOrderActivity, outlet, action)
            }

            override fun onDataNotAvailable() {}
        })
    }

    private fun getMapRecentrePointerClickEvent() {
        Events.genericEvent(this, "tracking_map_recenter",
            mapOf("delivery_type" to if (orderTrackingViewModel.isTakeAwayDineInAddress()) "takeaway" else "delivery"))

    }

    private fun getSendIntent(subject: String, referralCode: String): Intent {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, getReferAndEarnMessage(referralCode))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sendIntent.type = "text/plain"
        return sendIntent
    }

    private fun getTwitterReferAndEarnMessage(handle: String, referralCode: String): List<String> {
        return listOf(handle, getReferAndEarnMessage(referralCode))
    }

    private fun handleBannerClick(it: CctBanner) {
        // override_action takes precedence over the banner's default handling. Invalid super-saver
        // links are dropped silently.
        if (it.override_action == null) LinksHandler.onBannerClick(this, it)
        else it.override_action?.apply {
            if (!LinksHandler.isValidSuperSaverLink(this)) return

            // The prefix match ignores case. Any other action first loads outlet br's data and
            // continues in the callback.
            if (this.at.startsWith(LinksConstants.DEEP_LINK, ignoreCase = true)) {
                LinksHandler.handleDeepLinks(this@TrackOrderActivity, al)
            } else getBrandSpecificOutletData(br, this)
        }
    }

    private fun handleBillNo() {
        // The bill number replaces the customer address only for takeaway/dine-in orders with a
        // non-zero bill_no.
        if (orderTrackingViewModel.isTakeAwayDineInAddress() && activeOrder?.order_details?.bill_no != null && activeOrder?.order_details?.bill_no != 0 &&
            ((activeOrder?.order_status?.status?.equals(
                "delivered",
                ignoreCase = true
            ) == false)
                    || (activeOrder != null && activeOrder?.order_status?.status?.equals(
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

}
