/*
 * Builds a new formatter on each call for the year-of-era, padded to at least four digits.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object YearLongFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("yyyy")
  }
}
