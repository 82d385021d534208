/*
 * Suspending extension that refreshes outlet timings for the current address's lat and lon, then
 * resets the delivery and timer state on the main thread.
 */
package com.galtatia.cart

import com.galtatia.outletTimings.OutletTimingsRepository
import com.galtatia.util.AddressUtil
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CartFragment.refreshOutletTimingsAndSetButtons() {
    try {
        OutletTimingsRepository.refreshOutletTimings(AddressUtil.getAddress().lat, AddressUtil.getAddress().lon)
    }
    catch (e : Exception) {
        // Refresh errors are ignored; the buttons are still updated below
        if (e is UnknownHostException) {
        }
    }
    // Fragment state, LiveData reads and observers are touched here, so this block is moved to the
    // main dispatcher whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        resetDeliverNowLaterAndToolTipBooleanValues(cartViewModel.cartItemsLiveData.value)
        cartViewModel.updateBrandsForTimer()
        attachOutletTimingObserver()
    }
}
