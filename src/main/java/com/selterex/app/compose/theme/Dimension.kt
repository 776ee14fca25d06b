package com.selterex.app.compose.theme

import androidx.compose.ui.unit.sp

/** The font sizes of the compose components. */
object Dimension {
    val xSmallFont = 12.sp
    val normalFont = 16.sp
    val xLargeFont = 20.sp
}
