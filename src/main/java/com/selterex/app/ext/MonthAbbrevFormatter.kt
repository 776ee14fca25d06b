/*
 * Builds a new formatter on each call for abbreviated month names in the default locale.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object MonthAbbrevFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("MMM")
  }
}
