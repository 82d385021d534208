/*
 * Gson reads an outlet's ordinary and preorder minimum delivery charges into these two doubles.
 */
package com.galtatia.outletTimings

import com.google.gson.annotations.SerializedName

data class DeliveryCharges(
    @SerializedName("minimum_delivery_charge")
    val minDeliveryCharge: Double,
    @SerializedName("preorder_minimum_delivery_charge")
    val preOrderMinDeliveryCharge: Double
)
