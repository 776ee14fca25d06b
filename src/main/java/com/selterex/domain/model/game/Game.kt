/*
 * A serializable game record decoded from short JSON keys, plus extension properties that derive
 * sport, status, timing, team and betting-line lookups from it. Most sport checks delegate to
 * appLeague, which the class computes from leagueId each time an instance is built. Status helpers
 * compare status with GameStatus values, and compound flags such as isCompleteOrCancelled build on
 * the simpler ones. Live data is picked from one of three optional live fields according to sport.
 * homeTeam and awayTeam are transient, so decoding leaves them null until code supplies them.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.app.isBasketball
import com.selterex.domain.model.app.isCollege
import com.selterex.domain.model.app.isFootball
import com.selterex.domain.model.app.isHockey
import com.selterex.domain.model.app.isNFL
import com.selterex.domain.model.app.isWNBA
import com.selterex.domain.model.app.lastRecordGames
import com.selterex.domain.model.app.lineTypesOrdered
import com.selterex.domain.model.app.regularPeriods
import com.selterex.domain.model.app.spreadIsPrimary
import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.lines.LineStatus
import com.selterex.domain.model.lines.LineType
import com.selterex.domain.model.team.Team
import datetime.hasStarted
import datetime.toLocalDate
import datetime.toLocalDateTime
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import com.selterex.domain.model.app.AppLeague
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.serializers.InstantSerializer

val Game.sport: Sport get() = appLeague.sport

/**
 * weekNumber may be null here, and it is passed on to Week.weekId together with gameType.
 */
val Game.weekId get() = Week.weekId(gameType, weekNumber)

val Game.isFootball get() = appLeague.isFootball
val Game.isBaseball get() = appLeague.isBaseball
val Game.isWNBA get() = appLeague.isWNBA
val Game.isNFL get() = appLeague.isNFL
val Game.isBasketball get() = appLeague.isBasketball
val Game.isHockey get() = appLeague.isHockey
val Game.isCollege get() = appLeague.isCollege
val Game.spreadIsPrimary get() = appLeague.spreadIsPrimary
val Game.regularPeriods get() = appLeague.regularPeriods
val Game.lineTypesOrdered: Array<LineType> get() = appLeague.lineTypesOrdered
val Game.lastRecordGames get() = appLeague.lastRecordGames

/**
 * Football reads footballLiveStatus and baseball reads baseballLiveStatus, while every other sport
 * falls back to basketballHockeyLive.
 */
val Game.live: LiveStatus?
    get() = if (isFootball) footballLiveStatus else if (isBaseball) baseballLiveStatus else basketballHockeyLive

/**
 * Only the presence of the sport-matched live field counts here, whatever status says.
 */
val Game.isLive get() = live != null
/**
 * This compares against the clock at each read, and an absent gst key makes start default to the
 * construction instant.
 */
val Game.hasNotStarted get() = start.isAfter(Instant.now())
val Game.hasStarted get() = start.hasStarted
/**
 * Only the seconds field in the system zone is checked, so a start at 19:00:22 reports true and
 * 19:00:00 reports false.
 */
val Game.isTimeTBD get() = start.atZone(ZoneId.systemDefault()).second == 22
fun Game.isHome(teamId: Int?) = teamId != null && teamId == homeId
/**
 * With homeId 5, team(5) returns homeTeam, while a null id, an id matching neither side, or unset
 * transient teams give null.
 */
fun Game.team(teamId: Int?): Team? = if (teamId == null) null else if (teamId == homeId) homeTeam else if (teamId == awayId) awayTeam else null
fun Game.otherTeam(teamId: Int?): Team? = if (teamId == null) null else if (teamId == homeId) awayTeam else if (teamId == awayId) homeTeam else null
/**
 * These integer flags count as true only when they equal 1, so both null and 0 give false.
 */
val Game.hasLimitedCoverage get() = limitedCoverage == 1
val Game.isWnbaCommCup get() = wnbaCommCup == 1
val Game.isNeutralSite get() = neutral == 1
/**
 * A null gameNumber counts as 0, so only numbers from 2 upward give true.
 */
val Game.isGame2 get() = (gameNumber ?: 0) > 1
/**
 * openToTab codes 1, 2 and 3 map to plays, boxscore and recap, and null matches none of them.
 */
val Game.availablePlays get() = openToTab == 1
val Game.availableBoxscore get() = openToTab == 2
val Game.availableRecap get() = openToTab == 3
val Game.startDate: LocalDateTime get() = start.toLocalDateTime
val Game.startDay: LocalDate get() = start.toLocalDate
val Game.isCancelled get() = GameStatus.Cancelled == status
val Game.isPostponed get() = GameStatus.Postponed == status
val Game.isCancelledOrPostponed get() = isCancelled || isPostponed
val Game.isSuspended get() = GameStatus.Suspended == status
val Game.isDelayed get() = GameStatus.Delayed == status
val Game.hasShownCloseGameNotification get() = closeGameNotified
val Game.isCompleteOrCancelled get() = isComplete || isCancelledOrPostponed

val Game.isPreseason get() = gameType == GameType.Preseason
/**
 * Any GameType other than Preseason and Postseason counts as regular season.
 */
val Game.isRegularSeason get() = !isPreseason && !isPostSeason
val Game.isPostSeason get() = gameType == GameType.Postseason
/**
 * Only basketball/hockey and football live data are consulted, so baseball games never report
 * halftime.
 */
val Game.isHalftime get() = basketballHockeyLive?.isHalftime == true || footballLiveStatus?.isHalftime == true
val Game.isScheduled get() = GameStatus.Scheduled == status
val Game.isForfeit get() = GameStatus.Forfeit == status
val Game.isComplete get() = GameStatus.Completed == status
val Game.isCompleteOrForfeit get() = isComplete || isForfeit

/**
 * If regularPeriods is 4, a finished game with currentPeriod 5 gives true and currentPeriod 4
 * gives false, while a null period counts as 0.
 */
val Game.isFinalOvertime get() = !isBaseball && isCompleteOrForfeit && (currentPeriod ?: 0) > regularPeriods
/**
 * A finished non-postseason hockey game with currentPeriod 5 gives true, and one with period 4
 * gives false.
 */
val Game.isFinalShootOut get() = isHockey && !isPostSeason && isCompleteOrForfeit && (currentPeriod ?: 0) > 4

val Game.isCompleteCancelledPostponedOrForfeit get() = isComplete || isForfeit || isCancelled || isPostponed
/**
 * The status must still be Scheduled or Delayed, so a Completed game is never in progress even
 * after its start.
 */
val Game.isInProgress get() = (isScheduled || isDelayed) && hasStarted

/**
 * A tie, including the default 0–0, gives null rather than either id.
 */
val Game.winningTeamId: Int? get() = if (homeScore > awayScore) homeId else if (awayScore > homeScore) awayId else null
/**
 * Lines are looked up first by scope and then by status, and a missing map at either level gives
 * null.
 */
fun Game.currentLines(scope: LineScope): GameLines? = lines?.get(scope)?.get(LineStatus.CurrentActive)
fun Game.openingLines(scope: LineScope): GameLines? = lines?.get(scope)?.get(LineStatus.Open)

/**
 * Every field has a default, so missing keys decode cleanly, and lines, boxscore, recap,
 * ticketPrice, preview and plays are vars that can be replaced after decoding.
 */
@Serializable
data class Game(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("lid")
    val leagueId: Int = 0,
    @SerialName("hid")
    val homeId: Int = 0,
    @SerialName("aid")
    val awayId: Int = 0,
    @SerialName("gst")
    @Serializable(with = InstantSerializer::class)
    val start: Instant = Instant.now(),
    @SerialName("ge")
    @Serializable(with = InstantSerializer::class)
    val endTime: Instant? = null,

    @SerialName("st")
    val status: GameStatus = GameStatus.Scheduled,
    @SerialName("cga")
    val closeGameNotified: Boolean = false,
    @SerialName("hs")
    val homeScore: Int = 0,
    @SerialName("as")
    val awayScore: Int = 0,
    @SerialName("gt")
    val gameType: GameType = GameType.Regular,
    @SerialName("gs")
    val gameSeries: String? = null,
    @SerialName("v")
    val venue: Venue? = null,
    @SerialName("bw")
    val bowl: String? = null,
    val tv: String? = null,
    @SerialName("rd")
    val radio: String? = null,
    /**
     * Current period of the game, typically representing quarters, innings, or periods in a sport.
     */
    @SerialName("cp")
    val currentPeriod: Int? = null,
    @SerialName("wn")
    val weekNumber: Int? = null,
    @SerialName("o")
    val listOdds: ListOdds? = null,
    @SerialName("l")
    var lines: Map<LineScope, Map<LineStatus, GameLines>>? = null,
    @SerialName("w")
    val weather: Weather? = null,
    @SerialName("pp")
    val probablePitchers: ProbablePitchers? = null,
    /**
     * Index of the tab that the game view should open to, or null to use the default.
     */
    @SerialName("t")
    val openToTab: Int? = null,
    /**
     * Live in-game data for Basketball and Hockey games.
     */
    @SerialName("lv")
    val basketballHockeyLive: LiveStatusGeneral? = null,
    @SerialName("lc")
    val listComplete: ListComplete? = null,
    @SerialName("fblv")
    val footballLiveStatus: LiveStatusFootball? = null,
    @SerialName("bblv")
    val baseballLiveStatus: LiveStatusBaseball? = null,

    @SerialName("bx")
    var boxscore: Boxscore? = null,
    @SerialName("rc")
    var recap: Recap? = null,
    @SerialName("tp")
    var ticketPrice: String? = null,
    @SerialName("pre")
    var preview: Preview? = null,
    @SerialName("pl")
    var plays: GamePlays? = null,
    @SerialName("ud")
    val updated: String? = null,
    @SerialName("gn")
    val gameNumber: Int? = null,
    /**
     * Whether the game is played on a neutral field.
     */
    @SerialName("ns")
    val neutral: Int? = null,
    /**
     * In WNBA, indicates whether game is part of Commissioner's Cup or not.
     */
    @SerialName("wcc")
    val wnbaCommCup: Int? = null,
    @SerialName("hlc")
    val limitedCoverage: Int? = null,
    @Transient
    val homeTeam: Team? = null,
    @Transient
    val awayTeam: Team? = null,
) {
    // As a body property, appLeague stays out of the constructor, so equals, hashCode and copy
    // ignore it, and copy recomputes it from leagueId.
    val appLeague = AppLeague.from(leagueId)
}
