/*
 * Holds a shared composable that draws a gray chevron-right icon with no content description
 * inside a Row scope.
 */
package com.galtatia.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Start padding of 8 dp, end padding of 16 dp and a 20 dp size give the icon a 44 dp wide slot.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ChevronRight,
        contentDescription = null,
        tint = Color.Gray,
        modifier = Modifier
            .padding(start = 8.dp, end = 16.dp)
            .size(20.dp)
    )
}
