/*
 * Turns a game's play-by-play into the flat list of rows the plays screen draws, and publishes
 * that list to a shared state flow. invoke picks one of four layouts by league: football drives
 * with their plays, baseball innings with their plays plus a pitch and field block on top, hockey
 * period headers with plays, and a period and score layout for every other league. Each branch
 * walks the source newest first but builds row keys from the original indexes, so a row keeps its
 * key as newer items arrive. After building, invoke compares the count of scoring rows against the
 * list already in playsState, keeps the previous list when the new one is empty, and picks an
 * empty-state message from gameProvider's current state.
 */
package com.selterex.app.compose.screen.game.plays

import com.android.billingclient.api.x_2
import com.selterex.app.compose.screen.schedule.downDistanceText
import com.selterex.app.compose.screen.team.toOrdinal
import com.selterex.app.compose.theme.PitchBallColor
import com.selterex.app.compose.theme.PitchDefaultColor
import com.selterex.app.compose.theme.PitchStrikeColor
import com.selterex.app.ext.model.displayAbbreviation
import com.selterex.app.ext.model.displayShortName
import com.selterex.app.ext.model.fieldData
import com.selterex.app.ext.model.getText
import com.selterex.app.ext.model.period
import com.selterex.app.ext.model.teamColor
import com.selterex.app.model.getName
import com.selterex.app.provider.GameProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.team
import com.selterex.domain.model.game.plays.isPenalty
import com.selterex.domain.model.game.plays.isScore
import com.selterex.domain.model.game.plays.baseball.PitchResult
import com.selterex.domain.model.league.League
import com.selterex.domain.model.player.getFirstInitialLast
import com.selterex.domain.model.player.getLastFirst
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stateless between calls apart from playsState, which is shared with its creator and written once
 * at the end of each invoke; showAll only gates the new-scores flag.
 */
internal class GamePlaysViewModelUpdate(
    private val teamResources: TeamResources,
    private val appConfig: AppConfig,
    private val gameProvider: GameProvider,
    private val playsState: MutableStateFlow<PlaysUiState>,
    private val showAll: Boolean,
) {

    /**
     * The result is not returned; each call replaces the whole PlaysUiState in playsState.
     */
    operator fun invoke(game: Game) {
        // Lists are shown newest first; keys keep the original index.
        val items = when {
            // Null drives give an empty list, which later falls back to the rows already shown.
            League.isFootball(game.leagueId) -> {
                game.plays?.drives?.let { drives ->
                    buildList {
                        // Walking drives newest first, this flag holds whether the drive just
                        // visited (the next newer one) had plays, so the first drive with plays
                        // counts as current. For drives [A, B, C] where C has no plays, the walk
                        // is C, B, A: B becomes current and A does not.
                        var previousDriveHasPlays = false
                        drives.reversed().forEachIndexed { driveIndex, drive ->
                            // has plays while the next newer drive has none
                            val isCurrentDrive = !previousDriveHasPlays && !drive.plays.isNullOrEmpty()
                            previousDriveHasPlays = !drive.plays.isNullOrEmpty()
                            // Maps the reversed position back to the source index; with three
                            // drives, driveIndex 0 gives actualIndex 2.
                            val actualIndex = drives.lastIndex - driveIndex
                            val plays = drive.plays
                            // A drive without plays adds no rows, but it has already updated
                            // previousDriveHasPlays above.
                            if (!plays.isNullOrEmpty()) {
                                val driveTeam = game.team(drive.possessionTeamId)
                                add(
                                    FootballDriveState(
                                        "drive-$actualIndex",
                                        driveTeam?.shortName.orEmpty(),
                                        "${driveTeam?.getName(true, true)?.format(false).orEmpty()} Drive",
                                        driveTeam?.teamColor(teamResources),
                                        game.homeTeam?.shortName.orEmpty(),
                                        game.awayTeam?.shortName.orEmpty(),
                                        drive.homeScore,
                                        drive.awayScore,
                                        if (drive.numPlays > 0) {
                                            // With 5 plays, 1.0 yards gained and time "2:30" this
                                            // builds "5 plays, 1 yard in 2:30"; a drive with no
                                            // plays gets an empty summary.
                                            buildString {
                                                append("${drive.numPlays} play")
                                                if (drive.numPlays > 1) {
                                                    append("s")
                                                }
                                                // The plural test runs on the value after toInt, the
                                                // same number that is printed.
                                                drive.yardsGained?.toInt()?.let { value ->
                                                    append(", $value yard")
                                                    if (value != 1) {
                                                        append("s")
                                                    }
                                                }
                                                // A blank time or "0:00" is left out, so the summary
                                                // ends after the yards.
                                                if (!drive.time.isNullOrBlank() && drive.time != "0:00") {
                                                    append(" in ${drive.time}")
                                                }
                                            }
                                        } else "",
                                        drive.result,
                                        if (game.isCompleteOrCancelled() || game.footballLiveStatus?.isHalftime == true || !isCurrentDrive || drive.resultIsPunt) {
                                            // Reached only when the game is over or cancelled, at
                                            // halftime, when this is not the current drive, or
                                            // when the drive ended in a punt; field data further
                                            // needs a non-blank result and fieldInfo.
                                            val fieldInfo = drive.fieldInfo
                                            if (!drive.result.isNullOrBlank() && fieldInfo != null) game.fieldData(fieldInfo, false) else null
                                        } else null,
                                    ),
                                )

                                // Plays keep the drive's own order, but each key counts from the
                                // end, so with four plays the first gets index 3.
                                plays.forEachIndexed { playIndex, play ->
                                    add(
                                        FootballPlayState(
                                            "play-$actualIndex-${plays.lastIndex - playIndex}",
                                            play.description.orEmpty(),
                                            play.summary.orEmpty(),
                                            play.quarter.quarter(game),
                                            play.time,
                                            downDistanceText(play.down, play.yardsToGo),
                                            play.yardLine,
                                            play.scoringPlay ?: false,
                                            play.isEvent ?: false,
                                        ),
                                    )
                                }
                            }
                        }
                    }.toImmutableList()
                } ?: persistentListOf()
            }

            // The list is built even when innings is null, so the pitch and field rows below can
            // still be added.
            League.isBaseball(game.leagueId) -> {
                val innings = game.plays?.innings
                buildList {
                    if (innings != null) {
                        innings.reversed().forEachIndexed { index, inning ->
                            val actualIndex = innings.lastIndex - index
                            // Each inning's plays are reversed to show newest first; the key index
                            // below maps each one back to its source position.
                            val plays = inning.plays?.reversed()
                            if (!plays.isNullOrEmpty()) {
                                val inningTeam = game.team(inning.teamId)
                                add(
                                    BaseballInningState(
                                        "inning-$actualIndex",
                                        if (inning.bottom) "Bottom ${inning.number.toOrdinal()}" else "Top ${inning.number.toOrdinal()}",
                                        inningTeam?.getName(appConfig.useCity(), appConfig.useLocation())?.format(false).orEmpty(),
                                        inningTeam?.teamColor(teamResources),
                                        inningTeam?.getName(true, true)?.format(false).orEmpty(),
                                        inning.homeScore,
                                        inning.awayScore,
                                        game.homeTeam?.displayShortName().orEmpty(),
                                        game.awayTeam?.displayShortName().orEmpty(),
                                    ),
                                )
                                plays.forEachIndexed { playIndex, play ->
                                    add(
                                        BaseballPlayState(
                                            if (play.outOnPlay == 1) play.outs else null, // Only show if there was an out on the play
                                            if (play.isScore) play.homeScore else null,
                                            if (play.isScore) play.awayScore else null,
                                            "play-$actualIndex-${plays.lastIndex - playIndex}",
                                            play.description,
                                            play.event,
                                            game.homeTeam?.displayShortName().orEmpty(),
                                            game.awayTeam?.displayShortName().orEmpty(),
                                            play.isScore,
                                            inning.teamId != null && inning.teamId == game.homeId,
                                        ),
                                    )
                                }
                            }
                        }
                    }

                    // Both inserts go to index 0, pitches first and then the field row, so the
                    // final order is the field row, the pitches newest first, and then the inning
                    // rows.
                    game.plays?.baseballPlaysStatus?.let { status ->
                        val pitches = status.pitches
                        if (!pitches.isNullOrEmpty()) {
                            // A pitch key uses the batter's jersey, else the batter's last-first
                            // name, else x_2.a0(pitch), followed by the pitch's source index
                            // counted from the end.
                            addAll(
                                index = 0,
                                elements = pitches.reversed().mapIndexed { index, pitch ->
                                    BaseballPitchState(
                                        "pitch-${status.batter?.jersey ?: status.batter?.getLastFirst() ?: x_2.a0(pitch)}-${pitches.lastIndex - index}",
                                        pitch.header ?: "Pitch",
                                        x_2.a0(pitch),
                                        if (pitch.strikes != null && pitch.balls != null) {
                                            "${pitch.balls}-${pitch.strikes}"
                                        } else "",
                                        when (pitch.result) {
                                            // A foul shares the strike color while keeping its own
                                            // label below; any other result, null included, gets
                                            // the default color.
                                            PitchResult.BALL -> PitchBallColor
                                            PitchResult.STRIKE, PitchResult.FOUL -> PitchStrikeColor
                                            else -> PitchDefaultColor
                                        },
                                        when (pitch.result) {
                                            // These labels go with the colors above; results other
                                            // than ball, strike or foul get an empty label.
                                            PitchResult.BALL -> "ball"
                                            PitchResult.STRIKE -> "strike"
                                            PitchResult.FOUL -> "foul"
                                            else -> ""
                                        },
                                    )
                                },
                            )
                        }

                        // Added whenever a status exists, even with no pitches, so the field row
                        // can be the only row ahead of the innings.
                        add(
                            index = 0,
                            element = BaseballFieldState(
                                status.pitcher?.let {
                                    // The pitcher row is null when the status has no pitcher, as
                                    // are the batter and on-deck rows when those players are
                                    // missing.
                                    BaseballPitcherState(
                                        it.getFirstInitialLast(),
                                        it.jersey,
                                        it.stats?.era,
                                        it.stats?.inningsPitched,
                                        it.handLong,
                                    )
                                },
                                status.batter?.let { x_2.b0(it) },
                                status.onDeck?.let { x_2.b0(it) },
                            ),
                        )
                    }
                }.toImmutableList()
            }

            // Plays are flat here; a period header is emitted whenever the period changes while
            // walking newest first.
            League.isHockey(game.leagueId) -> {
                game.plays?.plays?.reversed()?.let { plays ->
                    buildList {
                        // Starts at 0, so the first play with a non-zero period always gets a
                        // header; plays with a null period emit no header and leave the tracked
                        // period unchanged.
                        var period = 0
                        plays.forEachIndexed { index, play ->
                            val playPeriod = play.period ?: 0
                            if (play.period != null && playPeriod != period) {
                                add(
                                    PeriodState(
                                        "period-$playPeriod",
                                        play.period.period(game.leagueId, game.isPostSeason),
                                    ),
                                )
                                period = playPeriod
                            }

                            // Every play becomes a row; the key index counts from the end of the
                            // reversed list, giving the source position.
                            add(
                                PenaltyPlayState(
                                    "play-${plays.lastIndex - index}",
                                    play.event,
                                    play.getText(game.leagueId).orEmpty(),
                                    play.description.orEmpty(),
                                    game.team(play.teamId)?.shortName.orEmpty(),
                                    game.awayTeam?.shortName.orEmpty(),
                                    game.homeTeam?.shortName.orEmpty(),
                                    game.team(play.teamId)?.teamColor(teamResources),
                                    when (play.teamId) {
                                        // Only a team id matching the home or away id gets a name;
                                        // any other id, or null, gives an empty string.
                                        game.homeId -> game.homeTeam?.getName(true, true)?.format(false).orEmpty()
                                        game.awayId -> game.awayTeam?.getName(true, true)?.format(false).orEmpty()
                                        else -> ""
                                    },
                                    play.isScore,
                                    play.isPenalty,
                                    if (play.isScore) play.homeScore else null,
                                    if (play.isScore) play.awayScore else null,
                                    play.teamId != null && play.teamId == game.homeId,
                                ),
                            )
                        }
                    }.toImmutableList()
                } ?: persistentListOf()
            }

            else -> {
                // Same period-header walk as hockey, but headers carry both teams' abbreviations,
                // colors and score labels.
                game.plays?.plays?.reversed()?.let { plays ->
                    buildList {
                        var period = 0
                        // Holds the combined text of the previous play; string templates turn null
                        // parts into "null", so two plays with null text and null description also
                        // count as equal.
                        var lastPlay = ""
                        plays.forEachIndexed { index, play ->
                            val playPeriod = play.period ?: 0
                            if (play.period != null && playPeriod != period) {
                                add(
                                    ScorePeriodState(
                                        "period-$playPeriod",
                                        play.period.period(game.leagueId, game.isPostSeason),
                                        game.homeTeam?.displayAbbreviation().orEmpty(),
                                        game.awayTeam?.displayAbbreviation().orEmpty(),
                                        game.homeTeam?.teamColor(teamResources),
                                        game.awayTeam?.teamColor(teamResources),
                                        "${game.homeTeam?.getName(true, true)?.format(false).orEmpty()} Score",
                                        "${game.awayTeam?.getName(true, true)?.format(false).orEmpty()} Score",
                                    ),
                                )
                                period = playPeriod
                            }

                            // consecutive plays with the same text are shown once
                            val playText = "${play.getText(game.leagueId)}${play.description}"
                            // Only adjacent repeats are dropped; a header added just above stays
                            // even when the play after it is skipped as a repeat of the last play
                            // of the previous period.
                            if (lastPlay != playText) {
                                add(
                                    ScorePlayState(
                                        game.team(play.teamId)?.teamColor(teamResources),
                                        if (play.isScore) play.homeScore else null,
                                        if (play.isScore) play.awayScore else null,
                                        "play-${plays.lastIndex - index}",
                                        play.getText(game.leagueId).orEmpty(),
                                        play.description.orEmpty(),
                                        game.team(play.teamId)?.displayAbbreviation().orEmpty(),
                                        game.team(play.teamId)?.getName(true, true)?.format(false).orEmpty(),
                                        play.isScore,
                                        play.teamId != null && play.teamId == game.homeId,
                                    ),
                                )
                            }
                            // Updated for skipped plays too, so a run of three identical plays
                            // shows once.
                            lastPlay = playText
                        }
                    }.toImmutableList()
                } ?: persistentListOf()
            }
        }

        // Counted from the state before it is replaced, so the comparison below sees the old list.
        val existingScores = playsState.value.items.count { it is ScoringPlayState }
        val newScores = items.count { it is ScoringPlayState }
        // An empty result keeps the rows already shown instead of clearing them.
        val shownItems = items.ifEmpty { playsState.value.items }

        // The last flag is set only with showAll and more scoring rows than before: 3 before and 4
        // now gives true. When the new list is empty, newScores is 0 and the flag is false.
        playsState.value = PlaysUiState(
            if (shownItems.isEmpty()) {
                // A null live value counts as full coverage; a started game then gets
                // R.string.empty_string and a game not yet started gets the empty-plays message,
                // while limited coverage always gets the not-available message.
                if (gameProvider.state.value.live?.hasLimitedCoverage != true) {
                    if (gameProvider.state.value.hasStarted) R.string.empty_string else R.string.game_empty_plays
                } else {
                    R.string.game_plays_not_available
                }
            } else null,
            shownItems,
            existingScores < newScores && showAll,
        )
    }

    // Ordinal period, or overtime / shootout text past the regular periods
    private fun Int?.quarter(game: Game): String {
        // Leagues without an id cannot be mapped, so they fall through to the empty-string case
        // below.
        val leagueId = game.leagueId
        val postSeason = game.isPostSeason
        if (this == null || leagueId == null) return ""
        val regularPeriods = League.regularPeriods(leagueId)
        // If regularPeriods is 4, period 5 gives "OT" and period 6 gives "OT2", or "SO" for hockey
        // outside the postseason; baseball never gets overtime text.
        return if (this > regularPeriods && !League.isBaseball(leagueId)) {
            when {
                this == regularPeriods + 1 -> "OT"
                League.isHockey(leagueId) && !postSeason -> "SO"
                else -> "OT${this - regularPeriods}"
            }
        } else {
            // Periods within the regular count, and every baseball inning, are shown as ordinals.
            toOrdinal()
        }
    }
}
