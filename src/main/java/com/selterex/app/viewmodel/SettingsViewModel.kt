/*
 * Backs the settings screen by building one SettingsState from the settings, theme, time zone,
 * consent and billing providers and publishing it through a read-only StateFlow. The whole state
 * is rebuilt whenever settingsFlow emits. Only the remove-ads part is replaced when the ad-free
 * status changes or when billing delivers product details, which starts after initialize is
 * called. Each tap handler writes the chosen value to its provider inside viewModelScope and then
 * records an analytics event; all but onThemeColorTap leave the state alone and rely on
 * settingsFlow to refresh it.
 */
package com.selterex.app.viewmodel

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.SkuDetails
import com.selterex.app.billing.SelteRexBillingClient
import com.selterex.app.provider.ConsentProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.provider.TimeZoneItem
import com.selterex.app.ui.fragments.TimeZoneDisplay
import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.theme.ThemeColor
import com.selterex.domain.model.theme.ThemeData
import com.selterex.domain.usecase.AdsPurchaseProvider
import com.selterex.domain.usecase.AppConfig2
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.ConnectivityState
import com.selterex.domain.usecase.EventTracker
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.selterex.domain.usecase.TimeZoneProvider
import com.sports.schedules.football.ncaa.R
import config.ConfigHolder
import datetime.DateFormatter
import display.ThemeSupport
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import org.joda.time.DateTimeUtils
import repository.AlarmRepository
import repository.PushTokenRepository
import repository.ThemeRepository
import theme.color
import theme.key

/**
 * adsPurchaseProvider is a plain constructor parameter, not a property, because it is only needed
 * to start the collector in init.
 */
class SettingsViewModel(
    private val settingsProvider: SettingsProvider,
    private val timeZoneProvider: TimeZoneProvider,
    private val teamProvider: TeamProvider,
    private val teamFavorites: TeamFavorites,
    private val alarmRepository: AlarmRepository,
    private val themeRepository: ThemeRepository,
    private val appConfigProvider: AppConfigProvider,
    private val resourceProvider: ResourceProvider,
    private val loggerConfiguration: AppConfig2,
    private val consentProvider: ConsentProvider,
    private val connectivityState: ConnectivityState,
    private val themeProvider: ThemeProvider,
    private val pushTokenRepository: PushTokenRepository,
    private val eventTracker: EventTracker,
    adsPurchaseProvider: AdsPurchaseProvider
) : ViewModel() {

    /**
     * Holds the last non-null product details from billing. While it is null, removeAds.isEnabled
     * stays false and the manage-subscription link uses the no-SKU URL.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Seeded synchronously from the providers' current values, so state has content before any
     * flow emits.
     */
    private val mutableState = MutableStateFlow(createUiState())
    val state = mutableState.asStateFlow()

    init {
        // The emitted value is ignored; each emission only triggers syncAdFreeState, which reads
        // isAdFree again from appConfigProvider.
        adsPurchaseProvider
            .adFreeStatus()
            .onEach { syncAdFreeState() }
            .launchIn(viewModelScope)
        // Each settings change rebuilds the whole state, and this is how the writes made by the
        // tap handlers reach the UI.
        settingsProvider.settingsFlow
            .onEach { mutableState.value = createUiState() }
            .launchIn(viewModelScope)
    }

    /**
     * Computed once at construction: every ThemeColor entry comes first in enum order, followed by
     * the teams. Favorite changes made later do not reorder this list.
     */
    val themeItems: List<OptionItem<ThemeData>> = mutableListOf<OptionItem<ThemeData>>().apply {
        addAll(
            ThemeColor.entries
                .map { ThemeData(it) }
                .map { OptionItem(it.color(resourceProvider.context, teamProvider, appConfigProvider.isExtendedSettingsEnabled()), it) }
        )
        // Temporary teams are left out. The sort puts favorites before non-favorites because
        // compareByDescending on a Boolean orders true first.
        addAll(
            teamProvider
                .teams()
                .filterNot { it.isTemporary }
                .map { ThemeData(it.id) }
                .sortedWith(
                    // Favorite teams first, then by label
                    ThemeComparator(compareByDescending { teamFavorites.isFavoriteTeamId(it.teamId) }, this@SettingsViewModel)
                )
                .map { OptionItem(it.color(resourceProvider.context, teamProvider, appConfigProvider.isExtendedSettingsEnabled()), it) }
        )
    }

    /**
     * Applies the given comparator first and falls back to compareValues on each theme's color
     * result only when that comparator returns 0. For example, two non-favorite teams both yield
     * false, tie, and are ordered by their color values. It keeps the view model reference to
     * reach its private providers.
     */
    private class ThemeComparator(
        private val comparator: Comparator<ThemeData>,
        private val model: SettingsViewModel
    ) : Comparator<ThemeData> {

        override fun compare(o1: ThemeData, o2: ThemeData): Int = comparator
            .compare(o1, o2)
            .takeIf { it != 0 }
            ?: compareValues(
                o1.color(model.resourceProvider.context, model.teamProvider, model.appConfigProvider.isExtendedSettingsEnabled()),
                o2.color(model.resourceProvider.context, model.teamProvider, model.appConfigProvider.isExtendedSettingsEnabled())
            )
    }

    /**
     * The remove-ads row can only become enabled after this is called. Each call adds another
     * collector that lives as long as viewModelScope.
     */
    fun initialize(billingClient: SelteRexBillingClient) {
        billingClient.skuDetailsFlow.onEach(this::onAdFreeSkuItem).launchIn(viewModelScope)
    }

    /**
     * Null emissions are dropped, so product details received earlier are kept rather than
     * cleared.
     */
    private fun onAdFreeSkuItem(skuDetails: SkuDetails?) {
        if (skuDetails == null) return

        this.skuDetails = skuDetails
        val shouldShowRemoveAds = appConfigProvider.isAdFree().not()
        Logger.i(this, "onAdFreeSkuItem $skuDetails -- $shouldShowRemoveAds")
        // Only removeAds is replaced; every other field keeps its current value.
        mutableState.value = mutableState.value.copy(removeAds = createBillingState())
    }

    private fun syncAdFreeState() {
        // Compares against the published flag, so an emission that changes nothing leaves the
        // StateFlow untouched.
        if (mutableState.value.removeAds.isAdFree != appConfigProvider.isAdFree()) {
            mutableState.value = mutableState.value.copy(removeAds = createBillingState())
        }
    }

    /**
     * Because this returns false, radioChannel in the state is always null.
     */
    private fun isLegacyChannelEnabled(): Boolean = false

    /**
     * Because this returns true, weatherChannel always carries settingsProvider.showWeather.
     */
    private fun isSecondaryChannelEnabled(): Boolean = true

    /**
     * The display name is taken at the current instant, so a zone with daylight saving can show a
     * different name depending on the date. DateTimeUtils allows that instant to be fixed.
     */
    private fun createTimeZoneItem(): TimeZoneItem {
        val zone = timeZoneProvider.zone()
        val now = DateTimeUtils.currentTimeMillis()
        return TimeZoneItem(zone.id, zone.getName(now), DateFormatter.formatTimeZone(zone))
    }

    /**
     * MODE_NIGHT_NO maps to light and MODE_NIGHT_YES to dark; any other mode, such as
     * follow-system, falls to auto.
     */
    private fun getThemeLabelRes(): Int = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_NO -> R.string.theme_light
        AppCompatDelegate.MODE_NIGHT_YES -> R.string.theme_dark
        else -> R.string.theme_auto
    }

    /**
     * The subscription label is a format string filled with the remove-ads label.
     */
    private fun getManageSubscriptionLabel(): String = resourceProvider.context.getString(
        R.string.pref_manage_subscription,
        resourceProvider.getString(R.string.remove_ads)
    )

    private fun createUiState(): SettingsState {
        val themeLabel = resourceProvider.getString(getThemeLabelRes())
        // A null field means its feature check is off: radio always, long team names and logos
        // whenever extended settings are disabled. The time zone item is null when no entry in
        // resourceProvider.timeZones matches the current zone id. Consent is never required while
        // ad-free.
        return SettingsState(
            themeLabel = themeLabel,
            themeName = themeProvider.getThemeName(),
            tvChannel = settingsProvider.showTv,
            radioChannel = if (isLegacyChannelEnabled()) settingsProvider.showRadio else null,
            weatherChannel = if (isSecondaryChannelEnabled()) settingsProvider.showWeather else null,
            keepScreenOn = settingsProvider.keepScreenOn,
            hideTodayScores = settingsProvider.hideTodayScores,
            showLongTeamNames = if (appConfigProvider.isExtendedSettingsEnabled()) settingsProvider.showLongTeamNames else null,
            showLogos = if (appConfigProvider.isExtendedSettingsEnabled()) settingsProvider.showLogos else null,
            oddsChannel = settingsProvider.showOdds,
            timeZone = TimeZoneOption(
                item = resourceProvider.timeZones.find { it.id == timeZoneProvider.currentZoneId() },
                label = resourceProvider.getString(R.string.timezone_auto) + "\n(${createTimeZoneItem().label})"
            ),
            removeAds = createBillingState(),
            isDarkTheme = ThemeSupport.isDarkTheme(),
            isConsentRequired = appConfigProvider.isAdFree().not() && consentProvider.isConsentRequired(),
            isOtherAppsVisible = true,
            isShareVisible = true,
            isRateVisible = true,
            versionLabel = resourceProvider.getString(R.string.version) + " 9.9.4 (" + loggerConfiguration.appVersion() + ")"
        )
    }

    /**
     * isEnabled depends only on product details having arrived. price carries the remove-ads label
     * string, not a value from the product details. billingType and skuId receive null while
     * skuDetails is null.
     */
    private fun createBillingState(): RemoveAdsState = RemoveAdsState(
        isEnabled = skuDetails != null,
        isAdFree = appConfigProvider.isAdFree(),
        price = resourceProvider.getString(R.string.remove_ads),
        billingType = SelteRexBillingClient.billingTypeOf(skuDetails?.c()),
        skuId = skuDetails?.a(),
        manageSubscriptionLabel = getManageSubscriptionLabel()
    )

    fun isOnline(): Boolean = connectivityState.isConnected()

    /**
     * The state is rebuilt directly once the theme is stored, so themeName reflects the new choice
     * without waiting for settingsFlow.
     */
    fun onThemeColorTap(context: Context, themeData: ThemeData) {
        viewModelScope.launch {
            themeRepository.setTheme(themeData)
            mutableState.value = createUiState()
            eventTracker.trackSelection("theme", themeData.key(context, teamProvider, appConfigProvider.isExtendedSettingsEnabled()), true)
        }
    }

    /**
     * Stores the choice and returns; the screen is refreshed by the settingsFlow collector in
     * init.
     */
    fun onTvTap(channelSetting: ChannelSetting) {
        viewModelScope.launch {
            settingsProvider.setShowTV(channelSetting)
            eventTracker.trackSelection("show_tv", channelSetting.key, true)
        }
    }

    fun onRadioTap(channelSetting: ChannelSetting) {
        viewModelScope.launch {
            settingsProvider.setShowRadio(channelSetting)
            eventTracker.trackSelection("show_radio", channelSetting.key, true)
        }
    }

    fun onWeatherTap(channelSetting: ChannelSetting) {
        viewModelScope.launch {
            settingsProvider.setShowWeather(channelSetting)
            eventTracker.trackSelection("show_weather", channelSetting.key, true)
        }
    }

    fun onModeTap(modeSetting: ModeSetting) {
        viewModelScope.launch {
            settingsProvider.setMode(modeSetting)
            eventTracker.trackSelection("mode", modeSetting.key, true)
        }
    }

    fun onLongNamesTap() {
        viewModelScope.launch {
            // The current value is read and its negation is written and tracked. For example,
            // showLongTeamNames true is stored and reported as false.
            val isEnabled = !settingsProvider.showLongTeamNames
            settingsProvider.setShowLongTeamNames(isEnabled)
            eventTracker.trackToggle("show_long_names", isEnabled, true)
        }
    }

    fun onShowLogosTap() {
        viewModelScope.launch {
            // Same read-negate-write pattern as onLongNamesTap, applied to showLogos.
            val isEnabled = !settingsProvider.showLogos
            settingsProvider.setShowLogos(isEnabled)
            eventTracker.trackToggle("show_logos", isEnabled, true)
        }
    }

    fun onKeepScreenOnTap() {
        viewModelScope.launch {
            // Same pattern: a keepScreenOn value of false becomes true and is reported as true.
            val isEnabled = !settingsProvider.keepScreenOn
            settingsProvider.setKeepScreenOn(isEnabled)
            eventTracker.trackToggle("keep_screen_on", isEnabled, true)
        }
    }

    fun onShowOddsTap(channelSetting: ChannelSetting) {
        viewModelScope.launch {
            settingsProvider.setShowOdds(channelSetting)
            eventTracker.trackSelection("odds", channelSetting.key, true)
        }
    }

    fun onHideScoresTap() {
        viewModelScope.launch {
            // Same pattern, applied to hideTodayScores.
            val isEnabled = !settingsProvider.hideTodayScores
            settingsProvider.setHideTodayScores(isEnabled)
            eventTracker.trackToggle("hide_scores", isEnabled, true)
        }
    }

    /**
     * The tap is tracked before the URL is built. Any exception from formatting the string or
     * parsing the Uri is logged and turned into a null result.
     */
    fun onManageSubscriptionTap(packageName: String): Uri? {
        eventTracker.trackTap("manage_subscription")
        return runCatching {
            // With product details present, the SKU URL template is filled with two arguments,
            // taken from skuDetails and packageName in that order. Without details, the no-SKU URL
            // is used.
            val replacements = skuDetails?.let { arrayOf(it.b(), packageName) }
            val url = replacements
                ?.let { resourceProvider.context.getString(R.string.url_play_store_subscription_sku, *it) }
                ?: resourceProvider.getString(R.string.url_play_store_subscription_no_sku)
            Uri.parse(url)
        }.getOrElse {
            Logger.e(this, it, "onManageSubscriptionTap, packageName=$packageName")
            null
        }
    }

    /**
     * The first entry is the automatic option with a null key, so the list always has one more
     * entry than resourceProvider.timeZones.
     */
    fun getTimeZoneItems(): List<OptionItem<TimeZoneItem?>> = mutableListOf<OptionItem<TimeZoneItem?>>().apply {
        add(
            OptionItem(
                value = resourceProvider.getString(R.string.timezone_auto),
                key = null
            )
        )
        addAll(
            resourceProvider.timeZones
                .map { OptionItem(value = TimeZoneDisplay.displayName(it), key = it) }
        )
    }

    fun onTimeZoneTap(timeZone: TimeZoneItem?) {
        viewModelScope.launch {
            // A null item passes a null id, which is how the automatic option is selected.
            timeZoneProvider.setTimeZone(timeZone?.id)
            // A null or blank id is reported as "auto".
            eventTracker.trackSelection("timezone", timeZone?.id?.takeIf { it.isNotBlank() } ?: "auto", true)
        }
    }

    fun onShareAppTap() {
        eventTracker.trackTap("share_app")
    }

    fun onRateAppTap() {
        eventTracker.trackTap("rate_app")
    }

    fun onUpdateNotificationsTap() {
        eventTracker.trackTap("update_notifications")
    }

    fun onOtherAppsTap() {
        eventTracker.trackTap("other_apps")
    }

    fun onConsentTap(activity: Activity) {
        // The consent form is requested before the tap is recorded.
        consentProvider.showConsentForm(activity, requestForm = true)
        eventTracker.trackTap("consent")
    }

    fun onTermsTap() {
        eventTracker.trackTap("terms")
    }

    fun onRestoreSubscriptionTap() {
        eventTracker.trackTap("restore_subscription")
    }

    fun onRemoveAdsTap() {
        eventTracker.trackTap("remove_ads")
    }

    fun onFeedbackTap() {
        eventTracker.trackTap("feedback")
    }

    fun onPrivacyTap() {
        eventTracker.trackTap("privacy")
    }

    fun onClearNotificationsTap() {
        eventTracker.trackTap("clear_notifications")
    }

    /**
     * Deletes alarms for the league from ConfigHolder, then clears the push token whatever the
     * deletion returned. The result reports only the deletion.
     */
    suspend fun removeAllAlarms(): Boolean {
        val isSuccess = alarmRepository.deleteAlarms(ConfigHolder.instance.leagueId())
        pushTokenRepository.clear()
        return isSuccess
    }
}
