/*
 * Turns a game's plays into the flat list of rows the scores screen shows, and picks the play
 * source by league. Football and hockey scores are walked in list order, and a period header row
 * is inserted each time the period number changes. Each baseball half-inning that has plays
 * becomes a header followed by its scoring plays. Other leagues yield no rows. The result replaces
 * the UI state unless it is empty, in which case the earlier items stay and an empty-state message
 * is picked from coverage, live status and league.
 */
package com.selterex.app.compose.screen.game.scores

import com.selterex.app.compose.screen.game.inningId
import com.selterex.app.compose.screen.team.ordinal
import com.selterex.app.ext.model.periodName
import com.selterex.app.ext.model.teamLogo
import com.selterex.app.ext.model.teamShortName
import com.selterex.app.model.teamFormatter
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.team
import com.selterex.domain.model.game.plays.football.FootballScoreType
import com.selterex.domain.model.league.League
import com.sports.schedules.football.ncaa.R

/**
 * Reads teamResources, resourceProvider, liveChecker and uiState from the view model, and assigns
 * _uiState exactly once at the end.
 */
internal suspend fun GameScoresViewModel.onGameScores(
    game: Game,
) {
    // Typed Any because period headers and score rows share one list, in the order they are
    // displayed.
    val uiItems: List<Any> = if (League.isFootball(game.leagueId)) {
        buildList {
            // Starting at 0 means a first score in quarter 1 differs from it and gets a header,
            // while a quarter value of 0 would never open one.
            var currentPeriod = 0
            // Headers follow list order: scores in quarters 1, 1, 2 yield header 1, two score
            // rows, header 2, one score row.
            game.plays?.footballScores?.forEachIndexed { index, goal ->
                val quarter = goal.quarter
                // A score with no quarter opens no header and is listed under the most recent one.
                if (quarter != null) {
                    val newPeriod = quarter.toInt()
                    if (newPeriod != currentPeriod) {
                        currentPeriod = newPeriod
                        add(
                            PeriodScoreRowState(
                                id = "period-$currentPeriod",
                                title = periodName(
                                    period = currentPeriod,
                                    leagueId = game.leagueId,
                                    isPostSeason = game.isPostSeason,
                                ),
                                homeTitle = game.homeTeam?.teamShortName().orEmpty(),
                                awayTitle = game.awayTeam?.teamShortName().orEmpty(),
                                homeLogo = game.homeTeam
                                    ?.teamLogo(teamResources = teamResources),
                                awayLogo = game.awayTeam
                                    ?.teamLogo(teamResources = teamResources),
                                homeTeamTitle = game.homeTeam?.teamFormatter(true, true)?.short(false).orEmpty(),
                                awayTeamTitle = game.awayTeam?.teamFormatter(true, true)?.short(false).orEmpty(),
                            )
                        )
                    }
                }
                // The team is nullable here; when it is null, the team title and name become empty
                // strings and the logo is null.
                val team = game.team(goal.teamId)
                // The id uses the index in the whole footballScores list, so score rows keep
                // distinct ids across headers.
                add(
                    ScoreRowState(
                        id = "play-$index",
                        title = when (goal.scoreType) {
                            FootballScoreType.Touchdown -> resourceProvider.getString(R.string.touchdown)
                            FootballScoreType.FieldGoal -> resourceProvider.getString(R.string.field_goal)
                            FootballScoreType.Safety -> resourceProvider.getString(R.string.safety)
                            FootballScoreType.ExtraPoint -> resourceProvider.getString(R.string.extra_point)
                            FootballScoreType.TwoPointConversion -> resourceProvider.getString(R.string.two_point_conversion)
                            // A score with no type gets a fixed English label instead of a string
                            // resource.
                            null -> "Score"
                        },
                        description = if (goal.time.isNullOrBlank()) {
                            // With no time, the description stands alone; with time 12:34 the row
                            // reads "12:34: " followed by the description.
                            goal.description.orEmpty()
                        } else {
                            "${goal.time}: ${goal.description.orEmpty()}"
                        },
                        teamTitle = team?.teamShortName().orEmpty(),
                        teamLogo = team?.teamLogo(teamResources = teamResources),
                        teamName = team?.teamFormatter(true, true)?.short(false).orEmpty(),
                        homeScore = goal.homeScore,
                        awayScore = goal.awayScore,
                        isHomeTeam = goal.teamId == game.homeId,
                        driveSummary = goal.driveSummary
                    )
                )
            }
        }
    } else if (League.isBaseball(game.leagueId)) {
        // Each half-inning maps to its own sub-list, and these are flattened afterwards; a null
        // source ends as an empty list through orEmpty.
        game.plays?.baseballScores?.l0()?.mapNotNull { inning ->
            val plays = inning.plays
            // Half-innings with null or empty plays are dropped, so they get no header either.
            if (plays.isNullOrEmpty()) {
                return@mapNotNull null
            }
            // The team comes from the half-inning, so every row in it shows that team's name and
            // logo, while isHomeTeam still checks each play's own teamId.
            val team = game.team(teamId = inning.teamId)
            buildList {
                add(
                    PeriodScoreRowState(
                        id = inningId(inning = inning),
                        title = if (inning.bottom) {
                            "Bottom of the ${inning.number.ordinal()}"
                        } else {
                            "Top of the ${inning.number.ordinal()}"
                        },
                        homeTitle = game.homeTeam?.teamShortName().orEmpty(),
                        awayTitle = game.awayTeam?.teamShortName().orEmpty(),
                        homeLogo = game.homeTeam?.teamLogo(teamResources = teamResources),
                        awayLogo = game.awayTeam?.teamLogo(teamResources = teamResources),
                        homeTeamTitle = game.homeTeam?.teamFormatter(true, true)?.short(false).orEmpty(),
                        awayTeamTitle = game.awayTeam?.teamFormatter(true, true)?.short(false).orEmpty(),
                    )
                )
                // Row ids join the inningId value with the play's index inside that half-inning,
                // because the index restarts at 0 for each half-inning.
                plays
                    .forEachIndexed { index, play ->
                        add(
                            ScoreRowState(
                                id = "score-${inningId(inning)}-$index",
                                title = play.event ?: "",
                                description = play.description?.replace("  ", " ").orEmpty(),
                                teamTitle = team?.teamShortName().orEmpty(),
                                teamLogo = team?.teamLogo(teamResources = teamResources),
                                teamName = team?.teamFormatter(true, true)?.short(false).orEmpty(),
                                homeScore = play.homeScore,
                                awayScore = play.awayScore,
                                isHomeTeam = play.teamId == game.homeId,
                                driveSummary = null
                            )
                        )
                    }
            }
        }?.flatten().orEmpty()
    } else if (League.isHockey(game.leagueId)) {
        buildList {
            var currentPeriod = 0
            // Same header logic as football, but keyed on goal.period instead of a quarter.
            game.plays?.scores?.forEachIndexed { index, goal ->
                val period = goal.period
                if (period != null) {
                    val newPeriod = period.toInt()
                    if (newPeriod != currentPeriod) {
                        currentPeriod = newPeriod
                        add(
                            PeriodScoreRowState(
                                id = "period-$currentPeriod",
                                title = periodName(
                                    period = currentPeriod,
                                    leagueId = game.leagueId,
                                    isPostSeason = game.isPostSeason,
                                ),
                                homeTitle = game.homeTeam?.teamShortName().orEmpty(),
                                awayTitle = game.awayTeam?.teamShortName().orEmpty(),
                                homeLogo = game.homeTeam?.teamLogo(
                                    teamResources = teamResources,
                                ),
                                awayLogo = game.awayTeam?.teamLogo(
                                    teamResources = teamResources,
                                ),
                                homeTeamTitle = game.homeTeam?.teamFormatter(true, true)?.short(false).orEmpty(),
                                awayTeamTitle = game.awayTeam?.teamFormatter(true, true)?.short(false).orEmpty(),
                            )
                        )
                    }
                }
                val team = game.team(goal.teamId)
                add(
                    ScoreRowState(
                        id = "play-$index",
                        title = if (goal.event.isNullOrBlank()) {
                            // With no event the title is just the localized goal string; an event
                            // value E gives "E" followed by that string.
                            resourceProvider.getString(R.string.goal)
                        } else {
                            "${goal.event} ${resourceProvider.getString(R.string.goal)}"
                        },
                        description = if (goal.time.isNullOrBlank()) {
                            goal.description.orEmpty()
                        } else {
                            "${goal.time}: ${goal.description.orEmpty()}"
                        },
                        teamTitle = team?.teamShortName().orEmpty(),
                        teamLogo = team?.teamLogo(teamResources = teamResources),
                        teamName = team?.teamFormatter(true, true)?.short(false).orEmpty(),
                        homeScore = goal.homeScore,
                        awayScore = goal.awayScore,
                        isHomeTeam = goal.teamId == game.homeId,
                        driveSummary = null
                    )
                )
            }
        }
    } else {
        // Other leagues produce no rows, which leads to the earlier items or an empty message.
        emptyList()
    }
    // Keep the items already shown when this update carries none.
    val items = kotlin.coroutines.f_2.J(uiItems)
        .ifEmpty {
            uiState.value.items
        }
    // Publishes items and the empty-state message together in one assignment.
    _uiState.value = GameScoresUiState(
        items = items,
        emptyStringId = if (items.isEmpty()) {
            // A message id is set only when neither new nor earlier items exist. Limited coverage
            // is checked before live status, which is checked before the pre-game messages.
            when {
                // These checks read currentGame(), not the game argument. The == true makes a null
                // live object or null flag count as full coverage.
                currentGame().live?.hasLimitedCoverage == true -> R.string.game_scores_not_available
                // While the game is in progress, hockey and baseball each get their own string,
                // and every other league gets a shared one.
                liveChecker.isInProgress() -> when {
                    League.isHockey(leagueId = currentGame().leagueId) -> {
                        R.string.game_empty_scores_ingame_nhl
                    }
                    League.isBaseball(leagueId = currentGame().leagueId) -> {
                        R.string.game_empty_scores_ingame_mlb
                    }
                    else -> R.string.game_empty_scores_ingame
                }
                else -> when {
                    // When the game is not in progress, baseball and hockey again get
                    // league-specific strings, with a shared fallback for the rest.
                    League.isBaseball(leagueId = currentGame().leagueId) -> {
                        R.string.game_empty_scores_mlb
                    }
                    League.isHockey(leagueId = currentGame().leagueId) -> {
                        R.string.game_empty_scores_nhl
                    }
                    else -> R.string.game_empty_scores
                }
            }
        } else {
            // Null tells the screen that rows exist and no empty message is needed.
            null
        },
    )
}
