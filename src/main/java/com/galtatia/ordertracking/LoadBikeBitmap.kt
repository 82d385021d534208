/*
 * Downloads the bike marker image with Picasso's blocking get on the IO dispatcher and returns the
 * bitmap.
 */
package com.galtatia.ordertracking

import android.graphics.Bitmap
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch Delivery Boy marker image from bikeImageUrl.
 *
 */
suspend fun loadBikeBitmap(bikeImageUrl: String): Bitmap? =
    withContext(Dispatchers.IO) {
        Picasso.get().load(bikeImageUrl).get()
    }
