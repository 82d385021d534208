/*
 * Each call asks the wrapped producer for a ViewModelStoreOwner afresh.
 */
package com.galtatia.cart

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer5(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
