/*
 * Builds a new formatter on each call for abbreviated day names in the default locale.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object DayOfWeekShortFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("EEE")
  }
}
