/*
 * Builds one composable lambda around the INSTANCE object of its companion class and keeps it in a
 * singleton field, so every read of lambda_1 returns that same lambda.
 */
package com.galtatia.deleteaccount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds a single shared instance of a composable lambda.
object `ComposableSingletons$DeleteAccountActivityKt` {
    /**
     * The cast is unchecked because the result is used as a function of PaddingValues, Composer
     * and Int.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<PaddingValues, Composer, Int, Unit> =
        composableLambdaInstance(
            -1662744308,
            false,
            `ComposableSingletons$DeleteAccountActivityKt$1`.INSTANCE
        ) as Function3<PaddingValues, Composer, Int, Unit>
}
