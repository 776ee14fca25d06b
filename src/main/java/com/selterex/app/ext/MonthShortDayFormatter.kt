/*
 * Builds a new formatter on each call: abbreviated month, a space, then the unpadded day-of-month.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object MonthShortDayFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("MMM d")
  }
}
