package app.settings

import a9.resolveTeamNameForConfig
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.billing.BillingManager
import app.events.AppInfo
import app.events.LogIdProvider
import app.lifecycle.PauseResumeObserver
import app.platform.ContextHelper
import app.repository.AlarmManager2
import app.repository.PushTokenRepository
import app.repository.TeamRepository
import app.scores.AppConfiguration
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.AppServices
import app.scores.ConnectivityAlerter
import app.scores.NetworkChecker
import app.scores.TeamResourceProvider
import app.scores.TimeZoneProvider
import androidx.compose.ui.graphics.Color
import app.teams.hexColorLong
import app.teams.primaryColorLong
import app.ui.theme.nameResId
import app.ui.theme.toColorLong
import app.support.DependencyResolver
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.hasOutdoorGames
import com.selterex.domain.model.app.headshotsAvailable
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.app.isNFL
import com.selterex.domain.model.app.isNHL
import com.selterex.domain.model.league.isGoogle
import com.selterex.domain.model.theme.Theme
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SettingsViewModel(
    consentProvider: AppServices,
    logIdProvider: LogIdProvider,
    consentContext: ContextHelper,
    val configuration: AppConfiguration,
    val billingClient: BillingManager,
    val appInfo: AppInfo,
    val timeZoneProvider: TimeZoneProvider,
    val teamRepository: TeamRepository,
    val alarmRepository: AlarmManager2,
    val appConfig: AppViewModel,
    val resources: AppStrings,
    val teamResources: TeamResourceProvider,
    val pushTokenRepository: PushTokenRepository,
    val tracker: AnalyticsDispatcher,
    val codec: DependencyResolver,
    val messaging: ConnectivityAlerter,
    val connectivityState: NetworkChecker,
    val applicationBackgroundScope: CoroutineScope,
) : ViewModel(), PauseResumeObserver {

    val state: MutableStateFlow<SettingsState>

    val uiState: StateFlow<SettingsState>

    init {
        val logoSetting = configuration.logoSetting
        // Headshots are offered only while logos are enabled.
        val headshots = logoSetting && appInfo.app.headshotsAvailable
        val app = appInfo.app
        val hasOutdoorGames = app.hasOutdoorGames
        // College-only, NFL and NHL apps never show the league setting.
        val leagueSettingAvailable = !app.isCollegeOnly && !app.isNFL && !app.isNHL
        val subscriptionManageable =
            appInfo.store.isGoogle && appConfig.isPremiumActive() && billingClient.productDetails.value != null
        // Premium users never see privacy options; others see them only when consent is required
        // or already obtained.
        val privacyOptionsAvailable = if (!appConfig.isPremiumActive()) {
            val consentInformation = UserMessagingPlatform.getConsentInformation(consentProvider.context)
            val consentStatus = consentInformation.consentStatus
            consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                consentStatus == ConsentInformation.ConsentStatus.OBTAINED
        } else {
            false
        }
        // Whether auto-rotate is switched on in the system settings
        val autoRotate =
            Settings.System.getInt(consentContext.context.contentResolver, "accelerometer_rotation", 0) == 1
        val darkModeOption = appConfig.modeSetting.toDarkModeOption()
        val theme = buildThemeData(appConfig.theme)
        // The view model's in-memory copies of the long-names and logos toggles.
        val flagEnabled = appConfig.refreshing
        val optionEnabled = appConfig.premiumActive
        val timeZoneName = currentTimeZoneName()
        // Choice labels are resolved once here and are not rebuilt while this view model lives.
        val darkModeChoices = DarkModeOption.entries
            .map { SettingsOption(resources.getFormattedString(it.darkModeLabelRes()), it) }
            .toImmutableList()
        val channelChoices = ChannelOption.entries
            .map { SettingsOption(resources.getFormattedString(it.channelLabelRes()), it) }
            .toImmutableList()
        // Lists every app except the one running.
        val otherApps = App.entries
            .filter { it != appInfo.app }
            .map { OtherApp(it, appInfo.store) }
            .toImmutableList()

        // Arguments are positional, so their order must match SettingsState's parameters;
        // logoSetting fills the first two. Both channel options start at fixed defaults.
        state = MutableStateFlow(
            SettingsState(
                logoSetting,
                logoSetting,
                headshots,
                hasOutdoorGames,
                leagueSettingAvailable,
                subscriptionManageable,
                privacyOptionsAvailable,
                autoRotate,
                darkModeOption,
                theme,
                false,
                false,
                flagEnabled,
                optionEnabled,
                true,
                true,
                true,
                ChannelOption.GameListAndScreen,
                ChannelOption.GameScreen,
                true,
                timeZoneName,
                "",
                darkModeChoices,
                channelChoices,
                otherApps,
            )
        )
        // Read-only view for the UI; only this class and its actions write through state.
        uiState = state.asStateFlow()

        // Startup work runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            StateLoader(this@SettingsViewModel, consentProvider, consentContext, logIdProvider).load()
        }

        // flowOn moves the upstream and this onEach onto IO; time zone changes refresh with kind
        // 0.
        timeZoneProvider.changes
            .onEach(SettingsRefreshAction(this, 0))
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Every emission of app settings refreshes with kind 1.
        appConfig.settings.data
            .onEach(SettingsRefreshAction(this, 1))
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun currentTimeZoneName(): String {
        // Matches the selected zone by id; no match means automatic selection.
        val zone = timeZoneProvider.timeZones.value.firstOrNull {
            it.timeZone.id == timeZoneProvider.selectedId.value
        }
        return zone?.timeZone?.displayName ?: resources.getFormattedString(R.string.timezone_auto)
    }

    fun buildThemeData(theme: Theme): ThemeData {
        return when (theme) {
            is Theme.Color -> ThemeData(
                label = resources.getFormattedString(theme.color.nameResId()),
                color = Color(theme.color.toColorLong()),
                secondaryColor = null,
                logo = null,
            )
            is Theme.Team -> {
                // An unknown team id gives an empty label, Color.Unspecified, and no secondary color or
                // logo.
                val team = teamRepository.findTeam(theme.teamId)
                ThemeData(
                    label = team?.let { t ->
                        val name = resolveTeamNameForConfig(t, appConfig, showSecondaryName = true)
                        name.text(false)
                    } ?: "",
                    color = team?.primaryColorLong()?.let { Color(it) } ?: Color.Unspecified,
                    secondaryColor = team?.colorSecondaryHexCode?.let(::hexColorLong)?.let { Color(it) },
                    logo = team?.let { teamResources.resolveLogo(it, false, false) },
                )
            }
        }
    }

    override fun onPause() {}

    override fun onResume() {
        // Each resume launches a fresh refresh with kind 2; onPause does nothing.
        viewModelScope.launch(block = SettingsRefreshAction(this, 2))
    }
}
