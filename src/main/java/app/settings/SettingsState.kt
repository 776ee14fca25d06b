package app.settings

import app.options.OptionsItemList

/**
 * UI state for the settings screen.
 */
internal data class SettingsState(
    val logoSettingAvailable: Boolean,
    val longTeamNamesSettingsAvailable: Boolean,
    val headshotsSettingAvailable: Boolean,
    val weatherSettingAvailable: Boolean,
    val radioSettingAvailable: Boolean,
    val manageSubscriptionSettingAvailable: Boolean,
    val consentSettingAvailable: Boolean,
    val lockPortraitSettingAvailable: Boolean,
    val darkMode: DarkModeInt,
    val theme: ThemeInt,
    val keepScreenOnToggle: Boolean,
    val hideScoresToggle: Boolean,
    val longTeamNamesToggle: Boolean,
    val logosToggle: Boolean,
    val headshotsToggle: Boolean,
    val weatherToggle: Boolean,
    val oddsToggle: Boolean,
    val tv: Channel,
    val radio: Channel,
    val lockPortrait: Boolean,
    val timeZone: String?,
    val version: String,
    val darkModeOptions: OptionsItemList,
    val channelOptions: OptionsItemList,
    val otherApps: OptionsItemList
)
