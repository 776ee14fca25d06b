/*
 * Moshi adapter that turns date strings into Instants by trying several parsers in turn, and
 * writes Instants back through the shared date formatter. A ten-character string is read as a
 * calendar date at the start of the day in the system default zone, so the instant it yields
 * depends on that zone. Any other string goes to Instant.parse first. When that fails, offset and
 * zoned parsers are tried in turn, with each failure logged before the next attempt. The method
 * returns null only once every parser has failed.
 */
package com.selterex.data.serialization.adapter

import com.selterex.app.compose.screen.team.loggerFor
import com.selterex.app.compose.screen.team.logMessage
import com.selterex.domain.ext.DateFormats
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class InstantAdapter {
    @FromJson
    fun fromJson(json: String?): Instant? {
        if (json == null) return null
        return try {
            // Handle date-only strings (e.g., "2026-02-26")
            if (json.length == 10) {
                LocalDate.parse(json, DateTimeFormatter.ISO_LOCAL_DATE)
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
            } else {
                Instant.parse(json)
            }
        } catch (t: Throwable) {
            // This branch is reached when a ten-character string is not a valid ISO date, as well
            // as when Instant.parse rejects the text.
            logMessage("InstantAdapter.fromJson: $json", t, loggerFor(this), true)
            try {
                java.time.OffsetDateTime.parse(json).toInstant()
            } catch (t: Throwable) {
                logMessage("InstantAdapter.fromJson: $json", t, loggerFor(this), true)
                try {
                    ZonedDateTime.parse(
                        json,
                        DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    ).toInstant()
                } catch (t: Throwable) {
                    logMessage("InstantAdapter.fromJson: $json", t, loggerFor(this), true)
                    val logger = loggerFor(this)
                    logMessage("InstantAdapter.fromJson: $json", RuntimeException("Returning null for date: $json"), logger, true)
                    // At this point all three parsers have failed and each failure has been
                    // logged.
                    null
                }
            }
        }
    }

    @ToJson
    fun toJson(instant: Instant?): String? {
        return if (instant != null) {
            DateFormats.formatInstant(instant)
        } else {
            null
        }
    }
}
