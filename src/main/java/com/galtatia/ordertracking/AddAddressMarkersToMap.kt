package com.galtatia.ordertracking

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads the outlet and customer marker images in parallel and places both markers once they are available.
 * Firebase is then configured directly, or flagged to be configured once the user is authenticated.
 */
suspend fun CoroutineScope.addMarkerToMap(
    activity: TrackOrderActivity,
    outletAddressImage: Ref.ObjectRef<Bitmap?>,
    outletAddressMarkerUrl: String,
    customerAddressMarkerUrl: String
) {
    // Both loads start before either is awaited, so the two images download concurrently.
    val outletDeferred = async {
        activity.loadBitmapAsync(outletAddressMarkerUrl)
    }
    val customerDeferred = async {
        activity.loadBitmapAsync(customerAddressMarkerUrl)
    }
    outletAddressImage.element = outletDeferred.await()
    val fetchedCustomerMarker = customerDeferred.await()
    // Markers are placed only when both bitmaps are non-null; if either is missing, neither is
    // placed.
    outletAddressImage.element?.let { bitmap ->
        fetchedCustomerMarker?.let {
            activity.setOutletAndCustomerAddressMarker(
                bitmap, fetchedCustomerMarker
            )
        }
    }
    // Firebase setup runs whether or not the markers were placed.
    if (activity.isUserAuthenticated){
        activity.firebaseInitConfigurations()
    }
    else
        activity.initializeFirebaseListener = true
}
