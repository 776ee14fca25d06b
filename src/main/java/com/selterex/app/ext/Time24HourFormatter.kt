/*
 * Builds a new formatter on each call for zero-padded 24-hour time; 3:07 PM gives "15:07".
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object Time24HourFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("HH:mm")
  }
}
