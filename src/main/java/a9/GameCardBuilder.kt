/*
 * Turns a Game into the header card's state. buildTeamSideState fills each side from the team, its
 * records and the live football data. A status line is then chosen from the game status and
 * whichever live data the game carries, and getGameStatusNote adds the text shown under it.
 * Nothing is kept between calls: every value is read from the game, configuration and formatter
 * passed in.
 */
package a9

import J5.fieldDiagram
import a.teamRank
import a.teamRecord
import a.teamSeed
import app.football.formatDownAndDistance
import app.football.yardLine
import app.schedule.gameStatusText
import app.scores.AppConfig
import app.status.dateStringFor
import app.scores.AppStrings
import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.LiveStatusBaseball
import com.selterex.domain.model.game.isBasketball
import com.selterex.domain.model.game.isCollege
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isFootball
import com.selterex.domain.model.game.isGame2
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.live
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R

/**
 * Builds both sides, then the status line, then the note. In the result, scheduleDataSource
 * becomes isRefreshing and note becomes tipSeen.
 */
suspend fun buildGameCardState(
    game: Game,
    scheduleDataSource: Boolean,
    formatter: AppStrings,
    logoResolver: TeamLogoResolver,
    appConfig: AppConfig,
    note: Boolean,
    week: Week?,
): GameCardState {
    val homeTeam = game.homeTeam
    val homeTeamState =
        if (homeTeam != null) {
            buildTeamSideState(homeTeam, game, isHome = true, logoResolver, appConfig)
        } else {
            // A missing team still yields a side named Unknown with no id, logo, record, score or
            // possession, so the card always has two sides.
            TeamSide(
                null,
                TeamInfo(
                    "Unknown",
                    null,
                    null,
                    null,
                    null,
                    null),
                null,
                false)
        }
    val awayTeam = game.awayTeam
    val awayTeamState =
        if (awayTeam != null) {
            buildTeamSideState(awayTeam, game, isHome = false, logoResolver, appConfig)
        } else {
            TeamSide(
                null,
                TeamInfo(
                    "Unknown",
                    null,
                    null,
                    null,
                    null,
                    null),
                null,
                false)
        }
    val isBasketball = game.isBasketball
    val isCollege = game.isCollege
    val statusLine: StatusLine =
        when (game.status) {
            // These not-yet-final statuses check live data in order: baseball first, then
            // football, then any live status, and only then fall back to the schedule date.
            GameStatus.Scheduled,
            GameStatus.Delayed,
            GameStatus.Suspended,
            -> {
                val baseballLiveStatus = game.baseballLiveStatus
                if (baseballLiveStatus != null) {
                    // A pregame baseball game shows only the pre-game text. Once under way it
                    // shows just the field diagram, or nothing when fieldInfo is null.
                    if (baseballLiveStatus.isPregame) {
                        LiveStatusLine(formatter.getFormattedString(R.string.status_pre_game), null, false)
                    } else {
                        LiveStatusLine(
                            null,
                            null,
                            false,
                            field = baseballLiveStatus.fieldInfo?.let { fieldDiagram(it) })
                    }
                } else {
                    val footballLiveStatus = game.footballLiveStatus
                    if (footballLiveStatus != null) {
                        // Football lines set isFootball. The clock is hidden at pregame and
                        // halftime, and down, distance and yard line are dropped whenever the
                        // highlight is non-blank.
                        LiveStatusLine(
                            gameStatusText(footballLiveStatus, formatter),
                            if (!footballLiveStatus.isPregame && !footballLiveStatus.isHalftime) {
                                footballLiveStatus.time
                            } else {
                                null
                            },
                            true,
                            if (footballLiveStatus.highlight.isNullOrBlank()) {
                                formatDownAndDistance(footballLiveStatus.down, footballLiveStatus.yardsToGo)
                            } else {
                                null
                            },
                            if (footballLiveStatus.highlight.isNullOrBlank()) {
                                footballLiveStatus.yardLine()
                            } else {
                                null
                            },
                        )
                    } else {
                        val live = game.live
                        val liveLine =
                            if (live != null) {
                                LiveStatusLine(
                                    gameStatusText(live, formatter),
                                    if (!live.isPregame && !live.isHalftime && live !is LiveStatusBaseball) {
                                        live.time
                                    } else {
                                        null
                                    },
                                    false)
                            } else {
                                null
                            }
                        // With no live line the card shows the date; a timed game gives the full
                        // date and the formatted time on two lines.
                        liveLine ?: run {
                            // TBD goes on its own line only for a game that is not game 2; a game
                            // 2 gets the Game line added above instead.
                            val tbd = if (game.isTimeTBD && !game.isGame2) "\nTBD" else ""
                            var dateText =
                                if (game.isTimeTBD) {
                                    formatter.formatFullDate(game.startDay) + tbd
                                } else {
                                    val startDate = game.startDate
                                    formatter.formatFullDate(startDate.toLocalDate()) + "\n" + AppStrings.formatTime(formatter, startDate)
                                }
                            // Break at the first space when it comes before the first line break
                            if (dateText.indexOf("\n") > dateText.indexOf(" ")) {
                                // Example: if the full date were Sat Sep 7, followed by a line
                                // break and the time, the space at 3 comes before the break at 9,
                                // so the weekday moves to its own line. A text with no line break
                                // gives -1 and is never split.
                                val spaceIndex = dateText.indexOf(" ")
                                // A text with a line break but no space reaches here with -1,
                                // which this check skips.
                                if (spaceIndex >= 0) {
                                    dateText = dateText.replaceRange(spaceIndex, spaceIndex + 1, "\n")
                                }
                            }
                            if (game.isGame2) {
                                // The game-number line is added after the split so that it is not
                                // broken itself.
                                dateText = "Game " + game.gameNumber + "\n" + dateText
                            }
                            // Football shows the week's name (null without a week), other
                            // preseason games the preseason label, and the rest nothing.
                            val weekName =
                                if (game.isFootball) {
                                    week?.name
                                } else if (game.isPreseason) {
                                    formatter.getFormattedString(R.string.preseason)
                                } else {
                                    null
                                }
                            ScheduledStatusLine(dateText, weekName)
                        }
                    }
                }
            }
            // Final and postponed lines share the short date plus the same week or preseason
            // second line; only their type differs.
            GameStatus.Completed, GameStatus.Forfeit ->
                CompletedStatusLine(
                    game.dateStringFor(formatter, false),
                    buildString {
                        append(formatter.formatShortDate(game.startDay))
                        if (game.isFootball) {
                            if (week != null) {
                                append("\n" + week.name)
                            }
                        } else if (game.isPreseason) {
                            append("\n" + formatter.getFormattedString(R.string.preseason))
                        }
                    })
            GameStatus.Postponed, GameStatus.Cancelled ->
                PostponedStatusLine(
                    game.dateStringFor(formatter, false),
                    buildString {
                        append(formatter.formatShortDate(game.startDay))
                        if (game.isFootball) {
                            if (week != null) {
                                append("\n" + week.name)
                            }
                        } else if (game.isPreseason) {
                            append("\n" + formatter.getFormattedString(R.string.preseason))
                        }
                    })
        }
    val statusNote = getGameStatusNote(game, appConfig, formatter)
    return GameCardState(
        homeTeamState,
        awayTeamState,
        statusLine,
        statusNote,
        !game.isFootball,
        isBasketball,
        isCollege,
        scheduleDataSource,
        game.isFootball && game.isLive,
        note,
    )
}

/**
 * The text under the status line. Delayed and suspended games get a delay reason or the date,
 * scheduled ones a highlight or a hockey power play, and final, postponed or cancelled games get
 * null.
 */
suspend fun getGameStatusNote(
    game: Game,
    appConfig: AppConfig,
    formatter: AppStrings,
): String? {
    return when (game.status) {
        GameStatus.Delayed, GameStatus.Suspended -> {
            val delayDescription = game.live?.delayDescription
            // A blank or missing delay reason falls back to the date string, with
            // appConfig.selectGame for this game as its flag.
            if (!delayDescription.isNullOrBlank()) {
                game.live?.delayDescription
            } else {
                game.dateStringFor(formatter, appConfig.selectGame(game))
            }
        }
        GameStatus.Scheduled -> {
            val highlight = game.live?.highlight
            // A non-blank highlight wins over the power play. The power play is used only for
            // hockey, only when non-blank, and is formatted through the power_play_prefix string.
            if (!highlight.isNullOrBlank()) {
                game.live?.highlight
            } else if (game.isHockey && !game.live?.powerPlayDescription.isNullOrBlank()) {
                formatter.resources.getString(R.string.power_play_prefix, game.live?.powerPlayDescription)
            } else {
                null
            }
        }
        GameStatus.Completed,
        GameStatus.Forfeit,
        GameStatus.Postponed,
        GameStatus.Cancelled,
        -> null
    }
}

/**
 * Fills one side of the card; isHome picks which timeouts and which score belong to this team.
 */
fun buildTeamSideState(
    team: Team,
    game: Game,
    isHome: Boolean,
    logoResolver: TeamLogoResolver,
    appConfig: AppConfig,
): TeamSide {
    val teamId = if (team.isTemporary) null else team.id
    // Names are always built short and on one line, so only the modes without a subtitle can come
    // out here.
    val displayName =
        resolveTeamNameForConfig(
            team,
            appConfig,
            shortName = true,
            singleLine = true,
        ).text(false)
    val logo = logoResolver.resolveLogo(team, false, false)
    val record = teamRecord(team, game, logoResolver)
    val rank = teamRank(team, logoResolver)
    val seed = teamSeed(team, logoResolver)
    // Timeouts arrive as text. A value that does not parse as an integer, or a game with no
    // football status, leaves timeOuts null.
    val timeOuts =
        game.footballLiveStatus?.timeOuts?.let { timeOuts ->
            (if (isHome) timeOuts.home else timeOuts.away).toIntOrNull()
        }
    val teamInfo = TeamInfo(displayName, logo, record, rank, seed, timeOuts)
    // A score appears only once the game is live, complete or forfeited; any other game shows
    // none.
    val score =
        if (game.isLive || game.isCompleteOrForfeit) {
            if (isHome) {
                game.homeScore
            } else {
                game.awayScore
            }
        } else {
            null
        }
    // Possession is true only when the football status names this team's id; any other sport gives
    // false.
    val hasPossession = game.footballLiveStatus?.let { it.possessionTeamId == team.id } ?: false
    return TeamSide(
        teamId,
        teamInfo,
        score,
        hasPossession)
}
