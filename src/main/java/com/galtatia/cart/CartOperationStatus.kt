/*
 * Sealed root for cart operation statuses; Kotlin restricts its subclasses to this package and
 * module.
 */
package com.galtatia.cart

sealed class CartOperationStatus
