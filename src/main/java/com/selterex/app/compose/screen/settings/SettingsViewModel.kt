/*
 * Builds the rows of a settings screen and republishes them through a StateFlow whenever stored
 * settings change, the provided context changes, or the screen resumes. Every rebuild runs one
 * list builder under a mutex, so overlapping triggers publish whole lists one after another
 * instead of interleaving. The builder reads current values from the app config, theme, time zone,
 * consent and build-info sources and wraps each in a picker, switch, action, consent, divider or
 * footer item. Each item's click or change lambda calls back into those collaborators or the
 * navigation provider. Lazily computed lists separately supply choices and labels for the color
 * theme and time zone pickers.
 */
package com.selterex.app.compose.screen.settings

import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.x_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.selterex.app.billing.BillingManager
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.screen.game.hasOdds
import com.selterex.app.compose.screen.game.hasSubscription
import com.selterex.app.compose.screen.game.hasWeather
import com.selterex.app.compose.screen.game.hidesLongNames
import com.selterex.app.compose.screen.game.isBasicApp
import com.selterex.app.compose.screen.game.isFullFeatured
import com.selterex.app.compose.screen.game.isTvApp
import com.selterex.app.ext.model.themeLabel
import com.selterex.app.provider.AppBuildInfo
import com.selterex.app.provider.AppContextHolder
import com.selterex.app.provider.ContextProvider
import com.selterex.app.provider.FeedbackService
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.provider.TimeZoneProvider
import com.selterex.data.repository.SettingsRepositoryImpl
import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.showInGameList
import com.selterex.domain.model.league.Store
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.PushTokenRepository
import com.selterex.domain.repository.SettingsRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.repository.ThemeRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.ConnectivityState
import com.selterex.domain.usecase.DebugIdProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The parameter named coroutineScope is a CoroutineDispatcher; it chooses the thread for the
 * initial rebuild and the flow-triggered rebuilds, while the work stays tied to viewModelScope.
 */
class SettingsViewModel(
    private val contextHolder: AppContextHolder,
    private val billingClient: BillingManager,
    private val contextProvider: ContextProvider,
    private val appInfo: AppInfo,
    private val settingsRepository: SettingsRepository,
    private val timeZoneProvider: TimeZoneProvider,
    private val teamRepository: TeamRepository,
    private val teamFavorites: TeamFavorites,
    private val alarmRepository: AlarmRepository,
    private val themeRepository: ThemeRepository,
    private val appConfig: AppConfig,
    private val resources: ResourceProvider,
    private val debugIdProvider: DebugIdProvider,
    private val themeProvider: ThemeProvider,
    private val pushTokenRepository: PushTokenRepository,
    private val tracker: Tracker,
    private val feedbackService: FeedbackService,
    private val messaging: Messaging,
    private val navigationProvider: NavigationProvider,
    private val connectivityState: ConnectivityState,
    private val coroutineScope: CoroutineDispatcher
) : ViewModel(), LifecycleAware {

    /**
     * Starts with no items and the second field false; rebuilds only replace items through copy,
     * so the second field keeps whatever value it holds.
     */
    private val settingsState = MutableStateFlow(SettingsUiState(items = persistentListOf(), false))
    /**
     * Read-only view for the UI; it emits a new list only after a full rebuild finishes.
     */
    val settingsFlow: StateFlow<SettingsUiState> = settingsState.asStateFlow()

    /**
     * Radio is offered only when the app is neither the basic nor the full-featured variant;
     * evaluated once at construction.
     */
    private val showRadio = !isBasicApp(appInfo) && !isFullFeatured(appInfo)
    /**
     * The weather switch appears if either weather or odds support is present, so an odds-only app
     * still shows it.
     */
    private val showWeatherInGameList = hasWeather(appInfo) || hasOdds(appInfo)

    /**
     * Serialises rebuilds from init, both flows and onResume so that two builders never race to
     * update settingsState.
     */
    private val rebuildMutex = Mutex()

    /**
     * Defaults to a no-op, and only this class can replace it.
     */
    var onSelection: (Int) -> Unit = {}
        private set

    /**
     * Three rebuild sources start here: an immediate one, one per emission of the settings flow,
     * and one per context emission. mapLatest cancels a rebuild still running on that flow when a
     * newer value arrives.
     */
    init {
        viewModelScope.launch(coroutineScope) {
            rebuild()
        }

        (settingsRepository as SettingsRepositoryImpl).settings
            .mapLatest { rebuild() }
            .flowOn(coroutineScope)
            .launchIn(viewModelScope)

        // A context change can alter the system rotation setting and resources, so the list is
        // rebuilt against the new context.
        contextProvider.contextFlow
            .mapLatest { rebuild() }
            .flowOn(coroutineScope)
            .launchIn(viewModelScope)
    }

    /**
     * Pausing needs no work; values are reread on the next resume.
     */
    override fun onPause() = Unit

    /**
     * Runs on viewModelScope's default dispatcher, not the injected one, and picks up changes made
     * outside the app, such as the system auto-rotate toggle.
     */
    override fun onResume() {
        viewModelScope.launch { rebuild() }
    }

    /**
     * Also used as the onClick of the update-notifications row through a function reference.
     */
    fun onUpdateNotificationsTap() {
        messaging.updateNotifications()
    }

    /**
     * Builds the list first and then swaps it in atomically, so collectors never see a partial
     * list.
     */
    private suspend fun rebuild() = rebuildMutex.withLock {
        val items = settingsItems()
        settingsState.update { it.copy(items = items) }
    }

    /**
     * Item order here is the display order. Conditions are rechecked on every rebuild, so rows
     * appear or vanish as config, rotation and consent state change.
     */
    private suspend fun settingsItems(): List<Any> = buildList {
        add(
            PickerItem(
                key = "pref_mode",
                title = resources.getString(R.string.pref_mode),
                value = when (appConfig.mode()) {
                    // Night and Day map to fixed labels; any other mode value falls through to the
                    // automatic label.
                    ModeSetting.Night -> resources.getString(R.string.dark_mode_on)
                    ModeSetting.Day -> resources.getString(R.string.dark_mode_off)
                    else -> resources.getString(R.string.dark_mode_auto)
                },
                onClick = { navigationProvider.showModePicker() }
            )
        )

        // The label is derived from the current theme together with the present dark-mode flag, so
        // it can change when only dark mode changes.
        add(
            PickerItem(
                key = "pref_color",
                title = resources.getString(R.string.pref_color),
                value = themeProvider.current()
                    .themeLabel(
                        themeProvider.context.resources,
                        themeProvider.teamRepository,
                        themeProvider.themeRepository.darkMode()
                    ),
                onClick = { navigationProvider.showColorThemePicker() }
            )
        )

        // TV builds omit the keep-screen-on switch.
        if (!isTvApp(appInfo)) {
            add(
                SwitchItem(
                    key = "pref_keep_screen_on",
                    title = resources.getString(R.string.pref_keep_screen_on),
                    value = appConfig.keepScreenOn(),
                    onValueChange = { appConfig.setKeepScreenOn(it) },
                )
            )
        }

        // Portrait lock only matters while system auto-rotation is enabled
        if (Settings.System.getInt(contextProvider.context.contentResolver, "accelerometer_rotation", 0) == 1) {
            // Reads the system value with a default of 0, so the row stays hidden when the value
            // is missing.
            add(
                SwitchItem(
                    key = "pref_lock_portrait",
                    title = resources.getString(R.string.pref_lock_portrait),
                    value = appConfig.lockPortrait(),
                    onValueChange = { appConfig.setLockPortrait(it) },
                )
            )
        }

        // A null stored value reads as off.
        add(
            SwitchItem(
                key = "pref_hide_today_scores",
                title = resources.getString(R.string.pref_hide_today_scores),
                value = appConfig.settings().hideTodayScores ?: false,
                onValueChange = { appConfig.setHideTodayScores(it) },
            )
        )

        // Long names, logos and headshots are all gated on the logos setting; if it is false none
        // of the three rows appear.
        if (appConfig.showLogosSetting()) {
            // Skipped for apps that hide long names, while logos still show.
            if (!hidesLongNames(appInfo)) {
                add(
                    SwitchItem(
                        key = "pref_show_long_names",
                        title = resources.getString(R.string.pref_show_long_names),
                        value = appConfig.longNames(),
                        onValueChange = { appConfig.setLongNames(it) },
                    )
                )
            }

            add(
                SwitchItem(
                    key = "pref_show_logos",
                    title = resources.getString(R.string.pref_show_logos),
                    value = appConfig.logos(),
                    onValueChange = { appConfig.setLogos(it) },
                )
            )

            // Headshots need both a non-basic app and the headshots flag; an unset user choice
            // defaults to on.
            if (!isBasicApp(appInfo) && appConfig.headshots()) {
                add(
                    SwitchItem(
                        key = "pref_show_headshots",
                        title = resources.getString(R.string.pref_show_headshots),
                        value = appConfig.settings().showHeadshots ?: true,
                        onValueChange = { appConfig.setHeadshots(it) },
                    )
                )
            }
        }

        // Uses the flag fixed at construction, so a rebuild can't change this condition.
        if (showWeatherInGameList) {
            add(
                SwitchItem(
                    key = "pref_show_weather_in_game_list",
                    title = resources.getString(R.string.pref_show_weather_in_game_list),
                    value = appConfig.weatherInGameList(),
                    onValueChange = { appConfig.setWeatherInGameList(it) },
                )
            )
        }

        // An unset odds channel is treated as GameListAndScreen, and the switch reflects that
        // channel's showInGameList.
        add(
            SwitchItem(
                key = "pref_show_odds_in_game_list",
                title = resources.getString(R.string.pref_show_odds_in_game_list),
                value = (appConfig.settings().showOdds
                    ?: ChannelSetting.GameListAndScreen).showInGameList,
                onValueChange = { appConfig.setOddsInGameList(it) },
            )
        )

        // The stored TV value is turned into a string resource id and then resolved to text.
        add(
            PickerItem(
                key = "pref_show_tv",
                title = resources.getString(R.string.pref_show_tv),
                value = resources.getString(x_2.L(appConfig.tv())),
                onClick = { navigationProvider.showTvPicker() }
            )
        )

        // Same lookup as the TV row, applied to the radio value.
        if (showRadio) {
            add(
                PickerItem(
                    key = "pref_show_radio",
                    title = resources.getString(R.string.pref_show_radio),
                    value = resources.getString(x_2.L(appConfig.radio())),
                    onClick = { navigationProvider.showRadioPicker() }
                )
            )
        }

        // Looks up the selected id among the loaded zones. A match with a region reads "Eastern
        // (US)", one with a blank region reads just "Eastern"; no match, including an unloaded
        // list, shows the auto label, a newline, then the system zone's display name.
        add(
            PickerItem(
                key = "pref_time_zone",
                title = resources.getString(R.string.pref_time_zone),
                value = timeZoneProvider.zones.value
                    .firstOrNull { it.id == timeZoneProvider.selectedId() }
                    ?.let { zone -> if (zone.region.isNotBlank()) "${zone.name} (${zone.region})" else zone.name }
                    ?: "${resources.getString(R.string.timezone_auto)}\n(${timeZoneProvider.systemTimeZone.displayName})",
                onClick = { navigationProvider.showTimeZonePicker() }
            )
        )

        // Delegates to onUpdateNotificationsTap, which hands the request to messaging.
        add(
            ActionItem(
                key = "pref_update_notifications",
                title = resources.getString(R.string.pref_update_notifications),
                onClick = ::onUpdateNotificationsTap
            )
        )

        // DividerItem is a single object added several times; rows separated by it form visual
        // groups.
        add(DividerItem)

        add(
            ActionItem(
                key = "pref_feedback",
                title = resources.getString(R.string.pref_feedback),
                onClick = { feedbackService.sendFeedback() }
            )
        )

        // Huawei store builds drop rate, share and other-apps, leaving feedback as the only row in
        // this group.
        if ((appInfo as AppBuildInfo).store != Store.Huawei) {
            add(
                ActionItem(
                    key = "pref_rate",
                    title = resources.getString(R.string.pref_rate),
                    onClick = { navigationProvider.openStoreListing() }
                )
            )

            add(
                ActionItem(
                    key = "pref_share",
                    title = resources.getString(R.string.pref_share),
                    onClick = { navigationProvider.shareApp() }
                )
            )

            add(
                ActionItem(
                    key = "pref_other_apps",
                    title = resources.getString(R.string.pref_other_apps),
                    onClick = { navigationProvider.openOtherApps() }
                )
            )
        }

        add(DividerItem)

        add(
            ActionItem(
                key = "pref_clear_notifications",
                title = resources.getString(R.string.pref_clear_notifications),
                onClick = { alarmRepository.clearPushNotifications() }
            )
        )

        // Offered only when subscriptions exist and ads are already removed, meaning the user has
        // something to manage.
        if (hasSubscription(appInfo) && appConfig.removeAds()) {
            add(
                ActionItem(
                    key = "pref_manage_subscription",
                    title = resources.getString(R.string.pref_manage_subscription, resources.getString(R.string.remove_ads)),
                    onClick = { billingClient.manageSubscription() }
                )
            )
        }

        // Users who removed ads never see the consent row.
        if (!appConfig.removeAds()) {
            val canShow =
                UserMessagingPlatform.getConsentInformation(contextHolder.context).consentStatus ==
                    ConsentInformation.ConsentStatus.REQUIRED ||
                    UserMessagingPlatform.getConsentInformation(contextHolder.context).consentStatus ==
                    ConsentInformation.ConsentStatus.OBTAINED

            // True only for REQUIRED or OBTAINED status; NOT_REQUIRED or UNKNOWN hide the privacy
            // options row.
            if (canShow) {
                add(
                    ConsentItem(
                        title = resources.getString(R.string.pref_consent),
                        onClick = { contextHolder.showPrivacyOptionsForm() }
                    )
                )
            }
        }

        add(DividerItem)

        add(
            ActionItem(
                key = "pref_terms",
                title = resources.getString(R.string.pref_terms),
                onClick = { navigationProvider.openTerms() }
            )
        )

        add(
            ActionItem(
                key = "pref_privacy",
                title = resources.getString(R.string.pref_privacy),
                onClick = { navigationProvider.openPrivacyPolicy() }
            )
        )

        add(DividerItem)

        // The footer is always the last row.
        val versionLabel = resources.getString(R.string.version)
        val version = (appInfo as AppBuildInfo).versionName
        val debugId = debugIdProvider.getDebugId()
        // For example, label "Version", version "3.4" and debug id "A1" give "Version 3.4 (A1)".
        val title = "$versionLabel $version ($debugId)"
        val value = resources.getString(R.string.disclaimer)

        add(
            FooterItem(title = title, value = value)
        )
    }.toPersistentList()

    /**
     * Computed once on first access; later theme changes are not reflected while this ViewModel
     * lives.
     */
    val colorThemeItems by lazy { themeProvider.themes() }
    /**
     * Index-aligned with colorThemeItems, and uses the dark-mode flag as it stood when first read.
     */
    val colorThemeLabels by lazy {
        colorThemeItems.map {
            it.themeLabel(
                themeProvider.context.resources,
                themeProvider.teamRepository,
                themeProvider.themeRepository.darkMode()
            )
        }
    }
    /**
     * Snapshot of zones.value at first access; if the zones load later, this list stays as first
     * read, possibly empty.
     */
    val timeZoneItems by lazy { timeZoneProvider.zones.value }
    /**
     * Index-aligned with timeZoneItems; labels show the name only, unlike the region-qualified
     * label in the time zone row.
     */
    val timeZoneLabels by lazy { timeZoneItems.map { it.name } }
}
