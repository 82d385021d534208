package com.galtatia.ordertracking

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.fr.settings.AppSettings
import com.fr.view.widget.ExpandableHeightGridView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.OrderTrackingStrip
import com.galtatia.models.order.CustomerOrder
import com.galtatia.util.Constants
import com.galtatia.util.LogUtils
import com.galtatia.util.Util
import com.galtatia.views.RightCircularIndicatorView
import dagger.hilt.android.AndroidEntryPoint
import geometry.GeoUtils
import java.lang.ref.WeakReference
import java.util.Calendar

@AndroidEntryPoint
class TrackOrderActivity : AppCompatActivity(),View.OnClickListener, LiveTrackingBannerAdapter.LiveTrackingBannerClickListener, ShareItemGridListAdapter.ShareAndReferSheet,OnMapReadyCallback {

    private lateinit var binding: LayoutTrackOrderActivityBinding
    private val TAG = this::class.java.simpleName
    private var gridview_share_items_bottom_sheet:ExpandableHeightGridView? = null

    private lateinit var orderTrackingViewModel: OrderTrackingViewModel
    private var destLatLng: LatLng? = null
    private var previousScreen: String? = null
    private var dispatchDataPresent = false
    private var firstPath = true
    private var arcPolyLine : ArrayList<Polyline>?= null
    private var tracking_id:String? = null
    private var activeOrder:CustomerOrder?=null

    private lateinit var fulfillmentHandler:Handler
    private lateinit var layoutManager:LinearLayoutManager
    private lateinit var adapter:OrderTrackingStripAdapter
    /**
     * Advances the strip list by one position and wraps to the first strip after the last. When no
     * strip is fully visible (position -1), it does nothing.
     */
    private val SCROLLING_RUNNABLE = object : Runnable
    {
        override fun run() {
            with(layoutManager)
            {
                val i = findLastCompletelyVisibleItemPosition()
                if(i > -1)
                {
                    if(i == adapter.itemCount-1)
                    {
                        //set it to first
                        smoothScrollToPosition(binding.fulfillmentStripsRv, RecyclerView.State(),0)
                    }
                    else
                    {
                        smoothScrollToPosition(binding.fulfillmentStripsRv, RecyclerView.State(),i+1)
                    }
                }
            }
        }
    }

    private lateinit var map:GoogleMap
    private lateinit var mapBounds: LatLngBounds
    private var polyline:Polyline?= null
    private fun setupFulfillmentStripsRecyclerView() {
        val fullfillmentData = activeOrder?.order_status?.fulfillment?.message

        val strips = ArrayList<OrderTrackingStrip>()
        fullfillmentData?.let {message->

            if(message.isNotEmpty())
            {
                for(n in message)
                {
                    val s1 = n.subtext
                    val s3 = SpannableStringBuilder("")


                    // Example: "a**b**c" gives "a", then bold "b", then "c". "x*y*" gives "x"
                    // followed by a normal "y". A star left unclosed runs to the end of the text.
                    var i = 0
                    while (i<s1.length)
                    {
                        // "**" starts a bold segment, a single '*' a normal one, each up to the next '*'
                        if(s1[i] == '*')
                        {
                            i += 1
                            if(s1[i] == '*')
                            {
                                i+=1
                                var j = i
                                while (j < s1.length && s1[j] != '*')
                                {
                                    j += 1
                                }
                                val s = s1.substring(i,j)
                                s3.append(formatString(s,true)) //BOLD

                                i = j+1 // skip the closing "**"
                            }
                            else
                            {
                                var j = i
                                while (j < s1.length && s1[j] != '*')
                                {
                                    j += 1
                                }

                                val s = s1.substring(i,j)
                                s3.append(formatString(s,false)) //NORMAL

                                // Points at the closing '*', which the increment below steps past.
                                i = j
                            }
                        }
                        else
                        {
                            s3.append(s1[i])
                        }
                        i += 1
                    }

                    val strip = OrderTrackingStrip(n.type, "", s3)
                    strips.add(strip)
                }

                // This handler runs on the main thread. It is only created when there is at least
                // one message, so nothing else may use it before this point.
                val fulfillmentTrackLooper = Looper.getMainLooper()
                fulfillmentHandler = Handler(fulfillmentTrackLooper)

                layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)

                binding.fulfillmentStripsRv.layoutManager = layoutManager
                // Clears earlier decorations so that running setup again does not stack
                // indicators.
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
                    // The indicator is only added when there is more than one strip to page
                    // through.
                    binding.fulfillmentStripsRv.addItemDecoration(RightCircularIndicatorView())
                }


                binding.fulfillmentStripsRv.addOnScrollListener(object : RecyclerView.OnScrollListener()
                {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // restart the auto-scroll timer
                        fulfillmentHandler.removeCallbacks(SCROLLING_RUNNABLE)
                        // Each scroll, including the runnable's own smooth scroll, re-arms the
                        // timer. The strips therefore advance three seconds after motion stops,
                        // over and over.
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

    private fun showCurvedPolyline(p1: LatLng, p2: LatLng) {
        if(!dispatchDataPresent)
        {
            // The arc is built only once per screen. It is skipped entirely once dispatch data is
            // present.
            if (null == arcPolyLine) {
                arcPolyLine = ArrayList<Polyline>()

                val k = 3
                //Calculate distance and heading between two points
                val d = GeoUtils.distance(p2, p1)
                val h = GeoUtils.heading(p2, p1)

                var headA = 0.0
                var headB = 0.0

                // A heading shifted by 45 and 135 degrees in the same direction puts both control
                // points on one side of the line, so the curve bows one way.
                if (h < 0) {
                    headA = h + 45
                    headB = h + 135
                } else {
                    headA = h - 45
                    headB = h - 135
                }
                //Finding right angle for drawing a curve.
                val angle = Math.abs(45.0 - (Math.abs(h) % 90))
                val newCurveDivisor = if (d < 200) 2 else 0
                // The divisor ranges from 3 to 9.5. Example: d = 1000, h = 30 gives angle 15 and
                // divisor 3 + 0 + 1.5 = 4.5, so the control offset is about 222. A d under 200
                // adds 2, which flattens the curve.
                val curveDivisor = k + newCurveDivisor + (angle / 10)


                val pA = GeoUtils.offset(p2, d / curveDivisor, headA)
                val pB = GeoUtils.offset(p1, d / curveDivisor, headB)

                LogUtils.verbose(TAG, "lat1: $pA pB: $pB")
                val pattern = listOf(Dash(20F), Gap(15F))
                val options = PolylineOptions()
                options.pattern(pattern)
                var delay = 500

                run {
                    var k = 0.0
                    // The bound 1.01 lets the step that lands near 1.0 still run despite
                    // floating-point drift. That gives about 101 points.
                    while (k < 1.01) {
                        // cubic Bezier point from p2 to p1 with control points pA and pB
                        val k1 = (1 - k)
                        val lat =
                            ((k1 * k1 * k1) * p2.latitude + (3 * k1 * k1 * k) * pA.latitude
                                    + (3 * k1 * k * k) * pB.latitude + (k * k * k) * p1.latitude)
                        val lng =
                            ((k1 * k1 * k1) * p2.longitude + (3 * k1 * k1 * k) * pA.longitude
                                    + (3 * k1 * k * k) * pB.longitude + (k * k * k) * p1.longitude)
                        // Points are posted 10 ms apart, at 510, 520 and so on, so the arc appears
                        // to draw itself over about one second.
                        delay += 10
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The options object is shared and only grows. Each post therefore
                            // adds a new polyline holding every point so far, and all of them go
                            // into arcPolyLine.
                            options.add(LatLng(lat, lng))
                            if(!isFinishing)
                            {
                                arcPolyLine!!.add(map.addPolyline(options.width(2f).color(Color.BLACK).geodesic(false)))
                            }
                        },delay.toLong())
                        k += 0.01
                    }
                }

                val greyPolylineOptions = PolylineOptions()
                greyPolylineOptions.pattern(pattern)
                // Runs about 50 ms after the last arc point. If dispatch data arrived in the
                // meantime, it removes every arc polyline added so far instead of drawing the grey
                // line.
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
    private fun showShareItems(shareData: HashMap<String,String?>,shareOptionsList:ArrayList<String>)
    {
        gridview_share_items_bottom_sheet!!.visibility = View.VISIBLE
        val twitterMessages = getTwitterReferAndEarnMessage(shareData["title"],shareData["twitter"])

        // The title entry is passed as the URL. With no title, sendIntent is null.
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

    private fun showOrderCancelPopup() {
        Util.customClickEventsAnalytics(firebaseAnalytics,
            Constants.CUSTOM_CLICK_EVENT,previousScreen, Constants.CURRENT_SCREEN,tracking_id,"Order Cancel Button",-1, WeakReference<Context?>(this))
        // The loader stays visible after "yes". Only "no" hides it here.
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
     * Compares the stored month and year, kept as strings, with today's date. On a change it
     * stores the new value and resets the matching counter to "0". The empty default forces a
     * reset on first run. Calendar.MONTH is zero-based, so January is stored as "0".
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
     * Set only after the marker bitmap has loaded. Until then, location updates skip the
     * animation.
     */
    lateinit var deliBoyMarker:Marker


    private fun updateDeliveryLocation(lng: LatLng, bearing:Float) {
        val builder = LatLngBounds.Builder()
        // The bounds cover both the rider and the destination. With no destination they shrink to
        // the single rider point.
        builder.include(lng)
        destLatLng?.let {builder.include(it)}
        mapBounds = builder.build()
        val bounds: LatLngBounds =  mapBounds
        // Padding of 120 px keeps both points clear of the map edges.
        val update: CameraUpdate = CameraUpdateFactory.newLatLngBounds(
        bounds, 120
        )

        map.animateCamera(update)

        // Only the first update creates the marker. Later updates move and rotate it.
        if (firstPath) {
            firstPath = false

            loadBikeBitmapAndSetMarker("https://assets.shop.example/live_tracking/13/bike_marker",lng)

        } else try {
            // Loading the marker may not have finished yet, so this check prevents touching an
            // uninitialized property.
            if (::deliBoyMarker.isInitialized) {
                animateMarker(lng, false)
                rotateMarker(deliBoyMarker, bearing)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
