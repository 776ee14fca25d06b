package com.selterex.domain.model.stats

import com.selterex.domain.model.player.PlayerLegacy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * StatRow represents a single row of a stats table
 *
 * playerLegacy: player associated with stats row
 *
 * teamId: ID of team which stats row contains stats for.
 */
@JsonClass(generateAdapter = true)
data class StatRow(
    @Json(name = "c")
    val category: String? = null,
    @Json(name = "h")
    val headers: List<StatHeader>? = null,
    @Json(name = "v")
    val values: List<String>? = null,
    @Json(name = "p")
    val playerLegacy: PlayerLegacy? = null,
    @Json(name = "t")
    val teamId: Int? = null,
    @Json(name = "s")
    val leaderResultsToShow: Int? = null,
    @Json(name = "r")
    val ranks: List<Int>? = null
) {
    /**
     * A row is a header only if it has at least one header entry; an empty list counts the same as
     * null.
     */
    fun isHeader(): Boolean = !headers.isNullOrEmpty()
    fun isPlayerStat(): Boolean = playerLegacy != null
    /**
     * These checks are independent, so a row with both fields set is both a player stat and a team
     * stat.
     */
    fun isTeamStat(): Boolean = teamId != null
}
