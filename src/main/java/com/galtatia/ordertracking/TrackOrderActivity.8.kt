package com.galtatia.ordertracking

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.order.CustomerOrder
import dagger.hilt.android.AndroidEntryPoint
import geo.GeoUtils
import snapshot.DataChangeSnapshot

@AndroidEntryPoint
class TrackOrderActivity : ParentActivity(), View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener, ShareItemGridListAdapter.ShareAndReferSheet,
    OnMapReadyCallback {

    companion object {
        private const val MAX_CUSTOMER_ADDRESS_LENGTH = 24
        private const val MIN_CUSTOMER_ADDRESS_SUBSTRING_LENGTH = 20

        /**
         * These thresholds must stay in ascending order for the zoom chain to pick the right
         * level.
         */
        private const val PICKUP_OR_DINE_IN_ORDER_DIST_THRESHOLD_IN_MTR = 250.0
        private const val CUSTOMER_LOCATION_DIST_THRESHOLD_IN_MTR = 500.0
        private const val CUSTOMER_LOCATION_LVL_2_DIST_THRESHOLD_IN_MTR = 750.0
        private const val CUSTOMER_LOCATION_LVL_3_DIST_THRESHOLD_IN_MTR = 1000.0
        private const val CUSTOMER_LOCATION_LVL_4_DIST_THRESHOLD_IN_MTR = 1250.0
        /**
         * Padding applied around the bounds when the camera is fitted to them.
         */
        private const val MAX_MAP_PADDING = 140
    }

    private lateinit var binding: LayoutTrackOrderActivityBinding
    private lateinit var orderTrackingViewModel: OrderTrackingViewModel
    private val zoomLevel: Int

    private lateinit var mapMarker: Marker
    private var mapBounds: LatLngBounds? = null
    private lateinit var map: GoogleMap
    /**
     * Holds a snapshot that arrives before the map has loaded, so it can be applied once the
     * map-loaded callback runs.
     */
    private var tempDataSnapshot: DataChangeSnapshot? = null
    private var outletMarkerToRemove: Marker? = null
    private var destLatLng: LatLng? = null

    private var activeOrder: CustomerOrder? = null

    /**
     * Set to true only inside the map-loaded callback.
     */
    private var updateLocFlag = false

    /**
     * Suppresses the lint warning about replacing map callbacks, since this method sets the
     * map-loaded callback.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private fun setOutletAndCustomerAddressMarker(
        outletIconBitmap: Bitmap?,
        customerIconBitmap: Bitmap?
    ) {
        // For take-away or dine-in, only the outlet is marked, and the bounds cover that single
        // point.
        if (orderTrackingViewModel.isTakeAwayDineInAddress() && !activeOrder?.outlet_address?.lat.isNullOrEmpty() && !activeOrder?.outlet_address?.lon.isNullOrBlank()) {
            val outletLatLng =
                activeOrder?.outlet_address?.lat?.toDouble()?.let {
                    activeOrder?.outlet_address?.lon?.toDouble()?.let { it1 ->
                        LatLng(
                            it,
                            it1
                        )
                    }
                }

            outletLatLng?.let { CameraUpdateFactory.newLatLngZoom(it, zoomLevel.toFloat()) }
                ?.let { map.moveCamera(it) }

            outletIconBitmap?.let {
                val outletMarkerOption = MarkerOptions().position(outletLatLng!!)
                    .title("Outlet: ${activeOrder?.outlet_address?.address_line}")
                    .icon(BitmapDescriptorFactory.fromBitmap(it))
                // mapMarker keeps the marker whose info window is opened; in the delivery path it
                // is the customer marker.
                mapMarker = map.addMarker(outletMarkerOption)!!
                mapMarker.showInfoWindow()
                val boundsBuilder = LatLngBounds.Builder()
                boundsBuilder.include(outletLatLng)
                mapBounds = boundsBuilder.build()
            }

        } else {
            activeOrder?.customer_address?.let { customerAddress ->
                if (!customerAddress.lat.isNullOrEmpty() && !customerAddress.lon.isNullOrEmpty()) {
                    // Stored in a field because the map-loaded callback reads it after this method
                    // returns.
                    destLatLng = LatLng(
                        customerAddress.lat!!.toDouble(),
                        customerAddress.lon!!.toDouble()
                    )
                    activeOrder?.outlet_address?.let { outletAddress ->
                        outletAddress.lat?.let {
                            outletAddress.lon?.let { it1 ->
                                val orderOutletLatLng = LatLng(
                                    it.toDouble(),
                                    it1.toDouble()
                                )
                                // Without an outlet icon no outlet marker is added, but the
                                // bounds, zoom and callback are still set up.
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
                                val distOfOutletAndCustomer = GeoUtils.distanceBetween(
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
                                // This first placement shows the midpoint at a distance-based
                                // zoom; the bounds fit in the map-loaded callback later replaces
                                // it with an animated move.
                                map.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        boundCenter,
                                        zoomLevel.toFloat()
                                    )
                                )

                                // Fitting the camera to the bounds with padding waits for the map
                                // to finish loading, and any snapshot held back until then is
                                // replayed once and cleared here.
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
                        activeOrder!!.customer_address?.address_line!!
                    // Lines over 24 characters become the first 20 plus "...", so 30 characters
                    // shrink to 23, while a 24-character line is kept whole.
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
                    // Returning here skips the outlet-only fallback below, so the loader is hidden
                    // before returning.
                    return@setOutletAndCustomerAddressMarker
                }
            }


            // Reached when there is no customer address or it lacks coordinates; only the outlet
            // is shown and centred.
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

    private fun setPayOnlineSection() {
        // Holds the order itself when pay-online applies; the header is built from the pay, rupee
        // and online strings around the order's total payable.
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
            // Hidden whenever pay-online does not apply, including when there is no active order.
            binding.payOnlineSection.payOnlineLayout.visibility = View.GONE
        }
    }

}
