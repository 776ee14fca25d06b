/*
 * Enumerates the app flavors, each with a numeric id, a short name and the leagues it covers, and
 * derives per-app facts from them. Lookups map an id or flavor string back to an entry. Extension
 * properties then answer store links, schedule cadence, and sport or audience flags. Some are
 * computed from the leagues array, and others are fixed per entry in exhaustive when blocks, so a
 * new entry must be added to each of those.
 */
package com.selterex.domain.model.app

import com.selterex.domain.model.app.App.*

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Ids are not contiguous (1, 3, 5, 6, then 8 to 11), so lookups search by id rather than by
 * ordinal.
 */
enum class App(val id: Int, val shortName: String, val leagues: Array<AppLeague>) {

    NBA(1, "nba", arrayOf(AppLeague.NBA)),
    NFL(3, "nfl", arrayOf(AppLeague.NFL)),
    NHL(5, "nhl", arrayOf(AppLeague.NHL)),
    MLB(6, "mlb", arrayOf(AppLeague.MLB)),
    CFB(8, "cfb", arrayOf(AppLeague.CFB)),
    CBB(9, "cbb", arrayOf(AppLeague.CBB)),
    WCBB(10, "wcbb", arrayOf(AppLeague.WCBB)),
    WNBA(11, "wnba", arrayOf(AppLeague.WNBA));

    companion object {
        /**
         * Scans all entries and returns null for an unlisted id such as 2 or 4.
         */
        fun fromId(id: Int): App? =
            values().find { id == it.id }

        /**
         * Lowercases first, so "NBA" and "nba" both match; unlike fromId, an unknown flavor throws
         * instead of returning null.
         */
        fun fromFlavor(flavor: String): App =
            when (flavor.lowercase()) {
                "cbb" -> CBB
                "cfb" -> CFB
                "mlb" -> MLB
                "nba" -> NBA
                "nfl" -> NFL
                "nhl" -> NHL
                "wcbb" -> WCBB
                "wnba" -> WNBA
                else -> throw RuntimeException("Can't find App for flavor: $flavor")
            }
    }
}

/**
 * Both this and analyticsValue yield the lowercased short name, which is already lowercase for
 * every entry, e.g. "wcbb".
 */
val App.requestValue: String
    get() = shortName.lowercase()

val App.analyticsValue: String
    get() = shortName.lowercase()

/**
 * Built from googlePackageName, so changing a package name also changes this link.
 */
val App.googleStoreUrl: String
    get() = "https://play.google.com/store/apps/details?id=$googlePackageName"

val App.googlePackageName: String
    get() = when (this) {
        App.NFL -> "com.scores.schedule.stats.football.nfl"
        App.CFB -> "com.sports.schedules.football.ncaa"
        App.CBB -> "com.sports.schedules.college.basketball.ncaa"
        App.NBA -> "com.sports.schedules.basketball.nba"
        App.NHL -> "com.sports.schedules.scores.hockey.nhl"
        App.MLB -> "com.sports.schedules.scores.baseball.mlb"
        App.WNBA -> "com.sports.schedules.scores.basketball.women.wnba"
        App.WCBB -> "com.sports.schedules.ncaaw.college.basketball.women"
    }

/**
 * Each link is written out in full rather than built from googlePackageName, so the two must be
 * edited separately.
 */
val App.samsungStoreUrl: String
    get() = when (this) {
        App.NFL -> "https://galaxystore.samsung.com/detail/com.sports.schedules.football.nfl"
        App.CFB -> "https://galaxystore.samsung.com/detail/com.sports.schedules.football.ncaa"
        App.CBB -> "https://galaxystore.samsung.com/detail/com.sports.schedules.college.basketball.ncaa"
        App.NBA -> "https://galaxystore.samsung.com/detail/com.sports.schedules.basketball.nba"
        App.NHL -> "https://galaxystore.samsung.com/detail/com.sports.schedules.hockey.nhl"
        App.MLB -> "https://galaxystore.samsung.com/detail/com.sports.schedules.baseball.mlb"
        App.WNBA -> "https://galaxystore.samsung.com/detail/com.sports.schedules.scores.basketball.women.wnba"
        App.WCBB -> "https://galaxystore.samsung.com/detail/com.sports.schedules.ncaaw.college.basketball.women"
    }

/**
 * Keeps the order of the leagues array.
 */
val App.leagueIds: List<Int>
    get() = leagues.map(AppLeague::id)

/**
 * False for the college-only entries CFB, CBB and WCBB.
 */
val App.headshotsAvailable: Boolean
    get() = !isCollegeOnly

/**
 * An app with exactly one league uses that league's gameUpdateInterval; the 14-second fallback is
 * reached only with zero or several leagues, and the count check keeps single() from throwing on
 * an empty array.
 */
val App.scheduleUpdateInterval: Duration
    get() = if (leagues.count() == 1) {
        leagues.single().gameUpdateInterval
    } else {
        14.seconds
    }

/**
 * isMultiLeague is false for all eight entries, so this is true for all of them regardless of
 * leagues.
 */
val App.isSingleLeague: Boolean
    get() = !isMultiLeague

val App.isMultiLeague: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> false
        NHL -> false
        MLB -> false
        CFB -> false
        CBB -> false
        WNBA -> false
        WCBB -> false
    }

/**
 * Fixed per entry rather than read from the leagues' isCollege flags as hasCollege is.
 */
val App.isCollegeOnly: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> false
        NHL -> false
        MLB -> false
        CFB -> true
        CBB -> true
        WNBA -> false
        WCBB -> true
    }

val App.isWomenOnly: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> false
        NHL -> false
        MLB -> false
        CFB -> false
        CBB -> false
        WNBA -> true
        WCBB -> true
    }

/**
 * True for NFL, MLB and CFB.
 */
val App.hasOutdoorGames: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> true
        NHL -> false
        MLB -> true
        CFB -> true
        CBB -> false
        WNBA -> false
        WCBB -> false
    }

/**
 * Across this and the three flags below, each entry is true in exactly one: basketball (NBA, CBB,
 * WNBA, WCBB), football (NFL, CFB), baseball (MLB) or hockey (NHL).
 */
val App.isBasketballOnly: Boolean
    get() = when (this) {
        NBA -> true
        NFL -> false
        NHL -> false
        MLB -> false
        CFB -> false
        CBB -> true
        WNBA -> true
        WCBB -> true
    }

val App.isFootballOnly: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> true
        NHL -> false
        MLB -> false
        CFB -> true
        CBB -> false
        WNBA -> false
        WCBB -> false
    }

val App.isBaseballOnly: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> false
        NHL -> false
        MLB -> true
        CFB -> false
        CBB -> false
        WNBA -> false
        WCBB -> false
    }

val App.isHockeyOnly: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> false
        NHL -> true
        MLB -> false
        CFB -> false
        CBB -> false
        WNBA -> false
        WCBB -> false
    }

/**
 * This and hasWeeklySchedule each check any league, so an app with mixed leagues could report
 * both.
 */
val App.hasDailySchedule: Boolean
    get() = leagues.any { it.scheduleType == LeagueScheduleType.Day }

val App.hasWeeklySchedule: Boolean
    get() = leagues.any { it.scheduleType == LeagueScheduleType.Week }

val App.isCFB: Boolean
    get() = this == App.CFB

val App.isCBB: Boolean
    get() = this == App.CBB

val App.isNFL: Boolean
    get() = this == App.NFL

/**
 * Tests whether the NFL league is among the leagues, whereas isNFL compares the entry itself.
 */
val App.hasNFL: Boolean
    get() = AppLeague.NFL in leagues

val App.isNBA: Boolean
    get() = this == App.NBA

val App.isMLB: Boolean
    get() = this == App.MLB

val App.isWNBA: Boolean
    get() = this == App.WNBA

val App.isWCBB: Boolean
    get() = this == App.WCBB

val App.isNHL: Boolean
    get() = this == App.NHL

/**
 * True when any league has isCollege set.
 */
val App.hasCollege: Boolean
    get() = leagues.firstOrNull { it.isCollege } != null

/**
 * True for NFL, NHL, MLB and CFB.
 */
val App.hasPlayerDetails: Boolean
    get() = when (this) {
        NBA -> false
        NFL -> true
        NHL -> true
        MLB -> true
        CFB -> true
        CBB -> false
        WNBA -> false
        WCBB -> false
    }
