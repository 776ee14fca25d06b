/*
 * Builds a new formatter on each call for 12-hour time with a spaced marker; 15:07 gives "3:07 PM"
 * in English.
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object Time12HourFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("h:mm a")
  }
}
