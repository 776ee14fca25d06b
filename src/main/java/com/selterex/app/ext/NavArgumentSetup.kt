/*
 * Argument builder lambda that sets the captured NavType and marks the argument as non-nullable.
 */
package com.selterex.app.ext

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class NavArgumentSetup(
  private val navType: NavType<*>,
) : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = navType
    builder.nullable = false
  }
}
