/*
 * Forwards each invocation straight to the captured onClick callback.
 */
package com.selterex.app.ext

internal class ClickableNoRippleOnClick(
  private val onClick: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    onClick.invoke()
  }
}
