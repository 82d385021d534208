/*
 * Delegates to the wrapped producer each time for a ViewModelStoreOwner.
 */
package com.galtatia.cart

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer10(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
