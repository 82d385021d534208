package com.galtatia.ordertracking

import android.graphics.Bitmap
import com.galtatia.util.LogUtils
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch marker image from url using coroutines in Background adn return null or Bitmap.
 */
suspend fun loadBitmapAsync(url: String): Bitmap? =
    withContext(Dispatchers.IO) {
        // Any exception becomes null, so callers check for null instead of catching.
        try {
            Picasso.get().load(url).get()
        } catch (e: Exception) {
            LogUtils.makeLogTag("Picasso loader failed to load image")
            null
        }
    }
