/*
 * Holds the main screen's UI state and turns events from the repositories and providers into state
 * updates, user messages and navigation. State lives in one MutableStateFlow of MainUiState,
 * published read-only as state and replaced only through copy, so each collector changes just its
 * own field. The init block starts collectors in viewModelScope for theme, connectivity, alarm and
 * settings changes. It also stores an install date on first launch and may schedule a delayed jump
 * to a configured start screen. As a lifecycle observer, each resume waits for initialization and
 * then checks server alerts, while resetState ends the initializing phase.
 */
package com.selterex.app.compose.main

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.SelteRex
import com.selterex.app.compose.navigation.DraftRoute
import com.selterex.app.compose.navigation.NewsRoute
import com.selterex.app.compose.navigation.Route
import com.selterex.app.compose.navigation.StandingsRoute
import com.selterex.app.compose.navigation.StatsRoute
import com.selterex.app.compose.navigation.TeamsRoute
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.logTag
import com.selterex.app.initialization.AppInitialization
import com.selterex.app.model.TeamNameFormatter
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ServerAlertProvider
import com.selterex.app.provider.SystemBarsColorsProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.data.repository.AlarmRepositoryImpl
import com.selterex.data.repository.SettingsRepositoryImpl
import com.selterex.data.repository.TeamRepositoryImpl
import com.selterex.domain.model.alarm.AlarmChange
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.AlarmSettingChange
import com.selterex.domain.repository.SettingsRepository
import com.selterex.domain.repository.ThemeChange
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.sports.schedules.football.ncaa.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainViewModel(
    val app: SelteRex,
    val themeProvider: ThemeProvider,
    val appInitialization: AppInitialization,
    val messaging: Messaging,
    val resources: ResourceProvider,
    val teamRepository: TeamRepository,
    val navigationProvider: NavigationProvider,
    val systemBarsColorsProvider: SystemBarsColorsProvider,
    val serverAlertProvider: ServerAlertProvider,
    val appConfig: AppConfig,
    settingsRepository: SettingsRepository,
    alarmRepository: AlarmRepository,
    connectivityObserver: ConnectivityObserver,
) : ViewModel(), DefaultLifecycleObserver {
    val initializationState = appInitialization.initializationState

    /**
     * Starts in the initializing state, with theme and alarm flag read from the providers at
     * construction time.
     */
    val uiState: MutableStateFlow<MainUiState> = MutableStateFlow(
        MainUiState(
            isInitializing = true,
            theme = themeProvider.currentTheme(),
            isAlarmSettingEnabled = appConfig.alarmsEnabled(),
            null,
            null,
        ),
    )

    val state: StateFlow<MainUiState> = uiState.asStateFlow()

    val messages = messaging.messages
    val systemBarsColorsFlow = systemBarsColorsProvider.systemBarsColorsFlow
    val serverAlertsFlow = serverAlertProvider.serverAlertsFlow
    val navigationEvents = navigationProvider.navigationEvents

    /**
     * The redirect is decided before the install date is written further down. On a first launch
     * the date is null, so no redirect happens even when a start screen is configured.
     */
    init {
        // A configured start screen only applies once the app has been installed before.
        val initialScreenRedirect: Route? = if (appConfig.configuration.appInstalledDate != null &&
            !appConfig.configuration.initialScreen.isNullOrBlank()
        ) {
            // Example: "stand" and "standings" both map to StandingsRoute, while an unknown value
            // such as "profile" gives null, which means no redirect.
            when (appConfig.configuration.initialScreen) {
                "news" -> NewsRoute
                "draft" -> DraftRoute
                "teams" -> TeamsRoute
                "standings", "stand" -> StandingsRoute
                "stats" -> StatsRoute
                else -> null
            }
        } else {
            null
        }

        themeProvider.themeChanges.onEach {
            uiState.value = uiState.value.copy(theme = it)
        }.launchIn(viewModelScope)

        // The block given to the observer suspends until app initialization has finished.
        connectivityObserver.observe(viewModelScope) {
            appInitialization.awaitInitialization()
        }

        (alarmRepository as AlarmRepositoryImpl).alarmChanges.onEach { change ->
            val msg = if (change.type != AlarmChange.Type.Unchanged) {
                // Update picks the updated or error text. Any other changed type is treated as a
                // removal, and a failure picks the same error text in both cases.
                val stringId = when (change.type) {
                    AlarmChange.Type.Update -> if (change.success) R.string.notifications_updated else R.string.notifications_error
                    else -> if (change.success) R.string.notifications_removed else R.string.notifications_error
                }
                // Both teams are looked up by id, and a missing team gives null rather than an
                // error.
                val team1 = (teamRepository as TeamRepositoryImpl).findTeam(change.teamId)?.let { TeamNameFormatter.format(it, true) }
                val team2 = (teamRepository as TeamRepositoryImpl).findTeam(change.otherTeamId)?.let { TeamNameFormatter.format(it, true) }
                // With both teams found the text is "A @ B". With only the first team found it is
                // the all-games text for that team. Otherwise an empty string is put into the
                // message.
                val match = when {
                    team1 != null && team2 != null -> "${team1.display(false)} @ ${team2.display(false)}"
                    team1 != null -> resources.resources.getString(R.string.all_games_for, team1.display(false))
                    else -> ""
                }
                resources.resources.getString(stringId, match)
            } else {
                null
            }
            // Unchanged alarms produce a null message, so nothing is sent.
            msg?.let { messaging.send(it) }
        }.launchIn(viewModelScope)

        (settingsRepository as SettingsRepositoryImpl).settingsChanges.onEach { change ->
            if (change is ThemeChange) {
                // Night mode is applied before currentTheme() is read, so the state receives the
                // theme produced by the new setting.
                app.applyNightMode()
                uiState.value = uiState.value.copy(theme = themeProvider.currentTheme())
            } else if (change is AlarmSettingChange) {
                uiState.value = uiState.value.copy(isAlarmSettingEnabled = appConfig.alarmsEnabled())
            }
        }.launchIn(viewModelScope)

        if (appConfig.configuration.appInstalledDate == null) {
            // The install date is written in a separate coroutine, so the redirect value computed
            // above is not affected on this run.
            viewModelScope.launch {
                appConfig.update(
                    appConfig.configuration.copy(
                        appInstalledDate = System.currentTimeMillis(),
                    ),
                )
            }
        }

        if (initialScreenRedirect != null) {
            log(logTag(this), "initialScreenRedirect: $initialScreenRedirect", false)
            viewModelScope.launch {
                // Waits 700 ms before navigating.
                delay(700)
                navigationProvider.navigate(initialScreenRedirect)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            appInitialization.awaitInitialization()
            // Each resume launches its own coroutine. After initialization it waits a further 2000
            // ms before checking alerts.
            delay(2000)
            serverAlertProvider.checkAlerts()
        }
    }

    // Leaves the initializing state and sets default system bar colors if none are set yet.
    fun resetState() {
        uiState.value = uiState.value.copy(isInitializing = false)
        // Defaults are only written when no colors have been set, so colors already chosen are
        // kept.
        if (systemBarsColorsProvider.systemBarsColorsFlow.value == null) {
            systemBarsColorsProvider.mutableFlow.value = systemBarsColorsProvider.createDefault()
        }
    }
}
