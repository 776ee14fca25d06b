/*
 * Holds one time zone picker row, and a null timeZoneId marks the Auto choice.
 */
package app.settings

internal data class TimeZoneOption(val timeZoneId: String?, val label: String, val offset: String?, val selected: Boolean)
