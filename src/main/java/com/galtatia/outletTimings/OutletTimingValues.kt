/*
 * Gson reads one opening window, with its start and end kept as unparsed strings.
 */
package com.galtatia.outletTimings

import com.google.gson.annotations.SerializedName

data class OutletTimingValues(
    @SerializedName("sob_time")
    val startOfBusiness: String,
    @SerializedName("cob_time")
    val endOfBusiness: String
)
