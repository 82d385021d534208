/*
 * A game choice's code and text, either of which may be null.
 */
package com.galtatia.models

data class GameChoice(
    val code: String?,
    val text : String?
)
