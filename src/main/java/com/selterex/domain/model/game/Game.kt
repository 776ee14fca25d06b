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

val Game.sport: Sport get() = appLeague.sport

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
 * Football and baseball have their own status. Every other sport uses basketballHockeyLive. A null
 * result means the game is not live.
 */
val Game.live: LiveStatus?
    get() = if (isFootball) footballLiveStatus else if (isBaseball) baseballLiveStatus else basketballHockeyLive

val Game.isLive get() = live != null
/**
 * This compares against the device clock on every read.
 */
val Game.hasNotStarted get() = start.isAfter(Instant.now())
val Game.hasStarted get() = start.hasStarted
/**
 * A start time whose seconds field is 22 in the system zone marks an unset time. For example,
 * 19:00:22 counts as TBD.
 */
val Game.isTimeTBD get() = start.atZone(ZoneId.systemDefault()).second == 22
fun Game.isHome(teamId: Int?) = teamId != null && teamId == homeId
fun Game.team(teamId: Int?): Team? = if (teamId == null) null else if (teamId == homeId) homeTeam else if (teamId == awayId) awayTeam else null
fun Game.otherTeam(teamId: Int?): Team? = if (teamId == null) null else if (teamId == homeId) awayTeam else if (teamId == awayId) homeTeam else null
val Game.hasLimitedCoverage get() = limitedCoverage == 1
val Game.isWnbaCommCup get() = wnbaCommCup == 1
val Game.isNeutralSite get() = neutral == 1
/**
 * A null gameNumber counts as 0, so only 2 or higher is a second game.
 */
val Game.isGame2 get() = (gameNumber ?: 0) > 1
/**
 * openToTab codes are 1 for plays, 2 for boxscore and 3 for recap. Any other value enables none of
 * them.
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
 * Any GameType that is neither preseason nor postseason counts as regular season.
 */
val Game.isRegularSeason get() = !isPreseason && !isPostSeason
val Game.isPostSeason get() = gameType == GameType.Postseason
val Game.isHalftime get() = basketballHockeyLive?.isHalftime == true || footballLiveStatus?.isHalftime == true
val Game.isScheduled get() = GameStatus.Scheduled == status
val Game.isForfeit get() = GameStatus.Forfeit == status
val Game.isComplete get() = GameStatus.Completed == status
val Game.isCompleteOrForfeit get() = isComplete || isForfeit

/**
 * A null period counts as 0. For example, with regularPeriods 4, a finished game at period 5 is
 * overtime. Baseball never qualifies.
 */
val Game.isFinalOvertime get() = !isBaseball && isCompleteOrForfeit && (currentPeriod ?: 0) > regularPeriods
/**
 * Only non-postseason hockey can end in a shootout, which requires a final period above 4.
 */
val Game.isFinalShootOut get() = isHockey && !isPostSeason && isCompleteOrForfeit && (currentPeriod ?: 0) > 4

val Game.isCompleteCancelledPostponedOrForfeit get() = isComplete || isForfeit || isCancelled || isPostponed
/**
 * This depends on the start time having passed, not on live status.
 */
val Game.isInProgress get() = (isScheduled || isDelayed) && hasStarted

/**
 * Equal scores return null.
 */
val Game.winningTeamId: Int? get() = if (homeScore > awayScore) homeId else if (awayScore > homeScore) awayId else null
/**
 * This returns null when there are no lines, no entry for the scope, or no current active status.
 */
fun Game.currentLines(scope: LineScope): GameLines? = lines?.get(scope)?.get(LineStatus.CurrentActive)
fun Game.openingLines(scope: LineScope): GameLines? = lines?.get(scope)?.get(LineStatus.Open)
