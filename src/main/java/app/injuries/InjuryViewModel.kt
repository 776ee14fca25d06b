/*
 * Keeps a StateFlow of injury rows for both teams of the current game. Loading starts from the
 * connectivity callback and on resume, and stops on pause, by cancelling the single stored job.
 * Each emitted injury list is matched to the away and home ids and filtered to players with a
 * status. It becomes header, player or empty rows per team, published with the headshot setting.
 * Flow errors go to the alerter.
 */
package app.injuries

import Pb.i_2
import Ub.Z_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.TeamInjuriesRepository
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.GameStateHolder
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.RosterPlayer
import com.selterex.domain.model.team.Team
import com.selterex.domain.response.TeamInjury
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.PauseResumeObserver

class InjuryViewModel(
    private val gameState: GameStateHolder,
    private val scheduleProvider: ScheduleProvider,
    private val injuryRepository: TeamInjuriesRepository,
    private val messaging: ConnectivityAlerter,
    private val appConfig: AppViewModel,
    connectivityObserver: ConnectivityObserver,
    private val sharingScope: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {

    /**
     * Holds the running collection. observeInjuries replaces it and onPause clears it.
     */
    private var updateJob: Job? = null
    private val mutableState = MutableStateFlow(
        TeamUiState(listState = i_2.b)
    )
    val state: StateFlow<TeamUiState> = mutableState.asStateFlow()

    init {
        connectivityObserver.observeConnectivity(
            viewModelScope,
            { observeInjuries() },
        )
    }

    private suspend fun loadInjuries(injuries: List<TeamInjury>) {
        // With no game yet the emission is dropped and the state stays as it is.
        val game = gameState.game.value ?: return
        // Only the first entry per team id is used. Players without an injury status are dropped,
        // so a team whose players all lack one counts as empty.
        val awayInjuries = injuries.firstOrNull {
            it.teamId == game.awayId
        }?.players?.filter { it.injury?.status != null }
        val homeInjuries = injuries.firstOrNull {
            it.teamId == game.homeId
        }?.players?.filter { it.injury?.status != null }

        // Keep the current list when neither team reports injuries.
        val items = if (
            awayInjuries.isNullOrEmpty() &&
            homeInjuries.isNullOrEmpty()
        ) {
            state.value.listState
        } else {
            // Away rows always precede home rows. If only one team reports injuries, the other
            // still gets a header followed by an empty row.
            buildList {
                addAll(
                    buildInjuryRows(
                        awayInjuries,
                        game.awayTeam,
                        "away",
                    )
                )
                addAll(
                    buildInjuryRows(
                        homeInjuries,
                        game.homeTeam,
                        "home",
                    )
                )
            }.toItemList()
        }

        // Reassigned even when the items were kept, so a changed headshot setting still reaches
        // the UI through useFullName.
        mutableState.value = TeamUiState(
            listState = items,
            useFullName = appConfig.showHeadshots(),
        )
    }

    private suspend fun buildInjuryRows(
        injuries: List<RosterPlayer>?,
        team: Team?,
        teamIdentifier: String,
    ): List<InjuryListItem> = buildList {
        // Keys combine side and index, e.g. "injury-away-0" and "injury-home-0", so equal indexes
        // on both sides stay distinct in the lazy list.
        val headerKey = "injury-header-$teamIdentifier"
        add(
            InjuryHeader(
                key = headerKey,
                teamName = team?.let {
                    // A missing team yields an empty header name rather than skipping the header.
                    resolveTeamNameForConfig(
                        it,
                        appConfig,
                    ).displayName(false)
                }
                    .orEmpty(),
            )
        )
        // Null and empty lists both produce exactly one InjuryEmpty row after the header.
        if (injuries.isNullOrEmpty()) {
            add(InjuryEmpty)
        } else {
            injuries.forEachIndexed { index, player ->
                val key = "injury-$teamIdentifier-$index"
                add(
                    InjuryItem(
                        key = key,
                        name = player.fullName,
                        jersey = player.jersey,
                        position = player.position,
                        injuryStatus = player.injury?.status?.let {
                            injuryStatusLabel(it)
                        },
                        practiceStatus = player.injury?.practice?.let {
                            injuryPracticeLabel(it)
                        },
                        injuryNotes = player.injury?.description,
                        headshotUrl = when {
                            // A URL needs both a known team and the showHeadshots setting,
                            // otherwise it is null.
                            team != null && appConfig.showHeadshots() -> {
                                player.headshotUrl(team)
                            }
                            else -> null
                        },
                    )
                )
            }
        }
    }

    private fun observeInjuries() {
        // Returns without touching the current job when the game or its week is unknown, so an
        // earlier collection keeps running.
        val game = gameState.game.value ?: return
        val week = scheduleProvider.weekForGame(game)
            ?: return
        // Cancelled before relaunching so repeated connectivity or resume callbacks never stack
        // collectors.
        updateJob?.cancel()
        updateJob = Z_2.h(
            injuryRepository.loadTeamInjuries(
                leagueId = game.leagueId,
                week = week,
            )
        ).onEach {
            // flowOn applies to the operators above it, so loadInjuries and the error handler run
            // on sharingScope.
            loadInjuries(it)
        }.catch {
            // After catch the flow completes. A new load only starts with the next observeInjuries
            // call.
            messaging.error()
        }.flowOn(sharingScope).launchIn(viewModelScope)
    }

    override fun onPause() {
        // Cleared so a later cancel on an already finished job is skipped.
        updateJob?.cancel()
        updateJob = null
    }

    override fun onResume() {
        // Resuming starts a fresh repository flow rather than continuing the paused one.
        observeInjuries()
    }
}
