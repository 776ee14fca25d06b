package com.selterex.app.model

import androidx.compose.ui.unit.Dp

/** A position on screen in dp. */
data class OffsetDp(val x: Dp, val y: Dp)
