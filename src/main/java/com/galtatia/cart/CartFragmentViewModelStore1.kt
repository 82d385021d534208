/*
 * Function object that calls the owner producer and returns its ViewModelStore; a result that is
 * not a ViewModelStoreOwner throws ClassCastException.
 */
package com.galtatia.cart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CartFragmentViewModelStore1(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
