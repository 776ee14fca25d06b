package com.selterex.domain

import com.selterex.domain.model.config.Settings

/** Where the settings are stored (SettingsDataStore). */
interface SettingsRepository {
    /** The stored settings; defaults when reading fails. */
    suspend fun getSettings(): Settings

    /** False when the write failed. */
    suspend fun saveSettings(settings: Settings): Boolean
}
