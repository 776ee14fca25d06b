package app.settings

import android.provider.Settings
import app.events.LogIdProvider
import app.platform.ContextHelper
import app.scores.AppServices
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.hasOutdoorGames
import com.selterex.domain.model.app.headshotsAvailable
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.app.isNFL
import com.selterex.domain.model.app.isNHL
import com.selterex.domain.model.league.isGoogle
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.sync.withLock

/**
 * Gathers every settings value from the view model and its services, then publishes them as one
 * SettingsState at the end. SettingsViewModel runs it once when it starts.
 */
class StateLoader(
    private val viewModel: SettingsViewModel,
    private val contextHolder: AppServices,
    private val contextWrapper: ContextHelper,
    private val logIdProvider: LogIdProvider
) {
    suspend fun load() {
        val resources = viewModel.resources
        val appInfo = viewModel.appInfo
        val appViewModel = viewModel.appConfig
        val app = appInfo.app
        val state = viewModel.state
        val config = viewModel.configuration
        val logoSetting = config.logoSetting
        // Headshots need both the logo setting and an app that supports them.
        val headshotsActive = logoSetting && app.headshotsAvailable

        val outdoorGamesAvailable = app.hasOutdoorGames
        // True only when the app is none of college-only, NFL or NHL.
        val otherLeagueApp = !app.isCollegeOnly && !app.isNFL && !app.isNHL

        // The subscription row needs a Google store build, premium active and a loaded billing
        // product; a null product hides it.
        val subscriptionManageable = appInfo.store.isGoogle &&
                appViewModel.isPremiumActive() &&
                viewModel.billingClient.productDetails.value != null

        // Consent options are only offered without premium, when consent is required or already given
        val showConsentBanner = if (!appViewModel.isPremiumActive()) {
            val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(contextHolder.context)
            val consentStatus = consentInfo.consentStatus
            consentStatus == ConsentInformation.ConsentStatus.REQUIRED || consentStatus == ConsentInformation.ConsentStatus.OBTAINED
        } else {
            false
        }

        // A missing setting reads as 0, so auto-rotate counts as off unless the value is exactly
        // 1.
        val rotationMode = Settings.System.getInt(contextWrapper.context.contentResolver, "accelerometer_rotation", 0)
        val autoRotateEnabled = rotationMode == 1

        val versionStr = resources.getFormattedString(R.string.version)
        val versionName = appInfo.versionName
        // A new session id is created on every load, so the version line changes each time.
        val sessionId = logIdProvider.createSessionId()
        // Format is "<version label> <versionName> (<sessionId>)".
        val sinkValue = "$versionStr $versionName ($sessionId)"

        val darkModeOptions = DarkModeOption.entries.map {
            SettingsOption(resources.getFormattedString(it.darkModeLabelRes()), it)
        }.toImmutableList()
        val channelOptions = ChannelOption.entries.map {
            SettingsOption(resources.getFormattedString(it.channelLabelRes()), it)
        }.toImmutableList()
        // Lists every app except the current one, each built for this store.
        val otherApps = App.entries.filter { it != app }
            .map { OtherApp(it, appInfo.store) }
            .toImmutableList()

        // The stored settings (toggles, dark mode, theme, channels) are read by withStoredSettings
        // into the state built here; it is written once, so observers never see a half-filled
        // state. Both availability flags of the first pair take the logo setting.
        viewModel.refreshLock.withLock { state.value = viewModel.withStoredSettings(
            state.value.copy(
                logoSettingAvailable = logoSetting,
                longTeamNamesSettingsAvailable = logoSetting,
                headshotsSettingAvailable = headshotsActive,
                weatherSettingAvailable = outdoorGamesAvailable,
                radioSettingAvailable = otherLeagueApp,
                manageSubscriptionSettingAvailable = subscriptionManageable,
                consentSettingAvailable = showConsentBanner,
                lockPortraitSettingAvailable = autoRotateEnabled,
                timeZone = viewModel.currentTimeZoneName(),
                version = sinkValue,
                darkModeOptions = darkModeOptions,
                channelOptions = channelOptions,
                otherApps = otherApps,
            )
        ) }
    }
}
