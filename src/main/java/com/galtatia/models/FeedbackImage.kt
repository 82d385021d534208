/*
 * Pairs an in-memory Bitmap with the string key that labels it.
 */
package com.galtatia.models

import android.graphics.Bitmap

data class FeedbackImage(val image: Bitmap, val image_key: String)
