package com.selterex.domain.model.config

/**
 * The user's stored settings (SettingsDataStore's keys). Every field is null until set; the
 * readers (SettingsProvider) give the defaults.
 */
data class Settings(
    val mode: ModeSetting? = null,
    val showLongTeamNames: Boolean? = null,
    val showTV: ChannelSetting? = null,
    val showRadio: ChannelSetting? = null,
    val showWeather: ChannelSetting? = null,
    val hideTodayScores: Boolean? = null,
    val showLogos: Boolean? = null,
    val keepScreenOn: Boolean? = null,
    val showOdds: ChannelSetting? = null,
    val alarmTimeMinutes: Int? = null,
    val timeZoneId: String? = null,
    /** Team ids as strings. */
    val teamFavoriteIds: Set<String>? = null,
    /** The odds switch of before the odds channel setting; migrateOddsSetting reads it once. */
    val showOddsLegacy: Boolean? = null,
    /** The stat leaders' filter, by BririRoFilterCFB name. */
    val bririRoFilterCFB: String? = null,
)
