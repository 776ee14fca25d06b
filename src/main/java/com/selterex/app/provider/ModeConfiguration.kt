/*
 * Keeps the app-wide AppCompat night mode in line with the mode setting, first from the stored
 * value and then from every later ModeNotification.
 */
package com.selterex.app.provider

import androidx.appcompat.app.AppCompatDelegate
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.settings.ModeNotification
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.SettingsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ModeConfiguration(
    private val settingsProvider: SettingsProvider,
    private val appNotification: AppNotificationSource,
) {

    private fun applyNightMode(setting: ModeSetting) {
        // Night and Day force a mode; any other setting value falls back to following the system.
        val nightMode = when (setting) {
            ModeSetting.Night -> AppCompatDelegate.MODE_NIGHT_YES
            ModeSetting.Day -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    /**
     * Collection lasts as long as the given scope and stops when it is cancelled.
     */
    fun initialize(scope: CoroutineScope) {
        applyNightMode(settingsProvider.mode)
        // The first flowOn moves the source and the type filter to Default; the second runs the
        // onEach, and so setDefaultNightMode, on Main.
        appNotification.getNotifications()
            .filterIsInstance<ModeNotification>()
            .flowOn(Dispatchers.Default)
            .onEach { applyNightMode(it.mode) }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }
}
