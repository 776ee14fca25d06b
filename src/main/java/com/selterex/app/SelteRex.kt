package com.selterex.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import app.database.DatabaseHelper
import com.selterex.app.attribution.AttributionConfiguration
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.tagFor
import com.selterex.app.initialization.AppInitialization
import com.selterex.app.provider.PushConfiguration
import com.selterex.app.provider.ShortcutsConfiguration
import com.selterex.app.provider.TimeZoneProvider
import com.selterex.data.repository.SettingsRepositoryImpl
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.usecase.AppConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import persistence.DatabaseHolder

class SelteRex : Hilt_SelteRex() {
    @Inject lateinit var pushConfiguration: PushConfiguration
    @Inject lateinit var shortcutsConfiguration: ShortcutsConfiguration
    @Inject lateinit var attributionConfiguration: AttributionConfiguration
    @Inject lateinit var appInitialization: AppInitialization
    @Inject lateinit var timeZoneProvider: TimeZoneProvider
    @Inject lateinit var appConfig: AppConfig
    @Inject @MainScope lateinit var mainScope: CoroutineScope
    @Inject @BackgroundScope lateinit var backgroundScope: CoroutineScope

    override fun onCreate() {
        log(tagFor(this), "onCreate start", false)
        val startTime = System.currentTimeMillis()
        // Set before super.onCreate(), which performs Hilt injection, so objects built during
        // injection already find the open helper. Same file and version as the graph's helper.
        DatabaseHolder.openHelper = DatabaseHelper(this, "$packageName.db", null, DatabaseHelper.VERSION)
        super.onCreate()
        // Attribution runs on the main scope without being awaited, so onCreate continues
        // immediately.
        mainScope.launch {
            attributionConfiguration.attribute(this@SelteRex)
        }
        // Reads the current settings value synchronously; the cast throws if the injected
        // repository is not a SettingsRepositoryImpl.
        timeZoneProvider.update((timeZoneProvider.repository as SettingsRepositoryImpl).settingsFlow.value.timeZoneId)
        pushConfiguration.register()
        // Initialization is launched in the background and not awaited; the logged elapsed time
        // excludes it.
        backgroundScope.launch {
            appInitialization.initialize()
        }
        // Observing the process lifecycle lets shortcuts react to the app entering foreground or
        // background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(shortcutsConfiguration)
        applyNightMode()
        val elapsed = System.currentTimeMillis() - startTime
        log(tagFor(this), "onCreate complete in $elapsed ms", false)
    }

    /**
     * Any other ModeSetting leaves the current default night mode unchanged.
     */
    fun applyNightMode() = when (appConfig.modeSetting()) {
        ModeSetting.Night -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        ModeSetting.Day -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        ModeSetting.Auto -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        else -> {}
    }
}
