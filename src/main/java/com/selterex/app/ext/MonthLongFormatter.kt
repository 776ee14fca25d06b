/*
 * Builds a new formatter on each call for full month names in the default locale.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object MonthLongFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("MMMM")
  }
}
