/*
 * Lists the leagues with their backend id, short name and sport, and derives per-league settings
 * from them as extension properties: schedule grouping, line-type order, regulation period count,
 * update interval and how many past games a record covers. Some settings follow from the sport
 * alone. Others list every league in an exhaustive `when` with no `else`, so a new entry will not
 * compile until each of those is updated.
 */
package com.selterex.domain.model.app

import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.lines.LineType
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A league the apps cover. [id] is the league id the backend and the stored data use; each app
 * has one league, under the app's id.
 */
enum class AppLeague(val id: Int, val shortName: String, val sport: Sport) {
    NBA(1, "NBA", Sport.Basketball),
    NFL(3, "NFL", Sport.Football),
    NHL(5, "NHL", Sport.Hockey),
    MLB(6, "MLB", Sport.Baseball),
    CFB(8, "CFB", Sport.Football),
    CBB(9, "CBB", Sport.Basketball),
    WCBB(10, "WCBB", Sport.Basketball),
    WNBA(11, "WNBA", Sport.Basketball);

    companion object {
        /** An id of no league (0 in an empty object) gives CFB, this build's league. */
        fun from(id: Int): AppLeague = entries.firstOrNull { it.id == id } ?: CFB
    }
}

/**
 * Lowercases the short name, so WCBB gives "wcbb"; `requestValue` below gives the same string
 * today.
 */
val AppLeague.analyticsValue: String get() = shortName.lowercase()

val AppLeague.requestValue: String get() = shortName.lowercase()

/**
 * Football leagues group games by week; every other league groups them by day.
 */
val AppLeague.scheduleType: LeagueScheduleType
    get() = when (this) {
        AppLeague.CFB, AppLeague.NFL -> LeagueScheduleType.Week
        AppLeague.CBB, AppLeague.WCBB, AppLeague.NBA, AppLeague.NHL, AppLeague.MLB, AppLeague.WNBA -> LeagueScheduleType.Day
    }

/**
 * True for the two football and four basketball leagues; false for NHL and MLB.
 */
val AppLeague.spreadIsPrimary: Boolean
    get() = isFootball || isBasketball

/**
 * Spread comes first for football and basketball, moneyline first otherwise. Each access builds a
 * new array, so callers can change it freely.
 */
val AppLeague.lineTypesOrdered: Array<LineType>
    get() = when (sport) {
        Sport.Football, Sport.Basketball -> arrayOf(LineType.Spread, LineType.Total, LineType.Moneyline)
        Sport.Baseball, Sport.Hockey, Sport.Unknown -> arrayOf(LineType.Moneyline, LineType.Total, LineType.Spread)
    }

val AppLeague.isBasketball: Boolean get() = sport == Sport.Basketball

val AppLeague.isBaseball: Boolean get() = sport == Sport.Baseball

val AppLeague.isHockey: Boolean get() = sport == Sport.Hockey

val AppLeague.isFootball: Boolean get() = sport == Sport.Football

/**
 * Counts regulation periods in the sport's own unit, such as 9 innings for MLB; CBB has 2 while
 * WCBB has 4.
 */
val AppLeague.regularPeriods: Int
    get() = when (this) {
        AppLeague.CFB -> 4
        AppLeague.WCBB -> 4
        AppLeague.NBA -> 4
        AppLeague.NFL -> 4
        AppLeague.NHL -> 3
        AppLeague.CBB -> 2
        AppLeague.WNBA -> 4
        AppLeague.MLB -> 9
    }

val AppLeague.isNFL: Boolean get() = this == AppLeague.NFL

val AppLeague.isCollege: Boolean
    get() = when (this) {
        AppLeague.CFB, AppLeague.CBB, AppLeague.WCBB -> true
        AppLeague.NBA, AppLeague.NFL, AppLeague.NHL, AppLeague.MLB, AppLeague.WNBA -> false
    }

val AppLeague.isWCBB: Boolean get() = this == AppLeague.WCBB

val AppLeague.isWNBA: Boolean get() = this == AppLeague.WNBA

val AppLeague.isCBB: Boolean get() = this == AppLeague.CBB

/**
 * Ranges from 11 seconds (NFL, MLB) to 20 seconds (WCBB).
 */
val AppLeague.gameUpdateInterval: Duration
    get() = when (this) {
        AppLeague.CFB,
        AppLeague.CBB,
        AppLeague.NHL,
        AppLeague.WNBA -> 14.seconds

        AppLeague.WCBB -> 20.seconds

        AppLeague.NBA -> 13.seconds

        AppLeague.NFL,
        AppLeague.MLB -> 11.seconds
    }

/**
 * Football leagues look back 5 games and all others 10, so CFB gives 5 and NHL gives 10.
 */
val AppLeague.lastRecordGames: Int
    get() = if (isFootball) 5 else 10
