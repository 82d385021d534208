/*
 * Top-level response: the JSON key "menus" supplies the per-outlet timings list, beside a meta
 * object.
 */
package com.galtatia.outletTimings

import com.google.gson.annotations.SerializedName
import com.galtatia.models.meta.Meta

data class OutletTimingsApiResponse(
    @SerializedName("menus")
    val outletTimingsList: List<BrandSpecificOutletTimings>,
    val meta: Meta
)
