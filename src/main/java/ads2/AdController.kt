/*
 * Drives one ad placement on a screen: it takes ad slots from a waterfall built from the ad
 * configuration and publishes each choice through adStateFlow. The constructor sets the initial
 * state. Only when appConfig.isAdsEnabled() returns false does it also size indexed rows and
 * subscribe to configuration and connectivity updates. Ad callbacks arrive through handleAdEvent,
 * where a load resets the waterfall and a failure launches showNextAd to try the next slot.
 * onPause clears the shown slot and onResume launches showNextAd, and all coroutines run in the
 * injected scope.
 */
package ads2

import ads.currentAdConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsDispatcher
import app.config.getAdFrequencyConfig
import app.events.AdClicked
import app.events.AnalyticsEvent
import app.frequency.isFrequencyDue
import app.repository.AdConfigRepository
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.schedule.isRectangleAllowed
import app.tracking.putAdSlot
import app.util.logDebug
import app.util.logError
import app.util.loggerFor
import app.util.toAdRequest
import app.util.toWaterfalls
import app.locale.AppConfiguration
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.getCode
import com.selterex.domain.model.ads.getHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration.Companion.seconds
import lifecycle.PauseResumeObserver

internal class AdController(
    val placement: AdPlacement,
    val screen: AdScreen,
    val request: AnalyticsEvent,
    placementIndex: Int?,
    adConfig: AdWaterfallConfig,
    private val configuration: AppConfiguration,
    private val connectivityObserver: ConnectivityObserver,
    private val adConfigurationRepository: AdConfigRepository,
    private val appConfig: AppViewModel,
    private val tracker: AnalyticsDispatcher,
    private val scope: CoroutineScope
) : PauseResumeObserver {

    private val placementIndex = placementIndex
    private val adConfig = adConfig
    /**
     * Set true on a load event and set false at the start of each showNextAd call that passes the
     * online check.
     */
    var loaded: Boolean = false
    /**
     * Built from the configuration at construction, then replaced by the configFlow collector in
     * init on each emission.
     */
    private var waterfall: Waterfall = toAdRequest(
        ads = toWaterfalls(currentAdConfiguration(adConfigurationRepository), adConfig),
        placement = placement,
        placementIndex = placementIndex
    )

    private var adConfiguration = currentAdConfiguration(adConfigurationRepository)

    /**
     * Used only in log lines; e.g. screen label Scores and request name Top give Scores-Top, or
     * Scores-Top, idx=3 for an IndexedRequest of index 3.
     */
    private val label: String = run {
        val n = request.name
        if (request is IndexedRequest) "${screen.label}-$n, idx=${request.index}" else "${screen.label}-$n"

    }

    private val adState: MutableStateFlow<AdState>
    val adStateFlow: StateFlow<AdState>

    init {
        adState = MutableStateFlow(
            AdState(
                uniqueAdSlot = null,
                adPlacement = placement,
                label = screen.label,
                initialAdHeight = (if (request is IndexedRequest) getHeight(AdType.Native) else getHeight(
                    AdType.Banner
                )).dp,
                waterfallExhausted = false
            )
        )
        adStateFlow = adState.asStateFlow()
        loggerFor(this).logDebug { "AdController.init $label" }


        // runBlocking makes the constructor wait on this suspend check, whose result feeds the
        // indexed row height below.
        val isWinners = runBlocking { isFrequencyDue(request) }

        if (appConfig.isAdsEnabled().not()) {

            if (request is IndexedRequest) {

                // Indexed rows get 62 when the frequency check passed. Otherwise they get the
                // rectangle height if isRectangleAllowed passes with the minimum index
                // (firstRectangleIndex, or 2 when absent) and some waterfall item offers a
                // rectangle, and the native height if not.
                val initialHeight = adConfiguration.scheduleAdsConfig?.let {
                    it.firstRectangleIndex
                }.let {
                    val min = it ?: 2
                    if (isWinners) 62 else if (
                        isRectangleAllowed(
                            request = request, screen = screen, min = min
                        )
                        && waterfall.items.any {
                            it.types.contains(AdType.Rectangle)
                        }
                    ) {
                        getHeight(AdType.Rectangle)
                    } else {
                        getHeight(AdType.Native)
                    }
                }

                adState.value = adState.value.copy(initialAdHeight = initialHeight.dp)
            }

            // Each configuration emission rebuilds the waterfall and stores the config, and
            // collection lasts as long as scope.
            adConfigurationRepository.configFlow.onEach { config ->
                waterfall = toAdRequest(
                    ads = toWaterfalls(config, adConfig),
                    placement = placement,
                    placementIndex = placementIndex
                )
                adConfiguration = config
            }.launchIn(scope)

            // Going offline clears the slot and collapses the height to zero. Reconnecting does
            // nothing here, so the next ad waits for onResume or a failure retry.
            connectivityObserver.observe(scope) { isConnected ->
                if (!isConnected) {
                    adState.update {
                        it.copy(
                            uniqueAdSlot = null,
                            initialAdHeight = Dp(0f),
                            waterfallExhausted = false
                        )
                    }
                }
            }
        }
    }


    fun handleAdEvent(event: AdEvent, slot: AdSlot) {
        when (event) {
            is AdLoadedEvent -> {

                loaded = true
                // Resetting on success means the next showNextAd pulls from the waterfall's start
                // again.
                waterfall.reset()

                if (slot == AdSlot.AdMobExpandableBanner) {
                    scope.launch {
                        delay(20.seconds)
                    }
                }

                loggerFor(this).logDebug { "$slot ($label): loaded" }
                tracker.trackAdLoaded(slot)
            }

            is AdRequestedEvent -> {
                loggerFor(this).logDebug { "$slot ($label): requested" }
                tracker.trackAdRequested(slot)
            }

            is AdClickedEvent -> {
                loggerFor(this).logDebug { "$slot ($label): clicked" }

                LinkedHashMap<String, Any>().apply {
                    putAdSlot(slot)
                }.also {
                    tracker.dispatchEvent(AdClicked, it)
                }
            }

            is FailedAdEvent -> {
                loggerFor(this).logError { "$slot ($label): failed, ${event.reason}" }
                // A failure moves to the next waterfall entry without a reset, and launching lets
                // the callback return without waiting on the suspending retry.
                scope.launch {
                    showNextAd(false)
                }
                tracker.trackAdFailed(slot)

            }

            is PriceAdEvent -> {
                tracker.notifyAdRevenue(
                    valueInMicros = event.cents,
                    valueCurrency = event.currency,
                    advertiserKey = slot.getCode(),
                    placementKey = adConfiguration.reportingTag,
                    screen = screen
                )
            }
        }
    }


    /**
     * True only when request equals NoFrequencyLimit, the configuration yields a frequency config
     * for this app configuration, and the imported isFrequencyDue returns true for it; every other
     * request gives false.
     */
    private suspend fun isFrequencyDue(request: AnalyticsEvent) = if (request == NoFrequencyLimit) {
        adConfigurationRepository.configFlow.value.getAdFrequencyConfig(configuration)?.let {
            isFrequencyDue(it)
        } ?: false
    } else false

    /**
     * Each skip path calls itself again, so every skipped slot adds one recursion level until a
     * slot is accepted or the waterfall runs out.
     */
    private suspend fun showNextAd(resetWaterfall: Boolean) {
        val r = request
        loggerFor(this).logDebug { "showNextAd ($label)" }

        // When offline it returns before any change, leaving the published slot and the loaded
        // flag as they were.
        if (connectivityObserver.networkState.isOnline().not()) {
            return
        }

        loaded = false

        if (resetWaterfall) {
            waterfall.reset()
        }
        val isFrequencyDue = isFrequencyDue(r)
        val nextAdSlot =
            if (isFrequencyDue) AdSlot.AdMobExpandableBanner else waterfall.loadNextAdSlot()

        loggerFor(this).logDebug { "nextAdSlot.type = ${nextAdSlot?.type}" }

        // A rectangle below the allowed position is skipped by recursing, which pulls the next
        // slot, and the minimum defaults to 2.
        if (nextAdSlot?.type == AdType.Rectangle) {
            val min = adConfiguration.scheduleAdsConfig.let {
                it?.firstRectangleIndex
            }.let {
                it ?: 2
            }

            if (isRectangleAllowed(request = r, screen = screen, min = min).not()) {
                showNextAd(false)
                return
            }
        }

        // While adConfig reports fresh, only banners pass: other slots are skipped, while a null
        // slot falls through to the exhausted path.
        if (adConfig.isFresh()) {
            if (nextAdSlot != null && nextAdSlot.type != AdType.Banner) {
                showNextAd(false)
                return
            }
        }

        // A null slot publishes no ad with waterfallExhausted true, ahead of the delayed retry
        // below.
        adState.value = adStateFlow.value.copy(
            uniqueAdSlot = nextAdSlot?.let { c -> UniqueAdSlot(c) },
            waterfallExhausted = nextAdSlot == null
        )

        if (nextAdSlot != null) {
            return
        }

        // Waterfall exhausted: wait, then start over from the top.
        delay(5.seconds)
        waterfall.reset()
        showNextAd(false)
    }

    /**
     * Under the same isAdsEnabled gate as init, pausing drops the slot and resuming requests a new
     * one.
     */
    override fun onPause() {
        if (appConfig.isAdsEnabled().not()) {
            adState.value = adStateFlow.value.copy(uniqueAdSlot = null)
        }
    }

    override fun onResume() {
        if (appConfig.isAdsEnabled().not()) {
            scope.launch {
                showNextAd(false)
            }
        }
    }

}
