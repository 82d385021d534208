package com.galtatia.ordertracking

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fr.settings.AppSettings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.ViewModelFactory
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.Events
import com.galtatia.analytics.FunnelAnalytics
import com.galtatia.databinding.LayoutPlayAndWinBannerBinding
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.CctBanner
import com.galtatia.models.order.CustomerOrder
import com.galtatia.payment.PaymentActivity
import com.galtatia.util.CustomTextView
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import com.galtatia.viewmodels.CategoryDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint
class TrackOrderActivity : AppCompatActivity(), View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet, OnMapReadyCallback {

    private lateinit var binding: LayoutTrackOrderActivityBinding
    private lateinit var map: GoogleMap
    private var databaseReference: DatabaseReference? = null
    private lateinit var markerOptions: MarkerOptions
    private var lineOptions: PolylineOptions? = null
    private var polyline: Polyline? = null
    private var arcPolyLine: ArrayList<Polyline>? = null
    private lateinit var layoutManager: LinearLayoutManager
    private var sheetBehaviour: BottomSheetBehavior<*>? = null

    private var updateLocFlag: Boolean = false
    private var state_value: Long = 0
    private var subStateVal: Long = 0
    private var firstFirebaseCallBack = false
    private var fireBaseDataPresent = false
    private var dispatchDataPresent = false
    private var trackingNotPresent = false
    private var tracking_id: String? = null
    private var etaText: String? = null
    private var orderStatusText: String? = null
    private var orderStatusIconType: String? = null
    private var etaToSendBackToList: Long = 0
    private var outletMarkerToRemove: Marker? = null
    private var distanceMarker: Marker? = null
    lateinit var deliBoyMarker: Marker
    private var isMarkerRotating = false
    private var isFirebaseConnectionSuccessful = false
    private var errorMessage: String? = null

    private var activeOrder: CustomerOrder? = null
    private lateinit var fireBaseDatabaseListener: ValueEventListener

    private fun logDeliveryBoyTrackingEvent(latitude: Double, longitude: Double) {
        // Analytics failures are caught so that they never interrupt location handling.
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

    private fun logFirebaseReconnectionAnalytics(isSuccess: Boolean) {
        try {
            val status = activeOrder?.order_status?.status
            // Reconnection analytics are skipped when the status is unknown or contains "cancel"
            // (a case-sensitive match).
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

    private fun obtainViewModel(activity: FragmentActivity): CategoryDataViewModel {
        val factory: ViewModelFactory = ViewModelFactory.getInstance(activity.application)
        return ViewModelProvider(activity, factory)
            .get(CategoryDataViewModel::class.java)
    }

    private fun onChatItemClick() {
        // Chat opens only with both a tracking id and a non-empty status. The FAQ flag is stored
        // as the string "false" first.
        if (activeOrder?.order_details?.tracking_id != null)
            if (activeOrder?.order_status?.status?.isNotEmpty() == true) {
                AppSettings.setValue(this, "PREF_ARE_GENERAL_FAQS_UPDATED", "false")
                Navigator.faqQuesActivity(
                    this, activeOrder!!.order_details.tracking_id,
                    activeOrder!!.order_status.status
                )
            }
    }

    private fun onPayOnlineClick(
        customerOrder: CustomerOrder,
    ) {

        Events.genericEvent(this,"button_click",mapOf("object_name" to "initiate_pay_online","screen_name" to "live_tracking_page"))
        val paymentIntent = Intent(this, PaymentActivity::class.java)
        // The order travels as a JSON string under "track_order_details". The receiver must parse
        // it with the same model.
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

    private fun openBottomSheetView() {
        // Only a collapsed sheet is expanded; other states are left alone. sheetBehaviour must
        // already be set.
        if (sheetBehaviour!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehaviour!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A snapshot carries either a state payload keyed "s" or a rider payload keyed "dx". Numeric
     * fields are cast to Long or Double, so a value of another type throws ClassCastException.
     */
    private fun performFirebaseOnDataChangeActions(dataSnapshot: DataSnapshot) {
        val mapIn: HashMap<String, Any>? = dataSnapshot.value as HashMap<String, Any>?


        if (mapIn != null && mapIn.size > 0) {
            fireBaseDataPresent = true
            if (mapIn.containsKey("s")) {
                val state = mapIn["s"] as Long
                var subState: Long = -1
                if (mapIn.containsKey("ss")) subState = mapIn["ss"] as Long
                // A new state is always recorded. It is only refetched after the first callback,
                // because firstFirebaseCallBack is cleared at the end of every call.
                if (state != state_value) {
                    state_value = state
                    if (!firstFirebaseCallBack) {
                        fetchTrackOrderDetails()
                    }
                } else if (subState == 2L) {
                    fetchTrackOrderDetails()
                }
                // State 99 stops tracking for good: the listener is removed and the node is not
                // read again.
                if (state == 99L) {
                    trackingNotPresent = true
                    databaseReference?.removeEventListener(
                        fireBaseDatabaseListener
                    )
                }
            } else {
                // A payload with neither "s" nor "dx" changes nothing here; only "t_i", "t_n" and
                // "ss" below still apply.
                if (mapIn.containsKey("dx")) {
                    trackingNotPresent = false
                    // "t" must be present whenever "dx" is.
                    etaToSendBackToList = mapIn["t"] as Long
                    if (mapIn.containsKey("tt")) {
                        val eta = mapIn["tt"] as String
                        // The header is only rewritten when the ETA text changes. The " | "
                        // separates it from the status text.
                        if (eta != etaText) {
                            binding.layoutHeaderSection.orderStatusEta.text = "$eta | "
                        }
                        etaText = eta
                    }
                    // Once the rider's position arrives, the outlet marker and the arc lines are
                    // taken off the map.
                    if (outletMarkerToRemove != null) outletMarkerToRemove?.remove()
                    // Only the first rider payload triggers a fetch; later position updates do
                    // not.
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
                    // The rider marker and route are only updated once updateLocFlag is set. "b"
                    // must then be present, or the !! throws.
                    if (updateLocFlag) {
                        updateDeliveryLocation(latLng, bearing!!.toFloat())

                        // DRAWING the polyline string
                        val polylineString = mapIn["p"] as String?
                        if (polylineString != null) {
                            // Any "p" value clears the old route. An empty string clears it
                            // without drawing a new one.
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

        // These strip fields apply to both state and rider payloads. The view is touched only when
        // the value changes.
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
        // A sub-state change to 3 draws the circle, and a change to 1 drops the distance marker.
        // Any change triggers a refetch.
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
        firstFirebaseCallBack = false
    }

    private fun populateBanner(
        banner: CctBanner,
        layoutBannerBinding: LayoutPlayAndWinBannerBinding,
    ) {
        // The image path depends on the device DPI bucket and the banner id.
        val imageUrl = "https://assets.foodapp.example/horizontal-rectangle/" + Util.getDeviceDPI(this) + "/banner/"+banner.id
        layoutBannerBinding.layoutPlaceholderImage.visibility = View.GONE
        layoutBannerBinding.banner.setImageURI(imageUrl)
        layoutBannerBinding.layoutBanner.setOnClickListener { handleBannerClick(banner) }
    }

    private fun rotateMarker(marker: Marker, toRotation: Float) {
        // A call made while a rotation is running is dropped, not queued, so each animation
        // finishes on its own target.
        if (!isMarkerRotating) {
            val handler = Handler(Looper.getMainLooper())
            val start: Long = SystemClock.uptimeMillis()
            val startRotation: Float = marker.rotation
            val duration: Long = 1500
            val interpolator: Interpolator = LinearInterpolator()
            // This animates over 1500 ms in 16 ms steps, about 60 frames. Example: from 0° to 90°,
            // at 750 ms t = 0.5 and the rotation is 45°.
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

    private fun scrollRecyclerViewToPosition(position: Int) {
        // A fresh RecyclerView.State is passed because none is held here.
        layoutManager.smoothScrollToPosition(binding.fulfillmentStripsRv, RecyclerView.State(), position)
    }

    private fun setBikeMarker(bitmap: Bitmap, latLng: LatLng) {
        val bm = Bitmap.createBitmap(bitmap)
        markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bm))
        // Centring the anchor makes rotation pivot on the icon's middle.
        markerOptions.anchor(0.5f, 0.5f)
        deliBoyMarker = map.addMarker(markerOptions)!!
    }


}
