/*
 * Function object that calls the wrapped producer again on every invocation.
 */
package com.galtatia.cart

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer1(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
