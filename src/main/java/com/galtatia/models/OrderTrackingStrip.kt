/*
 * A strip type and header with styled subtext held in a mutable SpannableStringBuilder.
 */
package com.galtatia.models

import android.text.SpannableStringBuilder

data class OrderTrackingStrip(
    val strip_type: String,val headerText : String,val subText: SpannableStringBuilder
)
