/*
 * Turns the shared game flow into recap screen state. Each emitted game goes to onGameUpdated,
 * which picks a status message from the game's status or, for a finished game with a recap, a
 * Recap from buildRecap. buildRecap looks up teams in the repository for logos and names and fills
 * missing text with empty strings. The UI reads the latest result from state.
 */
package recap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.AppInfo
import com.selterex.domain.model.lines.LineType as BetLineType
import links.PlayerScreenLink as PlayerLink
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.GameStateHolder
import app.scores.TeamLogoResolver
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.Recap as GameRecap
import com.selterex.domain.model.game.headshotId
import com.selterex.domain.model.lines.LineType
import com.selterex.domain.model.player.headshotUrl
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RecapViewModel(
    gameState: GameStateHolder,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    private val teamRepository: TeamRepository,
    private val appInfo: AppInfo,
    dispatcher: CoroutineDispatcher
): ViewModel() {

    /**
     * Holds the last RecapItem produced and starts as a status message with the empty_string
     * resource, so there is a value before the first game arrives.
     */
    private val mutableState = MutableStateFlow<RecapItem?>(StatusMessage(R.string.empty_string))
    val state = mutableState.asStateFlow()

    init {
        // flowOn runs the upstream game flow and the onEach handler on the given dispatcher, and
        // launchIn ties collection to viewModelScope, so it stops when the ViewModel is cleared.
        gameState.game
            .onEach(::onGameUpdated)
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    private suspend fun onGameUpdated(game: Game?) {
        // A null game leaves the previous state untouched rather than resetting it.
        if (game == null) return
        when (game.status) {
            GameStatus.Cancelled -> mutableState.value = StatusMessage(R.string.recap_game_cancelled)
            // Games not yet played, or interrupted, all share the scheduled message.
            GameStatus.Scheduled,
            GameStatus.Delayed,
            GameStatus.Suspended,
            GameStatus.Postponed -> mutableState.value = StatusMessage(R.string.recap_game_scheduled)
            // Only completed or forfeited games can show a recap, and if the game has none a
            // message says so.
            GameStatus.Completed,
            GameStatus.Forfeit -> {
                val recap = game.recap
                if (recap == null) {
                    mutableState.value = StatusMessage(R.string.recap_game_completed_no_recap)
                } else {
                    mutableState.value = buildRecap(recap)
                }
            }
        }
    }

    /**
     * Headline, summary, recap text and next are copied as given, nulls included. Performances and
     * bet sections are converted entry by entry with one team lookup each, and untitled sections
     * get the "Game Recap" title.
     */
    private suspend fun buildRecap(recap: GameRecap): RecapItem {
        return Recap(
            headline = recap.headline,
            summary = recap.summary,
            recap = recap.recap,
            keyPerformances = recap.keyPerformances?.map { performance ->
                val team = teamRepository.findTeam(performance.teamId)
                // Copied into locals so the null checks below smart-cast them to non-null for
                // PlayerLink.
                val playerId = performance.playerId
                val teamId = performance.teamId
                // When findTeam finds no team, headshotUrl and teamLogo are null and teamShortName
                // is empty. Name and impact fall back to empty strings, while position and jersey
                // stay nullable.
                Performance(
                    headshotUrl = team?.headshotUrl(performance.headshotId),
                    // A player link is only offered when the app supports player details
                    playerLink = when {
                        // Any one condition blocks the link. For example, a playerId of "  " or a
                        // null teamId gives null even when player details are supported.
                        !appInfo.app.hasPlayerDetails ||
                        playerId.isNullOrBlank() ||
                        teamId == null -> null
                        else -> PlayerLink(playerId, teamId)
                    },
                    teamLogo = team?.let { teamResources.resolveLogo(it, false, false) },
                    teamShortName = team?.shortName ?: "",
                    playerName = performance.playerName ?: "",
                    playerPosition = performance.playerPosition,
                    playerJersey = performance.playerJersey,
                    impact = performance.impact ?: "",
                )
            },
            betSections = recap.betSections?.map { betSection ->
                BetSection(
                    title = betSection.title ?: "Game Recap",
                    bets = betSection.bets?.map { betEntry ->
                        val team = teamRepository.findTeam(betEntry.teamId)
                        // Same team fallback as for performances: with no team found, the logo is
                        // null and the short name is empty.
                        BetBreakdown(
                            teamLogo = team?.let { teamResources.resolveLogo(it, false, false) },
                            teamShortName = team?.shortName ?: "",
                            lineType = betEntry.lineType?.let {
                                // Spread, Moneyline and Total map one-to-one, and Unknown becomes
                                // null, so an unknown and a missing line type both leave lineType
                                // null.
                                when (it) {
                                    LineType.Spread -> BetLineType.Spread
                                    LineType.Moneyline -> BetLineType.Moneyline
                                    LineType.Total -> BetLineType.Total
                                    LineType.Unknown -> null
                                }
                            },
                            bet = betEntry.bet ?: "",
                            notes = betEntry.notes ?: ""
                        )
                    }
                )
            },
            next = recap.next,
            showLogos = appConfig.isPremiumActive(),
            showHeadshots = appConfig.refreshStandings()
        )
    }
}
