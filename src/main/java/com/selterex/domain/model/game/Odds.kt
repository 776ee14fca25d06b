/*
 * Holds a game's odds as four optional strings under one-letter JSON keys, each defaulting to
 * null. It decides from the league which of spread or home moneyline counts as the main line.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.spreadIsPrimary
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Odds(
    @Json(name = "s") val spread: String? = null,
    @Json(name = "t") val total: String? = null,
    @Json(name = "h") val homeMoneyLine: String? = null,
    @Json(name = "a") val awayMoneyLine: String? = null,
) {
    // Odds exist when either a total or the league's spread/moneyline is present
    fun hasOdds(leagueId: Int): Boolean {
        if (total.isNullOrBlank()) {
            val spreadOrMoneyline = spreadOrMoneyline(leagueId)
            if (spreadOrMoneyline.isNullOrBlank()) return false
        }
        return true
    }

    /**
     * When the league's spreadIsPrimary is true this returns spread, otherwise homeMoneyLine;
     * awayMoneyLine is not consulted here.
     */
    fun spreadOrMoneyline(leagueId: Int): String? =
        if (AppLeague.from(leagueId).spreadIsPrimary) spread else homeMoneyLine
}
