/*
 * Slides the activity's delivery boy marker from a start point to a target by blending latitude
 * and longitude over a duration. Each run reposts itself on the handler after 16 ms until the
 * interpolated fraction reaches 1, then sets visibility from hideMarker.
 */
package com.galtatia.ordertracking

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator
import com.google.android.gms.maps.model.LatLng

/**
 * Class for smoothly animating delivery boy marker to destination. It uses Linear Interpolation formula.
 */
class DeliBoyMarkerAnimation(
    private val start: Long,
    private val interpolator: Interpolator,
    private val duration: Int,
    private val toPosition: LatLng,
    private val startLatLng: LatLng,
    private val activity: TrackOrderActivity,
    private val handler: Handler,
    private val hideMarker: Boolean
) : Runnable {

    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - start
        val t: Float = interpolator
            .getInterpolation(elapsed.toFloat() / duration)
        // With t = 0.25, a longitude going from 10 to 20 becomes 12.5.
        val lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude
        val lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude
        activity.deliBoyMarker.position = LatLng(lat, lng)
        if (t < 1.0) {
            handler.postDelayed(this, 16)
        } else {
            activity.deliBoyMarker.isVisible = !hideMarker
        }
    }
}
