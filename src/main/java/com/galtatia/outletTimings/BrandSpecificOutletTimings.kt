/*
 * Gson fills this immutable value from one outlet record, matching annotated fields by their
 * snake_case JSON keys and the rest by their Kotlin names, while nested timings, charges and
 * service types are built from their own classes.
 */
package com.galtatia.outletTimings

import com.google.gson.annotations.SerializedName
import com.galtatia.models.outlet.OutletServiceType

data class BrandSpecificOutletTimings(
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("outlet_id")
    val outletId: Int,
    @SerializedName("outlet_name")
    val outletName: String,
    val interval: Int,
    @SerializedName("outlet_timings")
    val outletTimings: List<OutletTimingValues>,
    @SerializedName("preorder_available")
    val preOrderAvailable: Boolean,
    @SerializedName("delivery_charges")
    val deliveryCharges: DeliveryCharges,
    val active: Boolean,
    val open: Boolean,
    val dflt: Boolean,
    @SerializedName("outlet_service_types")
    val outletServiceTypes: List<OutletServiceType>
)
