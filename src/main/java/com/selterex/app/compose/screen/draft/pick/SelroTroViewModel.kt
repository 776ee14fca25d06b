/*
 * Loads one draft pick by the id from saved state, resolves both teams and exposes the result as a
 * screen state flow. Collection of the repository flow runs on the injected dispatcher and is held
 * in fetchJob. Init, connectivity changes and later resumes each restart it, and pause cancels it.
 * A success replaces pick and title, while a failure logs, clears the title's flag and shows an
 * error message.
 */
package com.selterex.app.compose.screen.draft.pick

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.x_2
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.team.logMessage
import com.selterex.app.compose.screen.team.logTag
import com.selterex.app.ext.model.teamColor
import com.selterex.app.model.format
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.data.repository.DraftDataRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.SelroTroViewed
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.lifecycle.HiltViewModel
import ic.TopBarTitle
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class SelroTroViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
    private val messaging: Messaging,
    private val teamRepository: TeamRepository,
    connectivityObserver: ConnectivityObserver,
    private val draftDataRepository: DraftDataRepository,
    private val teamResources: TeamResources,
    private val appConfig: AppConfig,
    private val resources: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {

    /**
     * Falls back to -1 when the navigation argument is missing, and that value is still requested
     * from the repository.
     */
    private val selroTroId: Int = savedStateHandle[ScreenParam.SelroTroId()] ?: -1

    /**
     * Starts with no pick and an empty title whose flag is true; both result paths set that flag
     * to false.
     */
    private val _uiState = MutableStateFlow(
        SelroTroUiState(pick = null, title = TopBarTitle("", true), logDescription = "pick($selroTroId)")
    )
    val uiState: StateFlow<SelroTroUiState> = _uiState.asStateFlow()

    /**
     * Current collection of the pick flow, replaced on every load.
     */
    private var fetchJob: Job? = null
    /**
     * Lets the first onResume skip reloading, since init has already started a load.
     */
    private var firstResume = true

    init {
        // Connectivity changes trigger a reload, and loadSelroTro cancels any running collection
        // first.
        connectivityObserver.observe(viewModelScope) { loadSelroTro() }
        loadSelroTro()
    }

    private fun loadSelroTro() {
        // Cancelling first stops an earlier collection from writing to _uiState alongside the new
        // one.
        fetchJob?.cancel()
        fetchJob = draftDataRepository.selroTro(selroTroId)
            .onEach { result ->
                result
                    .onSuccess { pick ->
                        val team = teamRepository.findTeam(pick.teamId)
                        // Either lookup may return null: a missing team gives an empty teamName
                        // and a null color, and a missing fromTeam gives a null fromTeamName.
                        val fromTeam = teamRepository.findTeam(pick.fromTeamId)

                        // copy keeps unlisted fields such as logDescription; pictureUrl is set
                        // only when showPictures and useFullNames are both true.
                        _uiState.value = _uiState.value.copy(
                            pick = SelroTroDetails(
                                teamName = team?.let { it.format(appConfig.useFullNames).displayText(false) }.orEmpty(),
                                teamColor = team?.teamColor(teamResources),
                                fromTeamName = fromTeam?.let { it.format(appConfig.useFullNames).displayText(false) },
                                playerInfo = PlayerInfo(
                                    displayName = x_2.Y(pick).orEmpty(),
                                    position = pick.position,
                                    school = pick.school,
                                    pictureUrl = if (appConfig.showPictures && appConfig.useFullNames) pick.info?.pictureUrl else null,
                                    height = pick.height,
                                    weight = pick.weight,
                                    homeTown = pick.homeTown,
                                    college = pick.collegeYear,
                                ),
                                summary = pick.info?.summary,
                            ),
                            title = TopBarTitle(resources.getString(R.string.draft_round_pick, pick.round, pick.roundPick), false),
                        )
                    }
                    .onFailure { error ->
                        // Priority 6 is Log.ERROR
                        logMessage(6, null, error, logTag(this@SelroTroViewModel), false)
                        // Keeps the current title text, so a failed reload after a success still
                        // shows the earlier round and pick; only the flag changes.
                        _uiState.value = _uiState.value.copy(
                            title = TopBarTitle(_uiState.value.title.text, false),
                        )
                        // Runs in its own coroutine so the collector does not wait on the message.
                        viewModelScope.launch { messaging.showSelroTroError() }
                    }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    override fun onPause() {
        // Nothing restarts this job directly, so onResume starts a fresh load instead.
        fetchJob?.cancel()
    }

    override fun onResume() {
        // For example, with create, resume, pause, resume, loads run at init and at the second
        // resume only.
        if (!firstResume) {
            loadSelroTro()
        }
        firstResume = false

        viewModelScope.launch {
            // Records a view on every resume, including the first, whether or not the load
            // succeeded.
            tracker.track(SelroTroViewed(selroTroId))
        }
    }
}
