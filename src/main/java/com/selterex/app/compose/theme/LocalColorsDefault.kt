/*
 * Throws IllegalStateException with the message "no LocalColors" on every invocation.
 */
package com.selterex.app.compose.theme

internal object LocalColorsDefault : () -> Nothing {
  override fun invoke(): Nothing {
    error(message = "no LocalColors")
  }
}
