/*
 * Supplies CreationExtras for ViewModel creation. It uses the given producer's result when both
 * the producer and its result are non-null, and the activity's default extras otherwise.
 */
package com.galtatia.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
