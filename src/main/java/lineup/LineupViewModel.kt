/*
 * Builds lineup screen state for a game. The init block collects the shared game flow and rebuilds
 * the state on each emission, turning the preview lineup for the selected side into table sections
 * or a message. The button bar's labels come from the game present at construction. Its selected
 * index decides which side's players and team each parse uses.
 */
package lineup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.ButtonBarState
import app.events.AppInfo
import app.gamecells.PlayerRef
import app.gamecells.resolveTeamNameForConfig
import app.gamecells.toHandType
import app.repository.LegendsRepository
import app.schedule.CollectingFlow
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.GameStateHolder
import app.stats.create
import app.table2.Header
import app.table2.HorizontalScrollSectionState
import app.table2.PlayerLink
import app.table2.PlayerRow
import app.table2.Row
import app.table2.TextItem
import app.team.TeamSide
import app.ui.util.resolveAndWrap
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.hasStarted
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.substituteBatter
import com.selterex.domain.response.LegendKey
import com.sports.schedules.football.ncaa.R
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class LineupViewModel(
    val gameState: GameStateHolder,
    val appConfig: AppViewModel,
    val appInfo: AppInfo,
    val resources: AppStrings,
    val legendsRepository: LegendsRepository,
    val scope: CoroutineDispatcher,
) : ViewModel() {
    val legendKey = LegendKey("lu")
    /**
     * Starts as an empty-string message until a non-null game is parsed; a null game leaves the
     * previous state in place.
     */
    val lineupStateFlow = MutableStateFlow<LineupState>(LineupMessage(R.string.empty_string))
    val lineupFlow = lineupStateFlow.asStateFlow()
    /**
     * Holds one label per TeamSide entry, in enum order, with the Away index selected first. A
     * missing game or team gives an empty label.
     */
    val sectionsState = MutableStateFlow(
        ButtonBarState(
            TeamSide.entries.map { teamSide ->
                val game = gameState.game.value
                when (teamSide) {
                    TeamSide.Away -> game?.awayTeam?.let { resolveTeamNameForConfig(it, appConfig).format(false) }
                    TeamSide.Home -> game?.homeTeam?.let { resolveTeamNameForConfig(it, appConfig).format(false) }
                } ?: ""
            }.toImmutableList(),
            TeamSide.entries.indexOf(TeamSide.Away),
            false,
            null,
        )
    )
    val sectionsFlow = sectionsState.asStateFlow()

    init {
        // flowOn moves this flow's upstream onto the injected dispatcher, and launchIn ties
        // collection to viewModelScope, so it ends when the ViewModel is cleared.
        CollectingFlow(gameState.game, ::parseLineup, 6).flowOn(scope).launchIn(viewModelScope)
    }

    suspend fun parseLineup(game: Game?) {
        if (game == null) {
            return
        }
        val lineup = game.preview?.lineup
        // The side is read from the button bar on every run. With the initial selection (the Away
        // index), this picks the away team here and awayPlayers below.
        val team = when (TeamSide.entries[sectionsFlow.value.selectedIndex]) {
            TeamSide.Away -> game.awayTeam
            TeamSide.Home -> game.homeTeam
        }
        // Sections with no players for the chosen side are dropped, but sectionIndex keeps the
        // original position. For example, if section 1 is skipped, section 2 still gets the keys
        // header-2 and row-2.
        val sections = lineup?.mapIndexedNotNull { sectionIndex, section ->
            val players = when (TeamSide.entries[sectionsFlow.value.selectedIndex]) {
                TeamSide.Away -> section.awayPlayers
                TeamSide.Home -> section.homePlayers
            }
            if (!players.isNullOrEmpty()) {
                val header = Header(
                    "header-$sectionIndex",
                    persistentListOf(section.label.uppercase(Locale.ROOT)),
                    section.headers.toImmutableList(),
                    null,
                )
                val rows = players.mapIndexed { playerIndex, stats ->
                    val app = appInfo.app
                    val id = stats.player.id
                    val teamId = team?.id
                    // A player link needs player-detail support in the app, a non-blank player id
                    // and a team id; if any is missing, the row has no link.
                    val playerRef = if (app.hasPlayerDetails && !id.isNullOrBlank() && teamId != null) {
                        PlayerRef(id, teamId)
                    } else {
                        null
                    }
                    val hand = stats.player.hand
                    // Position and jersey are joined with a space and nulls are skipped, giving
                    // for example "SS 12", or just "SS" when there is no jersey.
                    Row(
                        playerRef?.let { PlayerLink(it) },
                        persistentListOf(
                            PlayerRow(
                                stats.player.firstInitialLast,
                                listOfNotNull(stats.player.position, stats.player.jersey).joinToString(" "),
                                stats.player.headshotUrl(team),
                                // Batting order is only shown for the first section
                                if (sectionIndex == 0) (playerIndex + 1).toString() else null,
                                hand?.toHandType(),
                                stats.player.substituteBatter,
                            )
                        ),
                        stats.stats.map { TextItem(it) }.toImmutableList(),
                        null,
                    )
                }
                HorizontalScrollSectionState.create(resources, "row-$sectionIndex", header, rows, true)
            } else {
                null
            }
        }
        // Both a null lineup and all-empty sections end here. A started game shows the unavailable
        // message, and one not yet started shows the empty one.
        if (sections.isNullOrEmpty()) {
            lineupStateFlow.value = LineupMessage(
                if (game.hasStarted) R.string.game_lineup_unavailable else R.string.game_empty_lineup
            )
            return
        }
        // teamId is the selected side's team, and the legend is resolved for the game's league
        // with this screen's key.
        lineupStateFlow.value = Lineups(
            sections.toImmutableList(),
            team?.id,
            resolveAndWrap(legendsRepository, game.leagueId, legendKey),
        )
    }
}
