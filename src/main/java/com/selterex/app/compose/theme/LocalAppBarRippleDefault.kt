package com.selterex.app.compose.theme

import themes.AppBarRipple

/**
 * Fallback factory; every call builds a new AppBarRipple instance.
 */
internal object LocalAppBarRippleDefault : () -> AppBarRipple {
  override fun invoke(): AppBarRipple = AppBarRipple()
}
