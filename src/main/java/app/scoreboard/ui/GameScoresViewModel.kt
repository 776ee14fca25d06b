/*
 * Turns each game update from the shared game state into a list of score rows for one game screen
 * and publishes that list through a state flow. The init block collects the game flow on the given
 * dispatcher inside the view model scope. Each emission runs buildScoreItems, which picks a branch
 * by sport. Football and hockey plays get a period header whenever the period changes, and
 * baseball innings go through addInningItems as an inning header followed by its plays. When
 * nothing is built, the rows already published stay, and an empty-state message is chosen only if
 * the list is still empty.
 */
package app.scoreboard.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.periods.formatPeriodLabel
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.GameStateHolder
import app.scores.TeamLogoResolver
import a9.TeamNameMode as TeamDisplayNameStyle
import a9.getTeamDisplayName as teamDisplayName
import a9.resolveTeamNameForConfig
import app.util.shortNameTruncated
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.hasLimitedCoverage
import com.selterex.domain.model.game.isBaseball
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isPostSeason
import com.selterex.domain.model.game.sport
import com.selterex.domain.model.game.team
import com.selterex.domain.model.game.plays.baseball.Inning
import com.selterex.domain.model.game.plays.football.FootballScoreType
import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.player.headshotUrl
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GameScoresViewModel(
    private val gameState: GameStateHolder,
    private val resources: AppStrings,
    private val teamResources: TeamLogoResolver,
    dispatcher: CoroutineDispatcher,
    private val appConfig: AppViewModel
) : ViewModel() {

    /**
     * Starts with no rows, no message and false, so collectors have a value before the first game
     * arrives; only buildScoreItems writes to it afterwards.
     */
    private val scoresState = MutableStateFlow(ScoreItemsState(persistentListOf(), null, false))
    val scoresFlow: StateFlow<ScoreItemsState> = scoresState.asStateFlow()

    /** The id of the game shown, as the play-details sheet takes it. */
    val gameId: String get() = gameState.gameId.toString()

    /**
     * Collection lasts until viewModelScope is cancelled; flowOn moves the upstream game flow and
     * the onEach handler onto the dispatcher, so list building runs off the collecting context.
     */
    init {
        gameState.game
            .onEach(::onGameUpdate)
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    private suspend fun onGameUpdate(game: Game?) {
        buildScoreItems(game)
    }

    private suspend fun buildScoreItems(game: Game?) {
        // A null game publishes nothing, so the flow keeps its last state rather than clearing the
        // rows.
        if (game == null) return
        val nameStyle = TeamDisplayNameStyle.FetchContinuation
        val builtItems: List<ScoreItem> = buildList {
            when (game.sport) {
                Sport.Football -> game.plays?.footballScores?.let { scores ->
                    var previousPeriod = 0
                    scores.forEachIndexed { idx, score ->
                        val period = score.quarter?.toInt()
                        // previousPeriod starts at 0, so a header goes in before the first play of
                        // each new period, and period 0 never gets one; for quarters 1, 1, 2,
                        // headers come before plays 0 and 2. A null quarter adds no header and
                        // leaves previousPeriod unchanged.
                        if (period != null && period != previousPeriod) {
                            previousPeriod = period
                            add(
                                ScoreHeaderItem(
                                    "period-$period",
                                    formatPeriodLabel(
                                        game.appLeague,
                                        period,
                                        game.isPostSeason
                                    ),
                                    game.homeTeam?.let { it.shortNameTruncated(6) } ?: "",
                                    game.awayTeam?.let { it.shortNameTruncated(6) } ?: "",
                                    game.awayTeam?.let { teamResources.resolveLogo(it, false, false) },
                                    game.homeTeam?.let { teamResources.resolveLogo(it, false, false) },
                                    game.homeTeam
                                        ?.let {
                                            teamDisplayName(it, nameStyle).text(withSubtitle = false)
                                        }
                                        ?: "",
                                    game.awayTeam
                                        ?.let {
                                            teamDisplayName(it, nameStyle)
                                                .text(withSubtitle = false)
                                        }
                                        ?: ""
                                )
                            )
                        }
                        // When game.team returns null, the short name and display name below
                        // become empty and the logo null.
                        val team = game.team(score.teamId)
                        // A missing score type falls back to the literal "Score", while Unknown
                        // goes through the R.string.score resource instead.
                        val summary = score.scoreType?.let { type ->
                            resources.getFormattedString(
                                when (type) {
                                    FootballScoreType.Touchdown -> R.string.touchdown
                                    FootballScoreType.FieldGoal -> R.string.field_goal
                                    FootballScoreType.Safety -> R.string.safety
                                    FootballScoreType.ExtraPoint -> R.string.extra_point
                                    FootballScoreType.TwoPointConversion -> R.string.two_point_conversion
                                    FootballScoreType.Unknown -> R.string.score
                                }
                            )
                        } ?: "Score"
                        // The key uses the play's index, and the description gets the clock
                        // prefixed when it is not blank, e.g. time "5:32" gives "5:32: " before
                        // the description; homeTeamScored is true only when the scoring team id
                        // equals the home id.
                        add(
                            ScoringPlayItem(
                                "play-$idx",
                                summary,
                                score.time?.takeIf(String::isNotBlank)?.let { "$it: ${score.description.orEmpty()}" }
                                    ?: score.description.orEmpty(),
                                team?.let { it.shortNameTruncated(6) }.orEmpty(),
                                team?.let { teamResources.resolveLogo(it, false, false) },
                                team?.let { teamDisplayName(it, nameStyle).text(withSubtitle = false) }.orEmpty(),
                                score.homeScore,
                                score.awayScore,
                                score.teamId == game.homeId,
                                score.driveSummary
                            )
                        )
                    }
                }

                // Innings are reversed before adding, so they show in the opposite order to how
                // the game lists them; addInningItems appends each one straight into this list.
                Sport.Baseball -> game.plays?.baseballScores?.reversed()?.forEach { inning ->
                    addInningItems(this, game, inning)
                }

                Sport.Hockey -> game.plays?.scores?.let { plays ->
                    var previousPeriod = 0
                    plays.forEachIndexed { idx, play ->
                        val period = play.period?.toInt()
                        // Same period-change rule as the football branch, driven by the hockey
                        // play's period.
                        if (period != null && period != previousPeriod) {
                            previousPeriod = period
                            add(
                                ScoreHeaderItem(
                                    "period-$period",
                                    formatPeriodLabel(
                                        game.appLeague,
                                        period,
                                        game.isPostSeason
                                    ),
                                    game.homeTeam?.let { it.shortNameTruncated(6) } ?: "",
                                    game.awayTeam?.let { it.shortNameTruncated(6) } ?: "",
                                    game.awayTeam?.let { teamResources.resolveLogo(it, false, false) },
                                    game.homeTeam?.let { teamResources.resolveLogo(it, false, false) },
                                    game.homeTeam
                                        ?.let { teamDisplayName(it, nameStyle).text(withSubtitle = false) }
                                        ?: "",
                                    game.awayTeam
                                        ?.let { teamDisplayName(it, nameStyle).text(withSubtitle = false) }
                                        ?: ""
                                )
                            )
                        }
                        val team = game.team(play.teamId)
                        // A non-blank event is placed before the goal text with a space between
                        // them; a null or blank event leaves just the goal text.
                        val summary = play.event?.takeIf(String::isNotBlank)
                            ?.let { "$it ${resources.getFormattedString(R.string.goal)}" }
                            ?: resources.getFormattedString(R.string.goal)
                        // Hockey rows pass null in the last slot, where football passes the drive
                        // summary.
                        add(
                            ScoringPlayItem(
                                "play-$idx",
                                summary,
                                play.time?.takeIf(String::isNotBlank)?.let { "$it: ${play.description.orEmpty()}" }
                                    ?: play.description.orEmpty(),
                                team?.let { it.shortNameTruncated(6) }.orEmpty(),
                                team?.let { teamResources.resolveLogo(it, false, false) },
                                team?.let { teamDisplayName(it, nameStyle).text(withSubtitle = false) }.orEmpty(),
                                play.homeScore,
                                play.awayScore,
                                play.teamId == game.homeId,
                                null
                            )
                        )
                    }
                }

                // These sports build no rows, so the fallback and empty-message logic below decide
                // what is shown.
                Sport.Basketball -> Unit
                Sport.Unknown -> Unit
            }
        }

        var items = builtItems.toImmutableList()
        // Nothing new was built: keep showing the items already published
        if (items.isEmpty()) {
            items = scoresFlow.value.items
        }
        // The message is chosen only when there are still no rows, and it reads the latest game
        // from gameState rather than the game passed in. The checks run in order: no game, limited
        // coverage, in progress with sport-specific text, then sport-specific idle text. For
        // example, a baseball game that is not in progress and has full coverage gets
        // game_empty_scores_mlb.
        val message = if (items.isEmpty()) {
            val current = gameState.game.value
            when {
                current == null -> R.string.empty_string
                current.hasLimitedCoverage -> R.string.game_scores_not_available
                gameState.isInGame() -> when {
                    current.isHockey -> R.string.game_empty_scores_ingame_nhl
                    current.isBaseball -> R.string.game_empty_scores_ingame_mlb
                    else -> R.string.game_empty_scores_ingame
                }

                current.isBaseball -> R.string.game_empty_scores_mlb
                current.isHockey -> R.string.game_empty_scores_nhl
                else -> R.string.game_empty_scores
            }
        } else null
        // The third state field takes whatever appConfig.refreshStandings returns, and that call
        // is made on every rebuild.
        val coverageLimited = appConfig.refreshStandings()
        scoresState.value = ScoreItemsState(items, message, coverageLimited)
    }

    /**
     * Appends one inning's rows to targetList: a header, then one BaseballScore per play, in play
     * order.
     */
    private fun addInningItems(
        targetList: MutableList<ScoreItem>,
        game: Game,
        inning: Inning
    ) {
        val plays = inning.plays.orEmpty()
        // An inning without plays adds nothing, not even its header.
        if (plays.isEmpty()) return

        val scoringTeam = game.team(inning.teamId)
        // The visible team name comes from resolveTeamNameForConfig with appConfig, while the last
        // field uses the FetchContinuation display name, the same style buildScoreItems uses.
        val header = InningHeader(
            inning.key,
            inning.label,
            scoringTeam?.let { resolveTeamNameForConfig(it, appConfig, false, false).text(withSubtitle = false) }
                .orEmpty(),
            scoringTeam?.let { teamResources.resolveLogo(it, false, false) },
            scoringTeam?.let {
                teamDisplayName(
                    it,
                    TeamDisplayNameStyle.FetchContinuation
                ).text(withSubtitle = false)
            }.orEmpty()
        )

        // Keys combine the inning key and the play index, e.g. inning key k and the third play
        // give score-k-2, so keys repeat only if inning keys do.
        val scores = plays.mapIndexed { index, play ->
            val scoringHeadshot = scoringTeam?.headshotUrl(play.playerId)
            // Headshots come only from the scoring team. scoreHeadshotUrls drops the main player's
            // id, then any id with no headshot URL; it is null when scoringPlayerIds is null and
            // empty when scoringTeam is null. playDetailsId is set only when the play has details.
            BaseballScore(
                key = "score-${inning.key}-$index",
                summary = play.event.orEmpty(),
                description = play.description.orEmpty(),
                headshotUrl = scoringHeadshot,
                scoreHeadshotUrls = play.scoringPlayerIds
                    ?.filterNot { it == play.playerId }
                    ?.mapNotNull { scoringTeam?.headshotUrl(it) }
                    ?.toSet(),
                homeScore = play.homeScore,
                awayScore = play.awayScore,
                homeShortName = game.homeTeam?.shortName.orEmpty(),
                awayShortName = game.awayTeam?.shortName.orEmpty(),
                homeTeamScored = play.teamId == game.homeId,
                playDetailsId = play.id?.takeIf { play.hasDetails }
            )
        }

        // The header is added before the scores so it heads its own inning's rows.
        targetList += header
        targetList += scores
    }
}
