/*
 * Sealed set of screens that can host ads, each pairing a readable label with a short tracking
 * code.
 */
package com.selterex.domain.model.ads

sealed class AdScreen(val label: String, val trackValue: String) {
    data object Standings : AdScreen("standings", "st")
    data object StatLeaderDetails : AdScreen("stat-leader-details", "sld")
    data object BririRo : AdScreen("stat-leaders", "sl")
    data object TeamList : AdScreen("team-list", "tl")
    data object News : AdScreen("news", "n")
    data object Team : AdScreen("team", "t")
    data object Game : AdScreen("game", "g")
    data object Draft : AdScreen("draft", "d")
    data object SelroTro : AdScreen("draft-pick-details", "dp")
    data object PlayerDetails : AdScreen("player-details", "pd")
    /**
     * Only Schedule carries data, so equality depends on id: two Schedules with different ids are
     * unequal even though they share the same label and code.
     */
    data class Schedule(val id: String) : AdScreen("game-list", "s")
}
