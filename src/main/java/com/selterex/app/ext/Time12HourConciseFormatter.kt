/*
 * Builds a new formatter on each call for 12-hour time with no space before the marker; 15:07
 * gives "3:07PM" in English.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object Time12HourConciseFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("h:mma")
  }
}
