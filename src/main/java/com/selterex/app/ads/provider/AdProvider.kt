/*
 * Abstract base for one lifecycle-bound ad slot that handles loading, timeouts, refresh and
 * failure recovery, while subclasses supply loadAd, the current adapter and the click and disabled
 * handlers. initialize must run first, because it sets the lateinit scope and placement that every
 * timer and failure path reads. When ads are enabled, the provider observes the lifecycle, watches
 * purchase changes and connectivity, and loads an ad. Ad events pass through onAdEvent to the
 * tracker. A failure, whether reported by the adapter or caused by the load timeout, goes through
 * onAdFailed, which tears down the adapter and loads a replacement.
 */
package com.selterex.app.ads.provider

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.selterex.app.ads.AdAdapter
import com.selterex.app.ads.AdController
import com.selterex.app.ads.AdFormatter
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ads.AdResult
import com.selterex.app.ads.TypedAdAdapter
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.domain.usecase.AdsPurchaseProvider
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.EventTracker
import util.Logger
import util.toMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class AdProvider(
    private val appConfigProvider: AppConfigProvider,
    private val adsPurchaseProvider: AdsPurchaseProvider,
    protected val adController: AdController,
    protected val connectivityObserver: ConnectivityObserver,
    protected val eventTracker: EventTracker,
    private val debugBuild: Boolean,
) : DefaultLifecycleObserver {

    /**
     * Accessing this before initialize assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var scope: CoroutineScope
    /**
     * onAdFailed reads this when dismissing an ad, so the same precondition applies.
     */
    protected lateinit var placement: AdPlacement
    protected abstract val currentAdapter: AdAdapter?
    protected var loadTimerJob: Job? = null
    protected var extraJob: Job? = null
    protected var refreshTimerJob: Job? = null
    /**
     * While true, the next onResume clears it and calls loadAd once.
     */
    protected var refreshPending = false
    /**
     * Starts true so the provider counts as resumed before the first lifecycle callback arrives;
     * test rotation skips its ticks while this is false.
     */
    protected var resumed = true

    private val testAdsEnabled = false

    protected abstract fun loadAd()

    protected abstract fun onAdsDisabled()

    protected abstract fun onAdClicked(adEvent: AdResult.Clicked<*>, adapter: AdAdapter)

    /**
     * Runs on each purchase emission but only acts when ads are disabled, in which case the
     * subclass is told to hide ads.
     */
    private fun loadAdsIfEligible() {
        if (appConfigProvider.adsDisabled()) {
            onAdsDisabled()
        }
    }

    /**
     * After an initial 10 s wait, each 10 s tick while resumed fails the current adapter, which
     * forces a reload, or loads directly when there is no adapter.
     */
    private fun startTestAdRotation() {
        if (testAdsEnabled && debugBuild) {
            scope.launch {
                delay(10 * 1000)
                while (isActive) {
                    if (resumed) {
                        currentAdapter?.let {
                            log("testAdRotation reached: ${AdFormatter.describe(it)}")
                            onAdFailed(it)
                        } ?: loadAd()
                    }
                    delay(10 * 1000)
                }
            }
        }
    }

    /**
     * A click reaches the subclass before it is tracked, and a failure triggers recovery,
     * including a new loadAd, before it is tracked; other result kinds are ignored.
     */
    protected fun onAdEvent(it: AdResult<View?>, adapter: TypedAdAdapter<*>) {
        when (it) {
            is AdResult.Displayed -> {
                eventTracker.trackDisplayed(adapter.ad())
            }
            is AdResult.Clicked -> {
                onAdClicked(it, adapter)
                eventTracker.trackClicked(adapter.ad())
            }
            is AdResult.Failed -> {
                onAdFailed(adapter, it.error)
                eventTracker.trackFailed(adapter.ad())
            }
            is AdResult.Tapped -> {
                eventTracker.trackTapped(adapter.ad())
            }
            else -> {}
        }
    }

    /**
     * scope and placement are set before the disabled check, so they hold values even on the early
     * return, which also skips lifecycle observation.
     */
    protected fun initialize(lifecycle: Lifecycle, placement: AdPlacement) {
        scope = lifecycle.coroutineScope
        this.placement = placement

        if (appConfigProvider.adsDisabled()) {
            onAdsDisabled()
            return
        }

        lifecycle.addObserver(this)

        // Collection runs in the lifecycle scope, so it stops when that scope is cancelled.
        adsPurchaseProvider.purchaseChanges()
            .onEach { loadAdsIfEligible() }
            .launchIn(scope)

        connectivityObserver.whenBackOnline(scope) { loadAd() }

        loadAd()
        if (testAdsEnabled && debugBuild) {
            startTestAdRotation()
        }
    }

    /**
     * Cancelling first keeps a single load timeout alive; if the delay elapses, the adapter is
     * treated as failed.
     */
    protected fun startLoadTimer(adAdapter: AdAdapter) {
        loadTimerJob?.cancel()
        loadTimerJob = scope.launch {
            delay(toMillis(AdController.loadTimeout()))
            if (isActive) {
                Logger.debug(
                    this,
                    "AdProvider.startLoadTimer, timer reached: ${
                        AdFormatter.describe(
                            adAdapter
                        )
                    }"
                )
                onAdFailed(adAdapter)
            }
        }
    }

    /**
     * Uses the same single-job pattern, but when the delay expires it loads a fresh ad instead of
     * failing.
     */
    protected fun startRefreshTimer(adAdapter: AdAdapter) {
        refreshTimerJob?.cancel()
        refreshTimerJob = scope.launch {
            delay(toMillis(AdController.refreshDelay()))
            if (isActive) {
                Logger.debug(
                    this,
                    "AdProvider.startRefreshTimer, timer reached: ${
                        AdFormatter.describe(
                            adAdapter
                        )
                    }"
                )
                loadAd()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        currentAdapter?.onResume()

        if (refreshPending) {
            refreshPending = false
            loadAd()
        }
    }

    protected fun cancelTimers() {
        loadTimerJob?.cancel()
        extraJob?.cancel()
        refreshTimerJob?.cancel()
    }

    /**
     * Returns true after stopping all timers when ads are now disabled, so the caller can stop its
     * own handling.
     */
    protected fun handlePurchaseChange(): Boolean {
        if (appConfigProvider.adsDisabled()) {
            cancelTimers()
            onAdsDisabled()
            return true
        }
        return false
    }

    override fun onPause(owner: LifecycleOwner) {
        currentAdapter?.onPause()
        resumed = false
    }

    protected fun log(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Logger.error(this, throwable, "Ad: $message")
        } else {
            Logger.info(this, "Ad: $message")
        }
    }

    /**
     * Timers are cancelled first so a pending load timeout cannot fire a second failure for the
     * same adapter. For example, when the timeout fires, this cancels the refresh and extra jobs,
     * destroys and dismisses the adapter, and loads again.
     */
    protected fun onAdFailed(adAdapter: AdAdapter, throwable: Throwable? = null) {
        Logger.debug(
            this,
            "AdProvider.onAdFailed: ${AdFormatter.describe(adAdapter)}, Exception?: ${throwable?.message}"
        )
        cancelTimers()
        adAdapter.destroy()
        adController.dismissAd(adAdapter.ad(), placement)
        // Whenever we encounter an error we should try to get a new ad
        loadAd()
    }

    /**
     * Only timers and the adapter are released here; lifecycle.coroutineScope is itself cancelled
     * when the lifecycle is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger.debug(this, "AdProvider.onDestroy")
        cancelTimers()
        currentAdapter?.destroy()
    }
}
