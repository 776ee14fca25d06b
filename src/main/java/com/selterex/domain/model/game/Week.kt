/*
 * Describes one season week: its number, game type, display text, and start and end times, each
 * under a one-letter JSON key.
 */
package com.selterex.domain.model.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class Week(
    @Json(name = "n") val number: Int,
    @Json(name = "g") val gameType: GameType,
    @Json(name = "d") val display: String,
    @Json(name = "s") val start: DateTime,
    @Json(name = "e") val end: DateTime,
)
