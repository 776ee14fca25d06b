/*
 * Hosts the Compose screen behind a splash screen that stays up until HomeViewModel.theme emits
 * true. It also supplies the AdRegistry that AdHost requires, tied to this activity's lifecycle.
 * Most collaborators arrive as Providers and are resolved with get() only where used; those typed
 * Provider<*> are cast to LifecycleObserver at that point. onCreate registers the view model and
 * two provided objects as observers, and onDestroy removes those plus two more. Each removal only
 * takes effect if get() returns the same instance that was added, which depends on how that type
 * is bound. onResume refreshes the games widget only after the theme flag is true.
 */
package com.selterex.app.ui.activities

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import ads2.AdHost
import ads2.AdRegistry
import ads2.InterstitialAdController
import app.analytics2.AnalyticsDispatcher
import app.main.MainActivityContent
import app.scores.FavoriteTeamsStore
import dagger.hilt.android.AndroidEntryPoint
import app.bririro2.HomeViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.logInfo
import logging.loggerFor
import orientation.LockOrientation
import app.widget.games.GamesWidgetUpdater

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), AdHost {

    /**
     * Lazy, so the lifecycle is read on first access rather than during construction.
     */
    override val adRegistry: AdRegistry by lazy { AdRegistry(lifecycle) }

    @Inject
    lateinit var initialDialogManager: Provider<*>

    @Inject
    lateinit var widgetViewModelProvider: Provider<GamesWidgetUpdater>

    @Inject
    lateinit var lockOrientation: LockOrientation

    @Inject
    lateinit var shortcutsConfiguration: Provider<*>

    @Inject
    lateinit var googlePlayAppUpdateProvider: Provider<*>

    @Inject
    lateinit var billingProvider: Provider<*>

    @Inject
    lateinit var selteRexAnalytics: Provider<*>

    @Inject
    lateinit var sessionProvider: Provider<*>

    @Inject
    lateinit var notificationPermissionProvider: Provider<*>

    @Inject
    internal lateinit var adControllerProvider: Provider<InterstitialAdController>

    @Inject
    lateinit var eventTracker: Provider<AnalyticsDispatcher>

    @Inject
    lateinit var teamFavoritesProvider: Provider<FavoriteTeamsStore>

    @Inject
    lateinit var remoteConfigProvider: Provider<*>

    val viewModel: HomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        loggerFor(this).logInfo("onCreate", true)
        // Installed before super.onCreate, as the splash screen library requires.
        val splashScreen = installSplashScreen()
        // Edge-to-edge is enabled here only on SDK levels below 35, and always before
        // super.onCreate.
        if (Build.VERSION.SDK_INT < 35) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)

        lockOrientation()

        // The splash screen stays up until the view model's flag turns true
        var isReady = false
        // isReady is a captured local: this condition reads it, and the flow collector below,
        // running on lifecycleScope's main dispatcher, writes it.
        splashScreen.setKeepOnScreenCondition { !isReady }
        // Removes the splash view at once, with no exit animation.
        splashScreen.setOnExitAnimationListener { it.remove() }

        setContent {
            MainActivityContent(this)
        }

        // filter drops false values, so isReady only ever changes from false to true and is never
        // reset.
        viewModel.theme
            .filter { it }
            .onEach { isReady = true }
            .launchIn(lifecycleScope)
        // The matching removeObserver calls are in onDestroy. Analytics and shortcuts follow the
        // process lifecycle (AppInitializer, SelteRex).
        lifecycle.addObserver(viewModel)
        // Provider<*> yields an untyped object, so this cast is what enforces the observer type;
        // an object that is not a LifecycleObserver throws ClassCastException here.
        lifecycle.addObserver(googlePlayAppUpdateProvider.get() as LifecycleObserver)
        lifecycle.addObserver(sessionProvider.get() as LifecycleObserver)
    }

    override fun onDestroy() {
        loggerFor(this).logInfo("onDestroy", true)
        val cleanupLifecycle = lifecycle
        // All removals run before super.onDestroy.
        cleanupLifecycle.removeObserver(viewModel)
        cleanupLifecycle.removeObserver(googlePlayAppUpdateProvider.get() as LifecycleObserver)
        // These two are not added in this class; removing an observer that was never added leaves
        // the registry unchanged.
        cleanupLifecycle.removeObserver(selteRexAnalytics.get() as LifecycleObserver)
        cleanupLifecycle.removeObserver(shortcutsConfiguration.get() as LifecycleObserver)
        cleanupLifecycle.removeObserver(sessionProvider.get() as LifecycleObserver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        loggerFor(this).logInfo("onPause", true)
    }

    override fun onResume() {
        super.onResume()
        loggerFor(this).logInfo("onResume", true)
        // Reads the current flag value; until it turns true, resuming does not refresh the widget.
        // A provider instance is fetched on each qualifying resume.
        if (viewModel.theme.value) {
            widgetViewModelProvider.get().refresh()
        }
    }

    override fun onStart() {
        super.onStart()
        loggerFor(this).logInfo("onStart", true)
    }

    override fun onStop() {
        super.onStop()
        loggerFor(this).logInfo("onStop", true)
    }
}
