/*
 * Groups the cart item count, the last and running orders (either may be null), feedback status
 * with its tracking id, and a flag for user dismissal of the strip.
 */
package com.galtatia.models

import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.order.RunningOrders

data class NavigationStripsData(
        val cartItemCount: Int,
        val lastOrder: CustomerOrder?,
        val runningOrders: RunningOrders?,
        val isFeedbackGiven: Boolean,
        val feedbackTrackingId: String?,
        val stripDismissedByUser: Boolean
)
