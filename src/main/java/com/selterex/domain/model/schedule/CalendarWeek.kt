/*
 * Holds a named week between two LocalDate values, readable and writable as JSON through Moshi.
 */
package com.selterex.domain.model.schedule

import com.squareup.moshi.JsonClass

import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
data class CalendarWeek(
    val name: String,
    val start: LocalDate,
    val end: LocalDate
)
