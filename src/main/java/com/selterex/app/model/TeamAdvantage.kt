/*
 * Decides which side, home or away, has the edge in a matchup stat, and returns None for ties or
 * for values that cannot be compared. Records written as wins-losses-ties are parsed into counts
 * and ranked by wins, then by fewer losses, then by ties. Streaks such as W3 are first rewritten
 * as records so they go through the same comparison. Numeric stats go through advantageByOrder,
 * where the StatsOrder decides whether the higher or the lower value is better.
 */
package com.selterex.app.model

import com.selterex.domain.model.stats.StatsOrder
import com.selterex.domain.model.stats.isOrderAscending
import com.selterex.domain.model.stats.isOrderDescending
import util.toAscendingValue
import util.toDescendingValue

enum class TeamAdvantage {
    Home,
    Away,
    None;


    companion object {
        fun compareRecords(
            away: String,
            home: String,
        ): TeamAdvantage {
            // Missing or non-numeric parts count as zero, so "7-3" is read as 7 wins, 3 losses and
            // 0 ties.
            val h = home.split("-")
            val a = away.split("-")

            val awayWins = a.getOrNull(0)?.toIntOrNull() ?: 0
            val awayLoss = a.getOrNull(1)?.toIntOrNull() ?: 0
            val awayTie = a.getOrNull(2)?.toIntOrNull() ?: 0
            val homeWins = h.getOrNull(0)?.toIntOrNull() ?: 0
            val homeLoss = h.getOrNull(1)?.toIntOrNull() ?: 0
            val homeTie = h.getOrNull(2)?.toIntOrNull() ?: 0

            return compareCounts(
                awayWins = awayWins,
                homeWins = homeWins,
                awayLoss = awayLoss,
                homeLoss = homeLoss,
                homeTie = homeTie,
                awayTie = awayTie,
            )
        }

        fun advantageFromStreaks(
            away: String,
            home: String,
        ): TeamAdvantage {
            val awayRecord = streakToRecord(away)
            val homeRecord = streakToRecord(home)
            return compareRecords(awayRecord, homeRecord)
        }

        /**
         * Example: "W3" becomes "3-0-0", "L2" and "OTL2" both become "0-2-0", and anything else
         * becomes "0-0-0", so any winning streak beats a losing one.
         */
        private fun streakToRecord(streak: String) = when {
            streak.startsWith("W") -> streak.substring(1) + "-0-0"
            streak.startsWith("L") -> "0-" + streak.substring(1) + "-0"
            streak.startsWith("T") -> "0-0-" + streak.substring(1)
            streak.startsWith("OTL") -> "0-" + streak.substring(3) + "-0"
            else -> "0-0-0"
        }

        private fun compareCounts(
            awayWins: Int,
            homeWins: Int,
            awayLoss: Int,
            homeLoss: Int,
            homeTie: Int,
            awayTie: Int,
        ) = when {
            // The checks run in this order: more wins, then fewer losses, then more ties. Example:
            // away "7-3-0" and home "7-2-1" are level on wins, and home has fewer losses (2
            // against 3), so the result is Home.
            awayWins > homeWins -> Away
            homeWins > awayWins -> Home
            awayLoss > homeLoss -> Home
            homeLoss > awayLoss -> Away
            awayTie > homeTie -> Away
            homeTie > awayTie -> Home
            else -> None
        }

        /** The better side by [order] (the lower value when ascending); a missing value compares as blank (None). */
        fun getWinnerLowerBetter(away: String?, home: String?, order: StatsOrder): TeamAdvantage =
            advantageByOrder(away.orEmpty(), home.orEmpty(), order)

        /**
         * The side with the better record; None when either is missing. A hockey record's third
         * count is overtime losses, which earn a point as a tie does, so both compare alike.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getWinnerHigherBetter(away: String?, home: String?, isHockey: Boolean): TeamAdvantage =
            if (away.isNullOrBlank() || home.isNullOrBlank()) None else compareRecords(away, home)

        fun advantageByOrder(
            away: String,
            home: String,
            order: StatsOrder,
        ): TeamAdvantage {
            // The leading-dash check also excludes negative numbers such as "-5".
            if (away.isBlank() || home.isBlank() || away.startsWith("-") || home.startsWith("-")) {
                return None // blank or dash-prefixed values are not compared
            }
            return if (order.isOrderDescending) {
                when {
                    away.toDescendingValue() > home.toDescendingValue() -> Away
                    home.toDescendingValue() > away.toDescendingValue() -> Home
                    else -> None
                }
            } else if (order.isOrderAscending) { // ascending to take the lower value
                // The side whose toAscendingValue is smaller wins, which is why a greater away
                // value gives Home.
                when {
                    away.toAscendingValue() > home.toAscendingValue() -> Home
                    home.toAscendingValue() > away.toAscendingValue() -> Away
                    else -> None
                }
            } else {
                // An order that is neither descending nor ascending never picks a side.
                None
            }
        }
    }
}
