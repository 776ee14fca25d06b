/*
 * Backs the settings screen. The constructor reads the app configuration, store, billing, consent
 * and system settings once and builds a first SettingsState in a MutableStateFlow, which the UI
 * observes read-only through uiState. A StateLoader launched in viewModelScope then loads stored
 * data. SettingsRefreshAction refreshes the state on time zone changes, on stored settings changes
 * and on each resume, with a different index for each. Most user actions write through appConfig
 * or a writer class and wait for the settings flow to bring the new values back. Link actions hand
 * a URL or intent to resources or the context and report it to the tracker.
 */
package app.settings

import a9.resolveTeamNameForConfig
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import app.scores.BooleanSettingWriter
import app.settings2.SettingsStore
import com.selterex.domain.model.config.ModeSetting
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
import com.selterex.domain.model.app.googleStoreUrl
import com.selterex.domain.model.app.samsungStoreUrl
import com.selterex.domain.model.league.Store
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
import kotlinx.coroutines.sync.Mutex

/**
 * Only init uses the parameters without val. The val properties stay public, so helper classes
 * given this view model, such as SettingsSyncCoroutine, can reach appConfig, state and uiState.
 */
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

    /**
     * Helpers write to this directly; SettingsSyncCoroutine, for instance, assigns it a copy of
     * the current SettingsState.
     */
    val state: MutableStateFlow<SettingsState>

    /**
     * A read-only view over the same flow as state, so it always shows the latest value assigned
     * there.
     */
    val uiState: StateFlow<SettingsState>

    /** Held while the stored settings are read into [state] and written, so an older read never lands last. */
    internal val refreshLock = Mutex()

    /**
     * Every value is computed before state is created, so the first SettingsState already carries
     * them. The coroutines launched at the end of init can then replace it.
     */
    init {
        val logoSetting = configuration.logoSetting
        // Headshots count as on only when logos are on and the app offers headshots. With logos
        // off this is false for every app.
        val headshots = logoSetting && appInfo.app.headshotsAvailable
        val app = appInfo.app
        val hasOutdoorGames = app.hasOutdoorGames
        // The league setting is offered only when the app is none of college-only, NFL and NHL.
        val leagueSettingAvailable = !app.isCollegeOnly && !app.isNFL && !app.isNHL
        // All three must hold: the Google store, active premium, and loaded product details. The
        // Samsung store therefore always gives false.
        val subscriptionManageable =
            appInfo.store.isGoogle && appConfig.isPremiumActive() && billingClient.productDetails.value != null
        // Only non-premium users get privacy options. They are offered when the UMP consent status
        // is REQUIRED or OBTAINED; NOT_REQUIRED and UNKNOWN give false.
        val privacyOptionsAvailable = if (!appConfig.isPremiumActive()) {
            val consentInformation = UserMessagingPlatform.getConsentInformation(consentProvider.context)
            val consentStatus = consentInformation.consentStatus
            consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                consentStatus == ConsentInformation.ConsentStatus.OBTAINED
        } else {
            // For premium users the consent information is never queried.
            false
        }
        // Whether auto-rotate is switched on in the system settings
        val autoRotate =
            Settings.System.getInt(consentContext.context.contentResolver, "accelerometer_rotation", 0) == 1
        val darkModeOption = appConfig.modeSetting.toDarkModeOption()
        val theme = buildThemeData(appConfig.theme)
        // The view model's in-memory copies of the long-names and logos toggles.
        val flagEnabled = appConfig.showLongTeamNames
        val optionEnabled = appConfig.premiumActive
        val timeZoneName = currentTimeZoneName()
        // Each list pairs a localized label with an enum entry, in the order the entries are
        // declared.
        val darkModeChoices = DarkModeOption.entries
            .map { SettingsOption(resources.getFormattedString(it.darkModeLabelRes()), it) }
            .toImmutableList()
        val channelChoices = ChannelOption.entries
            .map { SettingsOption(resources.getFormattedString(it.channelLabelRes()), it) }
            .toImmutableList()
        // Lists every app except the running one. Each keeps the current store, so its link leads
        // to that store.
        val otherApps = App.entries
            .filter { it != appInfo.app }
            .map { OtherApp(it, appInfo.store) }
            .toImmutableList()

        // The arguments are positional, so their order must match the SettingsState constructor.
        // logoSetting fills the first two slots, and the fixed booleans, channel options and empty
        // string are the starting values.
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
        uiState = state.asStateFlow()

        // The loader runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            StateLoader(this@SettingsViewModel, consentProvider, consentContext, logIdProvider).load()
        }

        // flowOn comes after onEach, so both the time zone source and the refresh action run on
        // Dispatchers.IO. launchIn ties collection to viewModelScope.
        timeZoneProvider.changes
            .onEach(SettingsRefreshAction(this, 0))
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Each emission of the stored settings reruns the refresh. This is how a value written by
        // onToggle reaches the state.
        appConfig.settings.data
            .onEach(SettingsRefreshAction(this, 1))
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Finds the zone whose id equals the selected id. No selection, an empty list or an unknown id
     * all give the localized automatic label.
     */
    fun currentTimeZoneName(): String {
        val zone = timeZoneProvider.timeZones.value.firstOrNull {
            it.timeZone.id == timeZoneProvider.selectedId.value
        }
        return zone?.timeZone?.displayName ?: resources.getFormattedString(R.string.timezone_auto)
    }

    /**
     * A color theme gets its color name and color, with no secondary color and no logo. A team
     * theme is resolved through teamRepository.
     */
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
                // For a found team, the label is the name resolved with its secondary name. The
                // color is the team's primary color, the secondary color is parsed from its hex
                // code when present, and the logo comes from teamResources.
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

    /**
     * Pausing needs no work; values are read again on resume.
     */
    override fun onPause() {}

    override fun onResume() {
        // Each resume runs the refresh with index 2, so values that changed while the screen was
        // hidden are read again.
        viewModelScope.launch(block = SettingsRefreshAction(this, 2))
    }

    /**
     * Stores a switch of the screen; [index] numbers them as BooleanSettingWriter does (0 hide
     * scores, 1 keep screen on, 2 lock portrait, 3 headshots, 4 logos, 5 long names, 6 odds, 7
     * weather). The stored settings flow then refreshes the state.
     */
    fun onToggle(index: Int, enabled: Boolean) {
        // The write runs in viewModelScope and is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch { BooleanSettingWriter(appConfig, enabled, index).write() }
    }

    /** Stores where radio (kind 0) or TV (any other kind) channels show. */
    fun onChannelSelected(kind: Int, option: ChannelOption) {
        // Unlike onToggle, SettingsSyncCoroutine writes the channel and then sets state itself
        // from the reloaded value.
        viewModelScope.launch { SettingsSyncCoroutine(this@SettingsViewModel, option, kind).run() }
    }

    fun onDarkModeSelected(option: DarkModeOption) {
        val mode = when (option) {
            DarkModeOption.Auto -> ModeSetting.Auto
            DarkModeOption.Night -> ModeSetting.Night
            DarkModeOption.Day -> ModeSetting.Day
        }
        // The in-memory mode is set before the store write finishes, so readers of
        // appConfig.modeSetting see the new mode at once.
        appConfig.modeSetting = mode
        // The cast requires settings to be a SettingsStore. Any other implementation throws
        // ClassCastException inside the coroutine.
        viewModelScope.launch { (appConfig.settings as SettingsStore).saveMode(mode) }
    }

    /** Opens the store's subscription page, at the remove-ads product when its details are loaded. */
    fun onManageSubscription() {
        // The productId is null while the product details are not loaded.
        resources.openPlayStoreSubscription(billingClient.productDetails.value?.productId)
    }

    /** Opens this app's page in the store it came from. */
    fun onRate() {
        resources.launchUrl(
            when (appInfo.store) {
                Store.Samsung -> appInfo.app.samsungStoreUrl
                Store.Google -> appInfo.app.googleStoreUrl
            }
        )
    }

    /** Opens another app of the family at its store page. */
    fun onOtherAppSelected(app: OtherApp) {
        resources.launchUrl(app.url)
    }

    fun onTerms() {
        resources.launchUrl("https://www.scoreboard.example/terms")
        tracker.trackLinkOpened("terms")
    }

    fun onPrivacy() {
        resources.launchUrl("https://www.scoreboard.example/privacy")
        tracker.trackLinkOpened("privacy")
    }

    /** Offers the app's store link through the share sheet. */
    fun onShare() {
        val context = resources.context
        val name = context.getString(R.string.share_app_name)
        val link = when (appInfo.store) {
            Store.Google -> R.string.share_app_link
            Store.Samsung -> R.string.share_app_link_samsung
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity,
        // such as the application context.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject, name))
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_body, name, context.getString(link)))
        context.startActivity(intent)
        tracker.trackLinkOpened("share_app")
    }

    /**
     * Sends the device info to the backend, then opens an e-mail to support whose subject carries
     * the app, its version and the debug id; without an e-mail app a message says so.
     */
    fun onFeedback() {
        viewModelScope.launch {
            val context = codec.context
            val subject = context.getString(
                R.string.feedback_email_subject,
                context.getString(R.string.app_name),
                codec.appInfo.versionName,
                codec.logIdProvider.createSessionId(),
            )
            // The device info is sent before the intent is built, so the report goes out even when
            // no e-mail app exists.
            codec.deviceDiagnostics.sendDeviceInfo()
            try {
                val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${context.getString(R.string.support_email)}?subject=$subject"))
                val chooser = Intent.createChooser(email, context.getString(R.string.feedback_chooser_title))
                // The chooser is started from a plain context and needs FLAG_ACTIVITY_NEW_TASK to
                // launch.
                chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught. It shows the no-e-mail message, and
                // tracking below still runs.
                codec.messaging.showMessageResource(R.string.error_no_email_clients)
            }
            tracker.trackLinkOpened("feedback")
        }
    }

    /**
     * Clears every alert here and on the backend; runs in the application's scope, so it ends
     * even when the screen is left.
     */
    fun onClearNotifications() {
        // The click is tracked at once, without waiting for the clearing to finish.
        applicationBackgroundScope.launch { NotificationClearer(this@SettingsViewModel).clearNotifications() }
        tracker.trackLinkOpened("clear_notifications")
    }

    /** Resets the app: the system clears all of its data (files, databases, settings) and stops it. */
    fun onResetApp() {
        (resources.context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.clearApplicationUserData()
    }
}
