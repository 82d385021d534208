/*
 * Runs the fragment's reset with the current cart items, then the view model's timer update, and
 * then attaches the timing observer.
 */
package com.galtatia.cart

fun refreshOutletTimings(fragment: CartFragment) {
    fragment.resetDeliverNowLaterAndToolTipBooleanValues(fragment.cartViewModel.cartItemsLiveData.value)
    fragment.cartViewModel.updateBrandsForTimer()
    fragment.attachOutletTimingObserver()
}
