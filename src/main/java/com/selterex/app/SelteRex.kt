/*
 * Starts the app when the process is created. It installs the database open helper and then lets
 * Hilt inject its dependencies. It then starts attribution on the main scope, and the time zone
 * refresh and startup connectivity update on the background scope. It registers push and shortcut
 * handling with the process lifecycle and applies the stored night mode, logging how long this
 * took. The helper must be set before super.onCreate(), and the injected fields can only be read
 * after it.
 */
package com.selterex.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.attribution.FirebaseAttribution
import app.database.DatabaseHelper
import app.scores.AppConfig
import app.scores.PushTokenSync
import app.scores.ShortcutPublisher
import app.scores.TimeZoneProvider
import app.startup.AppLifecycleObserver
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.tagFor
import com.selterex.domain.model.config.ModeSetting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import persistence.DatabaseHolder

class SelteRex : Hilt_SelteRex() {
    @Inject lateinit var pushConfiguration: PushTokenSync
    @Inject lateinit var shortcutsConfiguration: ShortcutPublisher
    @Inject lateinit var attributionConfiguration: FirebaseAttribution
    @Inject lateinit var appInitialization: AppLifecycleObserver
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
        // Performs field injection: every lateinit property above is unset until this returns, so
        // reading one earlier throws UninitializedPropertyAccessException.
        super.onCreate()
        // Launched work is not awaited, so onCreate returns before it finishes and the logged
        // elapsed time does not include it.
        mainScope.launch {
            attributionConfiguration.attribute(this@SelteRex)
        }
        // Reads the stored zone and applies it, in the background.
        backgroundScope.launch { timeZoneProvider.refresh() }
        // Takes the process-wide lifecycle owner, not an activity's, so it follows the whole app.
        pushConfiguration.onCreate(ProcessLifecycleOwner.get())
        backgroundScope.launch {
            appInitialization.updateConnectivity(isStartup = true)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(shortcutsConfiguration)
        applyNightMode()
        val elapsed = System.currentTimeMillis() - startTime
        log(tagFor(this), "onCreate complete in $elapsed ms", false)
    }

    /**
     * Any ModeSetting other than Night, Day or Auto leaves the current default night mode
     * unchanged.
     */
    fun applyNightMode() = when (appConfig.modeSetting) {
        ModeSetting.Night -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        ModeSetting.Day -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        ModeSetting.Auto -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        else -> {}
    }
}
