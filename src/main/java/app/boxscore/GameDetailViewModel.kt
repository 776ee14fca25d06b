/*
 * Builds the boxscore screen state for one game, switching between a game-wide summary (linescore,
 * side-by-side team stats, game notes) and one team's player stat tables according to the selected
 * button-bar entry. Each emission of gameSource.game triggers a rebuild, and so does onToggle for
 * the current game. Both run on the injected dispatcher under parseMutex, so rebuilds never
 * overlap. tabState holds the bar and is exposed as onPin, while each rebuild writes messageState,
 * exposed as section.
 */
package app.boxscore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.ButtonBarState
import app.events.AppInfo
import legends.legendRowState
import links.PlayerScreenLink
import app.table2.PlayerLink
import com.selterex.app.model.TeamAdvantage
import a9.toHandType
import app.repository.LegendsRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.GameStateHolder
import app.scores.ThemeStateHolder
import app.table2.HorizontalScrollSectionState
import app.table2.Header as TableHeader
import app.table2.PlayerRow
import app.table2.Row as TableRow
import app.table2.TableRowStat
import app.table2.TextItem
import app.tabs.BoxscoreTab
import app.tabs.title
import app.util.shortNameTruncated
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.game.Boxscore
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.hasLimitedCoverage
import com.selterex.domain.model.game.isBaseball
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.stats.substituteBatter
import com.selterex.domain.model.stats.game.order
import com.selterex.domain.model.stats.game.secondary
import com.selterex.domain.response.LegendKey
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GameDetailViewModel(
    private val gameSource: GameStateHolder,
    private val appConfig: AppViewModel,
    private val resources: AppStrings,
    private val appInfo: AppInfo,
    private val themeProvider: ThemeStateHolder,
    private val legendsRepository: LegendsRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Key passed to legendRowState to fetch the row backgrounds used in the per-team ScoreState.
     */
    private val legendKey = LegendKey("gp")

    /**
     * Serialises parseStats between the flow collector and onToggle, so two rebuilds never
     * interleave their writes to messageState.
     */
    private val parseMutex = Mutex()

    /**
     * Placeholder shown until the first rebuild writes a real state.
     */
    private val messageState = MutableStateFlow<BoxScoreUiState>(ListState(R.string.empty_string))
    val section = messageState.asStateFlow()

    /**
     * Initialisers run in declaration order, so tabState is set before the init block starts
     * collecting, and parseStats can read it from the first emission.
     */
    private val tabState = MutableStateFlow<ButtonBarState?>(initialTab())
    val onPin = tabState.asStateFlow()

    init {
        // Collection lives in viewModelScope and ends when the ViewModel is cleared. flowOn moves
        // the onEach work onto the dispatcher.
        gameSource.game
            .onEach { parseMutex.withLock { parseStats(it) } }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /** Selects a part of the button bar and shows it for the current game. */
    fun onToggle(index: Int) {
        // A null bar (limited coverage) makes toggling a no-op.
        val tabs = tabState.value ?: return
        // Reselecting the current entry skips a pointless rebuild.
        if (index == tabs.selectedIndex) return
        tabState.value = tabs.withSelectedIndex(index)
        // currentGame() is evaluated only after the lock is held, so the rebuild uses the latest
        // game at that moment.
        viewModelScope.launch(dispatcher) { parseMutex.withLock { parseStats(currentGame()) } }
    }

    private fun initialTab(): ButtonBarState? {
        val game = currentGame()
        // Limited-coverage games get no bar, which leaves parseStats on the Game tab permanently.
        if (game?.hasLimitedCoverage == true) return null

        // Labels follow BoxscoreTab.entries order, and parseStats maps selectedIndex back through
        // that same order, so the two must stay aligned.
        return ButtonBarState(
            labels = BoxscoreTab.entries.map { it.title(currentGame(), resources) }.toImmutableList(),
            selectedIndex = BoxscoreTab.entries.indexOf(BoxscoreTab.Game),
            scrollable = false,
            expandIndex = null,
        )
    }

    /**
     * A null game leaves the current state untouched.
     */
    private suspend fun parseStats(game: Game?) {
        if (game != null) {
            val selectedTab = tabState.value?.let { BoxscoreTab.entries[it.selectedIndex] } ?: BoxscoreTab.Game
            when (selectedTab) {
                BoxscoreTab.Away -> parseStats2(game, false)
                BoxscoreTab.Home -> parseStats2(game, true)
                BoxscoreTab.Game -> {
                    val boxscore = game.boxscore
                    val message = mutableListOf<BoxScoreSection>()
                    // Linescore entries become three parallel lists, one cell per entry, with
                    // missing text as "" and each entry's bold flag copied to all three cells. For
                    // example, entries labelled "1" and "T" give headers [1, T] and two cells each
                    // for home and away.
                    if (boxscore?.linescore?.isNotEmpty() == true) {
                        val label = mutableListOf<Value>()
                        val home = mutableListOf<Value>()
                        val away = mutableListOf<Value>()
                        boxscore.linescore?.forEach {
                            label.add(Value(it.label ?: "", it.isBold))
                            home.add(Value(it.values?.home ?: "", it.isBold))
                            away.add(Value(it.values?.away ?: "", it.isBold))
                        }

                        if (label.isNotEmpty()) {
                            message += Linescore(
                                headers = label.toImmutableList(),
                                home = home.toImmutableList(),
                                away = away.toImmutableList(),
                            )
                        }
                    }

                    // Each non-empty stat section adds a header holding both team names from
                    // shortNameTruncated(6), or "" when a team is missing.
                    boxscore?.stats?.forEachIndexed { sectionIndex, section ->
                        if (section.stats.isNotEmpty()) {
                            message += Header(
                                key = "section-$sectionIndex",
                                label = section.label,
                                homeName = game.homeTeam?.shortNameTruncated(6).orEmpty(),
                                awayName = game.awayTeam?.shortNameTruncated(6).orEmpty(),
                            )

                            // advantageByOrder compares the two values using the stat's order.
                            // Only the side it returns is marked as having the advantage, and any
                            // other result marks neither. Keys such as "stat-1-3" are unique per
                            // section and stat position.
                            section.stats.forEachIndexed { statIndex, stat ->
                                val isFavorite = TeamAdvantage.advantageByOrder(
                                    away = stat.awayValue,
                                    home = stat.homeValue,
                                    order = stat.order
                                )

                                message += Row(
                                    key = "stat-$sectionIndex-$statIndex",
                                    label = stat.label,
                                    indent = stat.secondary,
                                    homeStat = TableRowStat(stat.homeValue, null, advantage = isFavorite == TeamAdvantage.Home),
                                    awayStat = TableRowStat(stat.awayValue, null, advantage = isFavorite == TeamAdvantage.Away)
                                )
                            }
                        }
                    }

                    // Game-level notes come after the stats. toNoteSection drops sections with
                    // nothing usable.
                    boxscore?.notes?.game?.forEach { section ->
                        section.toNoteSection()?.also { message += it }
                    }

                    // When nothing was built, the message is chosen in this order: limited
                    // coverage first, then the empty string when ads are enabled, else the generic
                    // empty text.
                    messageState.value = if (message.isNotEmpty()) {
                        SectionsState(message.toImmutableList())
                    } else {
                        ListState(when {
                            game.hasLimitedCoverage -> R.string.game_stats_not_available
                            appConfig.isAdsEnabled() -> R.string.empty_string
                            else -> R.string.game_empty_stats
                        })
                    }
                }
            }
        }
    }

    /**
     * Builds one team's player tables. A missing team returns early and keeps whatever state was
     * shown before.
     */
    private suspend fun parseStats2(game: Game, isHome: Boolean) {
        val team = if (isHome) {
            game.homeTeam
        } else {
            game.awayTeam
        } ?: return

        // Each player stat group becomes one horizontal scroll section. Groups with no players on
        // this side are skipped, but index keeps the group's original position, which feeds the
        // keys and the pitcher check.
        val stats = game.boxscore?.playerStats?.mapIndexedNotNull { index, stats ->
            val players = if (isHome) {
                stats.homePlayers
            } else {
                stats.awayPlayers
            }

            if (players.isNullOrEmpty()) return@mapIndexedNotNull null
            // hasHeadshots comes from appConfig.refreshStandings(), the same call that feeds
            // ScoreState below.
            val hasHeadshots = appConfig.refreshStandings()

            HorizontalScrollSectionState.create(
                resources = resources,
                sectionKey = "player-${team.id}-$index",
                header = TableHeader(
                    "header-${team.id}-$index",
                    persistentListOf(stats.label.uppercase()),
                    stats.headers.toImmutableList(),
                    null,
                ),
                rows = players.map { row ->
                    val player = row.player
                    val isBaseball = game.isBaseball
                    // In baseball, the first stat group is treated as the pitchers. This drives
                    // the summary text, the substitute flag and the highlight.
                    val isPitcher = isBaseball && index == 0
                    // A player link is attached only when the app has player details and the id is
                    // non-blank. Otherwise the row has no link.
                    val playerId = player.id.takeIf { appInfo.app.hasPlayerDetails && !it.isNullOrBlank() }
                    val summary = if (isPitcher) {
                        pitcherSummary(player)
                    } else {
                        // Position and jersey are joined with a space and nulls are skipped, so
                        // the result is "SS 12", or just "12" when there is no position.
                        listOfNotNull(player.position, player.jersey).joinToString(" ")
                    }

                    TableRow(
                        playerId?.let {
                            PlayerLink(
                                PlayerScreenLink(
                                    playerId = it,
                                    teamId = team.id,
                                )
                            )
                        },
                        persistentListOf(
                            PlayerRow(
                                player.firstInitialLast,
                                summary,
                                player.headshotUrl(team),
                                null,
                                player.hand?.let { toHandType(it) },
                                player.substituteBatter && !isPitcher
                            )
                        ),
                        row.stats.map { TextItem(it) }.toImmutableList(),
                        // Pitchers credited with the win, loss or save are highlighted
                        game.takeIf {
                            // Requiring a non-blank id stops a blank player id from matching a
                            // blank decision id. Rows that do not match get a null highlight.
                            isPitcher && player.id?.isNotBlank() == true && (
                                    it.listComplete?.winningPitcher?.id == player.id ||
                                    it.listComplete?.losingPitcher?.id == player.id ||
                                    it.listComplete?.savingPitcher?.id == player.id
                            )
                        }?.let {
                            themeProvider.getThemeState().highlight
                        },
                    )
                },
                hasHeadshots = hasHeadshots,
            )
        }

        // Team-specific notes are mapped the same way as game notes.
        val notes = if (isHome) {
            game.boxscore?.notes?.homeTeam
        } else {
            game.boxscore?.notes?.awayTeam
        }?.mapNotNull { it.toNoteSection() }

        when {
            // When no table was built, the notes are dropped and the message follows the same
            // precedence as the Game tab, using the player-stat strings.
            stats.isNullOrEmpty() -> messageState.value = ListState(
                when {
                    game.hasLimitedCoverage -> R.string.game_player_stats_not_available
                    appConfig.isAdsEnabled() -> R.string.empty_string
                    else -> R.string.game_empty_player_stats
                }
            )
            else -> messageState.value = ScoreState(
                teamId = team.id,
                sections = stats.toImmutableList(),
                notes = notes?.toImmutableList(),
                backgrounds = legendsRepository.legendRowState(team.leagueId, legendKey),
                hasHeadshots = appConfig.refreshStandings()
            )
        }
    }

    /**
     * A section with a null label is titled "Notes". Notes whose label or value is blank are
     * dropped, which is what the !! rely on. Returns null when no notes remain, so callers add
     * nothing.
     */
    private fun Boxscore.Notes.Section.toNoteSection(): NotesSection? {
        val sectionLabel = label ?: "Notes"
        return notes
            ?.mapNotNull {
                if (it.label.isNullOrBlank() || it.value.isNullOrBlank()) return@mapNotNull null
                Note(it.label!!, it.value!!)
            }?.takeIf { it.isNotEmpty() }?.let { NotesSection(sectionLabel, it.toImmutableList()) }
    }

    /**
     * Appends the decision and record to the jersey. For example, jersey "34" for the winning
     * pitcher with record "10-3" gives "34 • W 10-3". Only the first matching role (W, then L,
     * then S) is used. A null id returns the jersey alone. The game is read from currentGame(),
     * not from the game being parsed.
     */
    private fun pitcherSummary(player: RosterPlayer): String {
        val game = currentGame() ?: return ""

        var summary = player.jersey ?: ""
        if (player.id == null) return summary
        if (game.listComplete?.winningPitcher?.id == player.id) {
            summary += " • W ${game.listComplete?.winningPitcher?.stats?.record ?: ""}"
        } else if (game.listComplete?.losingPitcher?.id == player.id) {
            summary += " • L ${game.listComplete?.losingPitcher?.stats?.record ?: ""}"
        } else if (game.listComplete?.savingPitcher?.id == player.id) {
            summary += " • S ${game.listComplete?.savingPitcher?.stats?.record ?: ""}"
        }

        return summary
    }

    /**
     * The latest value held by gameSource.game, which may be null.
     */
    fun currentGame() = gameSource.game.value
}
