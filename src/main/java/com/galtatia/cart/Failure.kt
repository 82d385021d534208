/*
 * Failed cart operation status, carrying a mode string and a message.
 */
package com.galtatia.cart

data class Failure(val mode: String, val message: String) : CartOperationStatus()
