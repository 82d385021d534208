/*
 * One navigation strip's type, header, description and button text, all required and non-null.
 */
package com.galtatia.models

data class NavigationStrip(
        val strip_type: String,
        val header: String,
        val description: String,
        val button: String)
