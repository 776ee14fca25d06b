package app.lines.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.ButtonBarState
import app.game.detail.headerLabel
import app.game.detail.mediumScopeLabel
import app.game.detail.shortScopeLabel
import app.lifecycle.PauseResumeObserver
import app.repository.GameDetailsRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.GameStateHolder
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameLines
import com.selterex.domain.model.game.GameSpreadOutcome
import com.selterex.domain.model.game.GameTotalOutcome
import com.selterex.domain.model.game.PreviousGameResults
import com.selterex.domain.model.game.PreviousGames
import com.selterex.domain.model.game.currentLines
import com.selterex.domain.model.game.openingLines
import com.selterex.domain.model.game.spreadIsPrimary
import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.lines.LineType
import com.sports.schedules.football.ncaa.R
import common.log
import common.logTag
import datetime.toLocalDate
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The odds tab of the game held by [gameSource]: the game's current and opening lines of the
 * selected scope (from the game's payload), else its list odds, and the teams' previous games with
 * their results against the line (from the game's details, loaded while the tab shows).
 */
class GameOddsViewModel(
    private val gameSource: GameStateHolder,
    private val gameDetailsRepository: GameDetailsRepository,
    private val teamRepository: TeamRepository,
    private val resources: AppStrings,
) : ViewModel(), PauseResumeObserver {

    private val state = MutableStateFlow(OddsUiState(null, null, null, null))
    val uiState: StateFlow<OddsUiState> = state.asStateFlow()

    /** The previous games by line scope, as the game's details last brought them. */
    var previousGamesByScope: Map<LineScope, PreviousGames>? = null

    private var lineScopeIndex = 0
    private var previousGamesScopeIndex = 0
    // Sides (0 away, 1 home, 2 head to head) whose previous games are folded away.
    private val foldedRecords = mutableSetOf<Int>()
    private var detailsJob: Job? = null

    init {
        gameSource.asStateFlow().onEach { updateState() }.launchIn(viewModelScope)
    }

    override fun onResume() {
        detailsJob?.cancel()
        detailsJob = viewModelScope.launch {
            gameDetailsRepository.loadGameDetails(gameSource.gameId)
                .catch { log(5, "game details", it, logTag(this@GameOddsViewModel)) }
                .collect { details ->
                    // No details, or none with previous games, keep the ones shown.
                    details?.previousGames?.let {
                        previousGamesByScope = it
                        updateState()
                    }
                }
        }
    }

    override fun onPause() {
        detailsJob?.cancel()
        detailsJob = null
    }

    /** Shows the lines of the [index]th scope button. */
    fun onLineScopeButtonTap(index: Int) {
        lineScopeIndex = index
        updateState()
    }

    /** Shows the previous games with their results against the lines of the [index]th scope that has them. */
    fun onPreviousGamesToggle(index: Int) {
        previousGamesScopeIndex = index
        updateState()
    }

    /** Folds or unfolds the previous games of side [index] (0 away, 1 home, 2 head to head). */
    fun onRecordsToggle(index: Int) {
        if (!foldedRecords.remove(index)) foldedRecords.add(index)
        updateState()
    }

    fun updateState() {
        val game = gameSource.game.value ?: return
        val scopes = game.lines.orEmpty()
            .filter { (scope, byStatus) -> scope != LineScope.Unknown && byStatus.isNotEmpty() }
            .keys.sorted()
        val scope = scopes.getOrNull(lineScopeIndex) ?: scopes.firstOrNull()
        val lines = if (scope != null) lineRows(game, scope) else listOddsRows(game)
        val games = previousGameRows(game)
        state.value = OddsUiState(
            lines = lines.takeIf { it.isNotEmpty() }?.toImmutableList(),
            games = games.takeIf { it.isNotEmpty() }?.toImmutableList(),
            emptyMessage = R.string.game_empty_odds,
            scopeOptions = if (scopes.size > 1) {
                ButtonBarState(scopes.map { scopeLabel(it, scopes.size > 3) }.toImmutableList(), scopes.indexOf(scope), scopes.size > 3, null)
            } else {
                null
            },
        )
    }

    /** The header, then per team (away first) its current lines and, under them, the opening ones. */
    private fun lineRows(game: Game, scope: LineScope): List<ListItem> {
        val current = game.currentLines(scope)
        val open = game.openingLines(scope)
        val rows = mutableListOf<ListItem>(
            TeamsHeaderItem(scopeLabel(scope), resources.getFormattedString(headerLabel(LineType.Spread)), resources.getFormattedString(headerLabel(LineType.Total))),
        )
        listOf(game.awayId, game.homeId).forEachIndexed { side, teamId ->
            // The away side's total reads as the over, the home side's as the under.
            val over = side == 0
            current?.let { lines ->
                val team = lines.teamLines.firstOrNull { it.teamId == teamId }
                rows += CurrentLinesSection(
                    "current-$scope-$teamId",
                    listOf(
                        LineCell(teamName(teamId), team?.moneyLine?.let { resources.getFormattedString(R.string.odds_moneyline, it) }),
                        LineCell(team?.spread.orEmpty(), team?.spreadOdds),
                        LineCell(total(lines, over), if (over) lines.overOdds else lines.underOdds),
                    ).toImmutableList(),
                )
            }
            open?.let { lines ->
                val team = lines.teamLines.firstOrNull { it.teamId == teamId }
                rows += OpenRow(
                    listOf(
                        team?.moneyLine?.let { resources.getFormattedString(R.string.odds_moneyline, it) }.orEmpty(),
                        team?.spread.orEmpty(),
                        total(lines, over),
                    ).toImmutableList(),
                    "open-$scope-$teamId",
                )
            }
        }
        return rows
    }

    /** A game without lines but with list odds shows them on one card. */
    private fun listOddsRows(game: Game): List<ListItem> {
        val odds = game.listOdds ?: return emptyList()
        val parts = listOfNotNull(
            if (game.spreadIsPrimary) {
                odds.spread
            } else {
                listOfNotNull(
                    odds.awayMoneyLine?.let { "${teamName(game.awayId)} $it" },
                    odds.homeMoneyLine?.let { "${teamName(game.homeId)} $it" },
                ).joinToString("  ")
            },
            odds.total?.let { resources.getFormattedString(R.string.odds_over_under, it) },
        ).filter { it.isNotBlank() }
        return if (parts.isEmpty()) emptyList() else listOf(PanelItem(parts.joinToString("  ·  ")))
    }

    /** Per side (away, home, head to head) a card with its name, then its previous games unless folded. */
    private fun previousGameRows(game: Game): List<ListItem> {
        val byScope = previousGamesByScope ?: return emptyList()
        val scopes = byScope.keys.filter { it != LineScope.Unknown }.sorted()
        val scope = scopes.getOrNull(previousGamesScopeIndex) ?: scopes.firstOrNull() ?: return emptyList()
        val previous = byScope.getValue(scope)
        val sides = listOf(
            resources.getFormattedString(R.string.odds_previous_games, teamName(game.awayId)) to previous.away,
            resources.getFormattedString(R.string.odds_previous_games, teamName(game.homeId)) to previous.home,
            resources.getFormattedString(R.string.odds_head_to_head) to previous.headToHead,
        )
        val rows = mutableListOf<ListItem>()
        sides.forEachIndexed { side, (title, results) ->
            if (results.isNullOrEmpty()) return@forEachIndexed
            rows += PanelItem(title)
            if (side in foldedRecords) return@forEachIndexed
            val teamId = when (side) {
                0 -> game.awayId
                1 -> game.homeId
                else -> null
            }
            results.forEach { rows += RecordRow("previous-$side-${it.gameId}", previousGameLabel(it, teamId)) }
        }
        return rows
    }

    /**
     * "Sep 5 at BRH W 31-17 -3.5 W o52.5 U" for a team's game ([teamId] the team), "Sep 5 KBY at BRH
     * 31-17" for a game of the two teams; the line's parts only where the game has them.
     */
    private fun previousGameLabel(result: PreviousGameResults, teamId: Int?): String {
        val parts = mutableListOf(resources.formatShortDate(result.date.toLocalDate))
        if (teamId != null) {
            val home = result.homeTeamId == teamId
            val opponent = teamName(if (home) result.awayTeamId else result.homeTeamId)
            parts += resources.getFormattedString(if (home) R.string.odds_vs else R.string.odds_at, opponent)
            val outcome = when (result.winningTeamId) {
                null -> R.string.odds_result_tie
                teamId -> R.string.odds_result_win
                else -> R.string.odds_result_loss
            }
            parts += resources.getFormattedString(outcome, result.result)
        } else {
            parts += resources.getFormattedString(R.string.odds_at_game, teamName(result.awayTeamId), teamName(result.homeTeamId))
            parts += result.result
        }
        result.spread?.let { spread -> parts += listOfNotNull(spread, result.spreadOutcome?.toSpreadLetter()).joinToString(" ") }
        result.total?.let { total -> parts += listOfNotNull(total, result.totalOutcome?.toTotalLetter()).joinToString(" ") }
        return parts.joinToString("  ")
    }

    private fun total(lines: GameLines, over: Boolean): String =
        lines.total?.let { resources.getFormattedString(if (over) R.string.odds_over else R.string.odds_under, it) }.orEmpty()

    private fun teamName(teamId: Int): String = teamRepository.findTeam(teamId)?.shortName.orEmpty()

    /** The scope's label: the short form when the bar holds more than three scopes. */
    private fun scopeLabel(scope: LineScope, short: Boolean = false): String =
        resources.getFormattedString(if (short) shortScopeLabel(scope) else mediumScopeLabel(scope))
}

private fun GameSpreadOutcome.toSpreadLetter(): String? = when (this) {
    GameSpreadOutcome.Win -> "W"
    GameSpreadOutcome.Loss -> "L"
    GameSpreadOutcome.Push -> "P"
    GameSpreadOutcome.Unknown -> null
}

private fun GameTotalOutcome.toTotalLetter(): String? = when (this) {
    GameTotalOutcome.Over -> "O"
    GameTotalOutcome.Under -> "U"
    GameTotalOutcome.Push -> "P"
    GameTotalOutcome.Unknown -> null
}
