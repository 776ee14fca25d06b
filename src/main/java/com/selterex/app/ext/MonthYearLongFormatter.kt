/*
 * Builds a new formatter on each call: full month name, a space, then the four-digit year-of-era.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object MonthYearLongFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("MMMM yyyy")
  }
}
