package com.selterex.app.compose.theme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.ui.graphics.Color

/**
 * Fallback factory of the app bar's ripple (the program's top bar action ripple,
 * [app.ui.theme.LocalAppActionIndication]: white); every call builds a new instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object LocalAppBarRippleDefault : () -> RippleConfiguration {
  override fun invoke(): RippleConfiguration = RippleConfiguration(color = Color.White)
}
