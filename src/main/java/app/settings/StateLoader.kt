package app.settings

import android.provider.Settings
import app.device.ContextHolder
import app.events.LogIdProvider
import app.scores.AppServices
import app.util.toImmutableList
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
import kotlinx.coroutines.withContext

/**
 * Gathers every settings value from the view model and its services, then publishes them as one
 * SettingsState at the end.
 */
class StateLoader(
    private val viewModel: SettingsViewModel,
    private val contextHolder: AppServices,
    private val contextWrapper: ContextHolder,
    private val logIdProvider: LogIdProvider
) {
    suspend fun load() {
        val resources = viewModel.resources
        val appInfo = viewModel.appInfo
        val appViewModel = viewModel.appConfig
        val app = appInfo.app
        val state = viewModel.state
        val config = viewModel.configuration
        val premiumEnabledValue = config.premiumEnabled
        // Headshots need both premium enabled and an app that supports them.
        val headshotsActive = premiumEnabledValue && app.headshotsAvailable

        val outdoorGamesAvailable = app.hasOutdoorGames
        // True only when the app is none of college-only, NFL or NHL.
        val otherLeagueApp = !app.isCollegeOnly && !app.isNFL && !app.isNHL

        // The ads row needs a Google store build, ads enabled and a loaded billing product; a null
        // product hides it.
        val showAds = appInfo.store.isGoogle &&
                appViewModel.isAdsEnabled() &&
                viewModel.billingClient.product.value != null

        // Consent options are only offered when ads are off and consent is required or already given
        val showConsentBanner = if (!appViewModel.isAdsEnabled()) {
            val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(contextHolder.context)
            val consentStatus = consentInfo.consentStatus
            consentStatus == ConsentInformation.ConsentStatus.REQUIRED || consentStatus == ConsentInformation.ConsentStatus.OBTAINED
        } else {
            false
        }

        // A missing setting reads as 0, so auto-rotate counts as off unless the value is exactly
        // 1.
        val rotationMode = Settings.System.getInt(contextWrapper.getContextWrapper().getContentResolver(), "accelerometer_rotation", 0)
        val autoRotateEnabled = rotationMode == 1

        val versionStr = resources.getString(R.string.version)
        val versionName = appInfo.versionName
        // A new session id is created on every load, so the version line changes each time.
        val sessionId = logIdProvider.createSessionId()
        // Format is "<version label> <versionName> (<sessionId>)".
        val sinkValue = "$versionStr $versionName ($sessionId)"

        val channelSetting = appViewModel.modeSetting
        val darkMode = channelSetting.toDarkModeOption()
        val theme = viewModel.buildThemeData(appViewModel.themeSetting)

        // These reads run one after another on the config dispatcher; the rest are read on the
        // caller's context.
        val adEnabled = withContext(appViewModel.dispatcher) { appViewModel.readAdEnabled() }
        val adLoaded = withContext(appViewModel.dispatcher) { appViewModel.readAdLoaded() }
        val oddsEnabled = appViewModel.oddsToggle
        val premiumActive = appViewModel.isPremiumActive()
        val baseballOrHockeyActive = withContext(appViewModel.dispatcher) { appViewModel.readBaseballOrHockey() }
        val online = appViewModel.isOnline()
        val interstitialEnabled = appViewModel.isInterstitialEnabled()
        val channelOption = appViewModel.getChannelSetting().toBroadcastOption()
        val defaultChannelOption = appViewModel.getDefaultChannelSetting().toBroadcastOption()
        val otherAppActive = withContext(appViewModel.dispatcher) { appViewModel.readOtherApp() }

        val infoText = viewModel.buildInfoText()
        val darkModeOptions = DarkMode.entries.map {
            SettingsOption(resources.getString(it.darkModeLabel()), it)
        }.toImmutableList()
        val channelOptions = BroadcastOption.entries.map {
            SettingsOption(resources.getString(it.channelOptionLabel()), it)
        }.toImmutableList()
        // Lists every app except the current one, each built for this store.
        val otherApps = App.entries.filter { it != app }
            .map { OtherApp(it, appInfo.store) }
            .toImmutableList()

        // Written once, so observers never see a half-filled state; autoPlayEnabled and adsEnabled
        // both take premiumEnabled.
        state.value = SettingsState(
            autoPlayEnabled = premiumEnabledValue,
            adsEnabled = premiumEnabledValue,
            headshotsAvailable = headshotsActive,
            outdoorGamesAvailable = outdoorGamesAvailable,
            otherLeagueApp = otherLeagueApp,
            showADS = showAds,
            showGDPR = showConsentBanner,
            autoRotate = autoRotateEnabled,
            darkModeOption = darkMode,
            themeData = theme,
            adEnabled = adEnabled,
            adLoaded = adLoaded,
            oddsEnabled = oddsEnabled,
            premiumActive = premiumActive,
            baseballOrHockeyActive = baseballOrHockeyActive,
            online = online,
            interstitialEnabled = interstitialEnabled,
            channelOption = channelOption,
            defaultChannelOption = defaultChannelOption,
            otherAppActive = otherAppActive,
            infoText = infoText,
            versionString = sinkValue,
            darkModeOptions = darkModeOptions,
            channelOptions = channelOptions,
            otherApps = otherApps
        )
    }
}
