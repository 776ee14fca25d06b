/*
 * Builds a new formatter on each call for the zone offset as +HHMM; a zero offset prints "+0000".
 */
package com.selterex.app.ext

import java.time.format.DateTimeFormatter

internal object TimeZoneOffsetFormatter : () -> DateTimeFormatter {
  override fun invoke(): DateTimeFormatter {
    return DateTimeFormatter.ofPattern("ZZ")
  }
}
