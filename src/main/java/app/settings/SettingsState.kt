package app.settings

import kotlinx.collections.immutable.ImmutableList

/**
 * UI state for the settings screen.
 */
data class SettingsState(
    val logoSettingAvailable: Boolean,
    val longTeamNamesSettingsAvailable: Boolean,
    val headshotsSettingAvailable: Boolean,
    val weatherSettingAvailable: Boolean,
    val radioSettingAvailable: Boolean,
    val manageSubscriptionSettingAvailable: Boolean,
    val consentSettingAvailable: Boolean,
    val lockPortraitSettingAvailable: Boolean,
    val darkMode: DarkModeOption,
    val theme: ThemeData,
    val keepScreenOnToggle: Boolean,
    val hideScoresToggle: Boolean,
    val longTeamNamesToggle: Boolean,
    val logosToggle: Boolean,
    val headshotsToggle: Boolean,
    val weatherToggle: Boolean,
    val oddsToggle: Boolean,
    val tv: ChannelOption,
    val radio: ChannelOption,
    val lockPortrait: Boolean,
    val timeZone: String?,
    val version: String,
    val darkModeOptions: ImmutableList<SettingsOption>,
    val channelOptions: ImmutableList<SettingsOption>,
    val otherApps: ImmutableList<OtherApp>
)
