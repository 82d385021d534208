/*
 * Supplies the activity's ViewModelStore as a function object, so ViewModels stored through it are
 * scoped to that activity.
 */
package com.galtatia.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
